/*
 * Control-panel button handler that opens RoomActivity with a plain intent carrying no extras,
 * keeping the control panel below it on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class ControlPanelRoomListener implements View.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelRoomListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity,RoomActivity.class);
        activity.startActivity(nextIntent);
    }
}
