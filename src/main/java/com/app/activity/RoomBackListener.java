/*
 * Back button in the room screen: starts a fresh ControlPanelActivity with no flags rather than
 * finishing the room activity.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class RoomBackListener implements View.OnClickListener{

    final RoomActivity activity;

    RoomBackListener(RoomActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, ControlPanelActivity.class);
        activity.startActivity(nextIntent);
    }
}
