/*
 * Adds its fragment to the activity's content view when its tab is selected and removes it when
 * the tab loses selection, inside the transaction the action bar passes. Reselecting does nothing,
 * so the fragment is never added twice.
 */
package com.app.view;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Fragment;
import android.app.FragmentTransaction;

/**
 * Shows its fragment in the window's content while its tab is selected.
 */
public class FragmentTabListener implements ActionBar.TabListener {

	private Fragment fragment;

	public FragmentTabListener(Fragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		ft.add(android.R.id.content, fragment);
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		ft.remove(fragment);
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) { }
}
