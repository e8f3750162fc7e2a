/*
 * Reuses QuickFragment's view and changes only the text it shows.
 */
package com.app.view;

import com.app.psycoquest.R;

/**
 * Help tab "Faq".
 */
public class FAQFragment extends QuickFragment {

	public FAQFragment() {
		helpText = R.string.help_faq;
	}
}
