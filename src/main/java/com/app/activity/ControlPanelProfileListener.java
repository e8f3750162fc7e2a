/*
 * Control-panel button handler that opens MyProfileActivity with a plain intent carrying no
 * extras, keeping the control panel below it on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class ControlPanelProfileListener implements View.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelProfileListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity,MyProfileActivity.class);
        activity.startActivity(nextIntent);
    }
}
