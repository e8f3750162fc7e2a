/*
 * Control-panel button handler that opens ExtrasActivity with a plain intent carrying no extras,
 * keeping the control panel below it on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class ControlPanelExtrasListener implements View.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelExtrasListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity,ExtrasActivity.class);
        activity.startActivity(nextIntent);
    }
}
