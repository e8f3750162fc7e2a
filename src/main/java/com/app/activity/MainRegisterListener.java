/*
 * Register button on the main screen: starts RegisterPreActivity, the screen where a class is
 * picked before RegisterActivity.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class MainRegisterListener implements View.OnClickListener {

    final MainActivity activity;

    MainRegisterListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent nextIntent = new Intent(activity, RegisterPreActivity.class);
        activity.startActivity(nextIntent);
    }

}
