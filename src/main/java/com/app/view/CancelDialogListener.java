/*
 * No-button handler for the quest confirmation: it does nothing, so the dialog just closes and no
 * friend is saved.
 */
package com.app.view;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	final QuestItemClickListener questItemListener;
	CancelDialogListener(QuestItemClickListener listener) {
		this.questItemListener = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
