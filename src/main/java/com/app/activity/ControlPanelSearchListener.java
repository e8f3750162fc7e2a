/*
 * Control-panel button handler that opens SearchUserActivity with a plain intent carrying no
 * extras, keeping the control panel below it on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class ControlPanelSearchListener implements View.OnClickListener {

    final ControlPanelActivity activity;

    ControlPanelSearchListener(ControlPanelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity,SearchUserActivity.class);
        activity.startActivity(nextIntent);
    }
}
