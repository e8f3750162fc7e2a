/*
 * Cancel handler for a control-panel dialog; its click does nothing, so it changes no state on the
 * activity.
 */
package com.app.activity;

import android.content.DialogInterface;

class ControlPanelDialogCancelListener implements DialogInterface.OnClickListener{

    final ControlPanelActivity activity;

    ControlPanelDialogCancelListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
