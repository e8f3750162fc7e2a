/*
 * "Si" button of the meet confirmation dialog: it reads the logged-in user's email from
 * preferences and starts a ConfirmFriendshipTask for that user and the friend shown.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.app.network.ConfirmFriendshipTask;
import com.app.util.AppUtils;

class FriendDetailMeetConfirmListener implements DialogInterface.OnClickListener{

    final FriendDetailMeetListener owner;

    FriendDetailMeetConfirmListener(FriendDetailMeetListener ownerListener){
        this.owner = ownerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String userEmail = (String)AppUtils.getPreference(owner.activity,"user_email");
        ConfirmFriendshipTask task = new ConfirmFriendshipTask(owner.activity);
        task.context = owner.activity;
        // targetEmail is read from the detail activity at click time, not when the dialog was
        // built.
        task.execute(userEmail, owner.activity.targetEmail);
    }
}
