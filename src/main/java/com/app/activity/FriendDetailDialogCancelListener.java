/*
 * Cancel handler for a dialog on the friend detail screen; its click runs no code of its own.
 */
package com.app.activity;

import android.content.DialogInterface;

class FriendDetailDialogCancelListener implements DialogInterface.OnClickListener{

    final FriendDetailActivity activity;

    FriendDetailDialogCancelListener(FriendDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
