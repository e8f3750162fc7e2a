/*
 * Friend-detail click handler that asks for confirmation before a meeting is recorded. It builds
 * an AlertDialog whose "Si" button runs FriendDetailMeetConfirmListener and "No" button runs
 * FriendDetailMeetCancelListener, each given this listener to reach the activity.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.psycoquest.R;

class FriendDetailMeetListener implements View.OnClickListener{

    final FriendDetailActivity activity;

    FriendDetailMeetListener(FriendDetailActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        //chiedo conferma realizzazione incontro
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_confirm_meet_title));
        // The price shown is the fixed text 7, whereas the add-friend dialog reads its cost from
        // the activity.
        builder.setMessage(activity.getResources().getString(R.string.app_confirm_meet)+
                " 7 "+
                activity.getResources().getString(R.string.user_dollar));
        builder.setPositiveButton("Si",new FriendDetailMeetConfirmListener(this));
        builder.setNegativeButton("No",new FriendDetailMeetCancelListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
}
