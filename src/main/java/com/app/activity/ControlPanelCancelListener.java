/*
 * Dialog button handler for the control panel; its onClick body is empty, so a click runs no code
 * of its own.
 */
package com.app.activity;

import android.content.DialogInterface;

class ControlPanelCancelListener implements DialogInterface.OnClickListener{

    final ControlPanelActivity activity;

    ControlPanelCancelListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
