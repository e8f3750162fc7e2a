/*
 * Opens a confirmation dialog over the profile screen. "Si" hands off to SaveStateConfirmListener,
 * which starts the save, and "No" goes to SaveStateCancelListener, which does nothing.
 */
package com.app.activity;

import android.app.AlertDialog;
import android.view.View;

import com.app.psycoquest.R;

/** Chiede conferma prima di salvare lo stato */
class SaveStateClickListener implements View.OnClickListener
{
	/**
	 * This profile screen is also reached by SaveStateConfirmListener through its owner reference.
	 */
	final MyProfileActivity activity;

	SaveStateClickListener(MyProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(activity.getResources().getString(R.string.app_save_state_title));
		builder.setMessage(activity.getResources().getString(R.string.app_save_state));
		builder.setPositiveButton("Si", new SaveStateConfirmListener(this));
		builder.setNegativeButton("No", new SaveStateCancelListener(this));

		AlertDialog alert = builder.create();
		alert.show();
	}

}
