/*
 * Inflates one help layout and puts the string resource held in helpText into its text view.
 * Subclasses overwrite helpText in their constructors, which run before onCreateView reads it.
 */
package com.app.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.psycoquest.R;

/**
 * Help tab "Start". The other help tabs extend it and only choose their text.
 */
public class QuickFragment extends Fragment {

	int helpText = R.string.help_quick;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// false: the fragment manager attaches the returned view to the container itself.
		View v = inflater.inflate(R.layout.frag_help, container, false);
		((TextView) v.findViewById(R.id.textHelp)).setText(helpText);
		return v;
	}
}
