/*
 * Cancel handler for a dialog on the user search screen; its click runs no code of its own.
 */
package com.app.activity;

import android.content.DialogInterface;

class SearchUserDialogCancelListener implements DialogInterface.OnClickListener{

    final SearchUserActivity activity;

    SearchUserDialogCancelListener(SearchUserActivity searchUserActivity) {
        this.activity = searchUserActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }
}
