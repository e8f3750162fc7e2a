/*
 * Add-friend button on the search screen: it shows a yes/no dialog whose message includes the
 * activity's cost and whose buttons run AddFriendConfirmListener and AddFriendCancelListener. Both
 * button listeners are given this object and reach the search activity through its activity field.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.app.psycoquest.R;

/**
 * Asks for confirmation before adding the shown user as a friend. The message shows cost
 * followed by the user_dollar string.
 */
class SearchUserAddFriendListener implements View.OnClickListener{

    final SearchUserActivity activity;

    SearchUserAddFriendListener(SearchUserActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.app_confirm_friend_title));
        builder.setMessage(activity.getResources().getString(R.string.app_confirm_friend)+" "+
                activity.cost+" "+activity.getResources().getString(R.string.user_dollar));
        builder.setPositiveButton("Si",new AddFriendConfirmListener(this));
        builder.setNegativeButton("No",new AddFriendCancelListener(this));
        Dialog dialog = builder.create();
        dialog.show();
    }
}
