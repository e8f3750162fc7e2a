/*
 * Dismiss-button handler for a control-panel dialog; its click runs no code and leaves the
 * activity's state exactly as it was.
 */
package com.app.activity;

import android.content.DialogInterface;

class ControlPanelDismissListener implements DialogInterface.OnClickListener{

    final ControlPanelActivity activity;

    ControlPanelDismissListener(ControlPanelActivity controlPanelActivity){
        this.activity = controlPanelActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //do nothing, lascio il cursore locale
    }
}
