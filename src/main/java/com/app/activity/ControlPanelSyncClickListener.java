/*
 * Dialog button handler that saves profile state: each click creates a new SaveProfileStateTask
 * and starts it with no arguments.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.app.network.SaveProfileStateTask;

class ControlPanelSyncClickListener implements DialogInterface.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelSyncClickListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SaveProfileStateTask task = new SaveProfileStateTask(activity);
        // The control panel is handed to the task twice, through the constructor and through this
        // field.
        task.context = activity;
        task.execute();
    }
}
