/*
 * Negative-button handler for the add-friend confirmation dialog; its click runs no code of its
 * own and sends no request.
 */
package com.app.activity;

import android.content.DialogInterface;

class AddFriendCancelListener implements DialogInterface.OnClickListener{

    final SearchUserAddFriendListener owner;

    AddFriendCancelListener(SearchUserAddFriendListener ownerListener){
        this.owner = ownerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
