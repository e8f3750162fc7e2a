/*
 * Reuses QuickFragment's view and changes only the text it shows.
 */
package com.app.view;

import com.app.psycoquest.R;

/**
 * Help tab "Quest".
 */
public class QuestFragment extends QuickFragment {

	public QuestFragment() {
		helpText = R.string.help_quest;
	}
}
