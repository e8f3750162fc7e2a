/*
 * Shows the profile of one met user. onCreate reads the target_email extra and, when online, runs
 * a MetDetailTask for that email. showMetDetail then takes the map the task returns, whose key 0
 * holds a FriendData, and writes an Italian greeting and a level-based opinion into two text
 * views. A null map shows an error toast, and a null FriendData leaves both views untouched. The
 * up button goes back to MetActivity.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import com.app.psycoquest.R;
import com.app.b.FriendData;
import com.app.network.MetDetailTask;
import com.app.util.AppUtils;

import java.util.HashMap;

public class MetDetailActivity extends Activity
{
	// ui elements
	private TextView helloText;
	private TextView opinionText;

	public void showMetDetail(HashMap result)
	{
		if (result != null) {
			FriendData profileData = (FriendData) result.get(0);
			if (profileData != null) {
				// The level comes from lastQuestionId and is used in both texts: the greeting and
				// the opinion ranges below.
				int level = Integer.valueOf(profileData.lastQuestionId);
				helloText = (TextView) findViewById(R.id.textMetDetailHello);
				String rabbit = "coniglietto";
				String suffix = "o";
				// Sex "0" switches the noun and the Italian word endings to the feminine form. Any
				// other value keeps the masculine defaults set just above.
				if (profileData.sex.equals("0")) {
					rabbit = "coniglietta";
					suffix = "a";
				}
				helloText.setText(Html.fromHtml(
						"Ciao! Sono <b>" + profileData.nick +"</b>, piacere di conoscerti.<br><br>"
						+ "Sono un simpatic" + suffix + " " + rabbit +".<br>"
						+ "Mi chiamo <b>" + profileData.name + " " + profileData.surname + "</b> e ho <b>" + profileData.age + " anni.</b><br><br>"
						+ "Sono arrivat" + suffix + " al <b> livello " + level + "</b> della Quest.<br><br>"
						+ "Vorrei iniziare a scoprire qualcosa di più su di te!<br><br>"
						+ "Puoi contattarmi tramite email: <b>" + profileData.email +"</b><br><br>"
						+ "A presto ^_^"
						));

				opinionText = (TextView) findViewById(R.id.textMetDetailOpinion);
				// &#8230; is the ellipsis entity, turned into the character by Html.fromHtml.
				String opinion = this.getResources().getString(R.string.met_opinion_0) + " " + level + "&#8230;<br>";
				// The ranges do not overlap, so at most one opinion string is appended. For
				// example, level 120 adds only met_opinion_2, while level 0 or below adds nothing
				// after the prefix.
				if (level >= 1 && level < 100) opinion += this.getResources().getString(R.string.met_opinion_1);
				if (level >= 100 && level < 150) opinion += this.getResources().getString(R.string.met_opinion_2);
				if (level >= 150 && level < 200) opinion += this.getResources().getString(R.string.met_opinion_3);
				if (level >= 200 && level < 250) opinion += this.getResources().getString(R.string.met_opinion_4);
				if (level >= 250) opinion += this.getResources().getString(R.string.met_opinion_5);
				opinionText.setText(Html.fromHtml(opinion));
			}
		} else {
			Toast.makeText(this, this.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.met_detail);

		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);

		if (AppUtils.isInternetConnected(this)) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// The email of the user to show must arrive in the target_email extra of the
				// launching intent.
				String target_email = extras.getString("target_email");
				MetDetailTask metDetailTask = new MetDetailTask(this);
				metDetailTask.context = this;
				metDetailTask.execute(target_email);
			} else {
				// With no extras, no task runs and the detail views stay unfilled.
				Log.e("MET_DETAIL_ACTIVITY", "non ho recuperato correttamente target_email");
			}
		} else {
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
				Intent i = new Intent(this, MetActivity.class);
				// CLEAR_TOP returns to an existing MetActivity in the task instead of stacking a
				// new copy above this screen.
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(i);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
