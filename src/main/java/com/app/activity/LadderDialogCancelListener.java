/*
 * Cancel handler for a dialog on the ladder screen; its click runs no code of its own.
 */
package com.app.activity;

import android.content.DialogInterface;

class LadderDialogCancelListener implements DialogInterface.OnClickListener{

    final LadderActivity activity;

    LadderDialogCancelListener(LadderActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing
    }

}
