/*
 * Runs when the save dialog is confirmed. It starts a SaveProfileStateTask, with no arguments, for
 * the profile activity held by the owning click listener.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.app.network.SaveProfileStateTask;

class SaveStateConfirmListener implements DialogInterface.OnClickListener
{

	final SaveStateClickListener owner;

	SaveStateConfirmListener(SaveStateClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// A new task is built for each confirmation, because an AsyncTask can be executed only
		// once.
		SaveProfileStateTask task = new SaveProfileStateTask(owner.activity);
		task.context = owner.activity;
		task.execute();		
	}
	
}
