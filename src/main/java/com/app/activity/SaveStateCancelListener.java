package com.app.activity;

import android.content.DialogInterface;

/** chiude il dialogo senza salvare */
class SaveStateCancelListener implements DialogInterface.OnClickListener
{

	final SaveStateClickListener owner;

	SaveStateCancelListener(SaveStateClickListener owner)
	{
		this.owner = owner;
	}

	/**
	 * AlertDialog dismisses itself after any button, so nothing else is needed here.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1)
	{
		// nessuna azione: rimango sulla stessa pagina
	}

}
