/*
 * Help button on the main screen: starts HelpActivity with the string extra caller set to "main",
 * leaving the main screen on the back stack.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class MainHelpListener implements View.OnClickListener{

    final MainActivity activity;

    MainHelpListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, HelpActivity.class);
        //informo che sono passato dal main
        nextIntent.putExtra("caller", "main");
        activity.startActivity(nextIntent);
    }

}
