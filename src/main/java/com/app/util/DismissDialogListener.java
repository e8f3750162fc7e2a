/*
 * Ok-button handler that does nothing; clicking the button still closes the dialog.
 */
package com.app.util;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) { }
}
