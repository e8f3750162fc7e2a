/*
 * Lists the users that the signed-in user has met. When online, onCreate starts a MetListTask with
 * the stored user_email. That task's result reaches showMetUsers, which binds a MetListAdapter and
 * an item click listener to the list view. When offline, the layout is swapped for the
 * internet-off screen and no task runs. The up button returns to ControlPanelActivity.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.app.psycoquest.R;
import com.app.b.MetListAdapter;
import com.app.network.MetListTask;
import com.app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MetActivity extends Activity
{
	private ListView metListView;

	/**
	 * Keys are Integer positions. 0 holds the met list and 1 the map from each email to its nick,
	 * passed to the adapter. A null or empty list shows a toast, and the list view is never bound.
	 */
	public void showMetUsers(HashMap result)
	{
		ArrayList metList = (ArrayList) result.get(0);
		HashMap metNicks  = (HashMap) result.get(1);
		if (metList != null && metList.size() > 0) {
			MetListAdapter adapter = new MetListAdapter(this, metList, metNicks);
			metListView = (ListView) findViewById(R.id.metListView);
			metListView.setAdapter(adapter);
			metListView.setOnItemClickListener(new MetItemClickListener(this));
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.app_no_met), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.met);

		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		if (AppUtils.isInternetConnected(this)) {
			String email = (String) AppUtils.getPreference(this, "user_email");
			MetListTask metTask = new MetListTask(this);
			// The task receives this activity both through its constructor and through its context
			// field, and both are set before execute is called.
			metTask.context = this;
			metTask.execute(email);
		} else {
			// Replacing the content view drops the met layout, so metListView is never looked up
			// while offline.
			setContentView(R.layout.internet_off);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.generic_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent i = new Intent(this, ControlPanelActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
				// ControlPanelActivity in the task, so going up does not pile new screens onto the
				// back stack.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(i);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
