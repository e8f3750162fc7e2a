/*
 * Reuses QuickFragment's view and changes only the text it shows.
 */
package com.app.view;

import com.app.psycoquest.R;

/**
 * Help tab "Guru".
 */
public class GuruFragment extends QuickFragment {

	public GuruFragment() {
		helpText = R.string.help_guru;
	}
}
