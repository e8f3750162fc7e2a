/*
 * Dialog button handler that logs the user out: each click starts a new LogoutTask with no
 * arguments, giving it the control panel as context.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.app.network.LogoutTask;

class ControlPanelTaskListener implements DialogInterface.OnClickListener{

    final ControlPanelActivity activity;

    ControlPanelTaskListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutTask task = new LogoutTask();   //initialize async task
        // LogoutTask is built without arguments, so this assignment is where the activity reaches
        // the task here.
        task.context = activity;
        task.execute();
    }

}
