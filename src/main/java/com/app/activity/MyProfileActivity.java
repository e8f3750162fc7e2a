/*
 * Shows the signed-in user's own profile. When online, onCreate runs a FriendDetailTask for the
 * stored user_email and wires the save button to a SaveStateClickListener, which asks for
 * confirmation before saving. The task later calls showProfile with a map that holds a FriendData
 * at key 0 and a map of trait id to value at key 1. showProfile fills the text views and the class
 * image, then writes each trait into the view that AppUtils maps to its id. The up button returns
 * to ControlPanelActivity.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.psycoquest.R;
import com.app.b.FriendData;
import com.app.network.FriendDetailTask;
import com.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MyProfileActivity extends Activity
{
	// ui elements
	private TextView userNameView;
	private TextView sexView;
	private TextView ageView;
	private TextView levelView;
	private TextView dollarView;
	private ImageView classImageView;
	private TextView classDescView;
	private Button saveButton;

	public void showProfile(HashMap result)
	{
		if (result != null) {
			FriendData friendData = (FriendData) result.get(0);
			// The profile data and the trait data are checked separately, so traits are still
			// shown when the FriendData is missing, and the profile is still shown when the traits
			// are missing.
			HashMap psiData = (HashMap) result.get(1);
			if (friendData != null) {
				Log.v("MY_PROFILE", "target_email = " + friendData.email + ", target_nick = " + friendData.nick);
				this.userNameView = (TextView) this.findViewById(R.id.textMyProfileUserName);
				this.sexView = (TextView) this.findViewById(R.id.textMyProfileSex);
				this.ageView = (TextView) this.findViewById(R.id.textMyProfileAge);
				this.levelView = (TextView) this.findViewById(R.id.textMyProfileLevel);
				this.dollarView = (TextView) this.findViewById(R.id.textMyProfileDollar);
				this.classImageView = (ImageView) this.findViewById(R.id.imgMyProfileClass);
				this.classDescView = (TextView) this.findViewById(R.id.textMyProfileClassDesc);
				// set view/resource
				this.userNameView.setText(friendData.nick);
				// Only sex "1" shows the male label. Every other value, including "0", shows the
				// female label.
				if (friendData.sex.equals("1")) {
					this.sexView.setText(this.getResources().getString(R.string.user_sex_male));
				} else {
					this.sexView.setText(this.getResources().getString(R.string.user_sex_female));
				}
				this.ageView.setText(friendData.age + " " + this.getResources().getString(R.string.user_age));
				this.levelView.setText(this.getResources().getString(R.string.user_level) + " " + friendData.lastQuestionId);
				this.dollarView.setText(this.getResources().getString(R.string.user_dollar) + " " + friendData.dollar);
				// The clazz value selects both the rabbit image and the short class name through
				// AppUtils.
				this.classImageView.setImageResource(AppUtils.getRabbitDrawable(friendData.clazz));
				this.classDescView.setText(this.getResources().getString(R.string.user_class_desc_short_prefix_my) + " " + this.getResources().getString(AppUtils.getClassShortNameRes(friendData.clazz)));
			}

			if (psiData != null) {
				// Each trait id must be a key of AppUtils.myProfilePsiIds, because its view id is
				// looked up in this layout. For example, id 2 with value 7 makes that view show
				// the name from psiTraitNames for id 2 followed by ": 7".
				for (Map.Entry psi : (Set<Map.Entry>) psiData.entrySet()) {
					// Keys are cast to Integer, so the task must fill the trait map with Integer
					// keys.
					int psi_id = (Integer) psi.getKey();
					Log.v("MY_PROFILE", "psi_id = " + psi_id + ", psi_val = " + psi.getValue());
					TextView textView = (TextView) this.findViewById(AppUtils.myProfilePsiIds.get(psi_id));
					textView.setText(AppUtils.psiTraitNames.get(psi_id)+": "+psi.getValue());
				}
			}
		} else {
			// A null result shows only the generic error toast and leaves the profile views as
			// they are in the layout.
			Toast.makeText(this, this.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);

		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);

		if (AppUtils.isInternetConnected(this)) {
			String email = (String) AppUtils.getPreference(this, "user_email");
			FriendDetailTask friendDetailTask = new FriendDetailTask(this);
			friendDetailTask.context = this;
			friendDetailTask.execute(email);

			// The save button gets its listener only when online. Offline, the layout is replaced
			// and the button is never looked up.
			this.saveButton = (Button)this.findViewById(R.id.btnMyProfileSaveState);
			this.saveButton.setOnClickListener(new SaveStateClickListener(this));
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
				// CLEAR_TOP finishes any screens above an existing ControlPanelActivity instead of
				// adding a new one on top.
				Intent i = new Intent(this, ControlPanelActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(i);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
