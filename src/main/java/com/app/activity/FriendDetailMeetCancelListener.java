/*
 * "No" button of the meet confirmation dialog built by FriendDetailMeetListener; its empty handler
 * sends no confirmation request.
 */
package com.app.activity;

import android.content.DialogInterface;

class FriendDetailMeetCancelListener implements DialogInterface.OnClickListener{

    final FriendDetailMeetListener owner;

    FriendDetailMeetCancelListener(FriendDetailMeetListener ownerListener){
        this.owner = ownerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //chiudo dialog
    }
}
