/*
 * Broadcast receiver held by the control panel; each broadcast only writes a debug log entry and
 * does not touch the activity it references.
 */
package com.app.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ControlPanelSyncReceiver extends BroadcastReceiver {

    final ControlPanelActivity activity;

    ControlPanelSyncReceiver(ControlPanelActivity controlPanelActivity){
        this.activity = controlPanelActivity;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("CONTROL_PANEL","sto aggiornando il cursore recuperando la rubrica completa dal db..");
    }
}
