/*
 * Control-panel button handler that opens LadderActivity with a plain intent carrying no extras,
 * keeping the control panel below it on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class ControlPanelLadderListener implements View.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelLadderListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity,LadderActivity.class);
        activity.startActivity(nextIntent);
    }
}
