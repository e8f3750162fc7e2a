/*
 * Click handler for the registration success button; it opens MainActivity using the context of
 * the InsertUserTask it was built with.
 */
package com.app.network;

import android.content.Intent;
import android.view.View;

import com.app.activity.MainActivity;

class MainActivityClickListener implements View.OnClickListener {

	final InsertUserTask task;
	
	MainActivityClickListener(InsertUserTask t) {
		task = t;
	}
	
	public void onClick(View v) {
		Intent nextScreenIntent = new Intent(task.context, MainActivity.class);
		task.context.startActivity(nextScreenIntent);
	}

}
