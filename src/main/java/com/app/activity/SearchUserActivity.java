/*
 * Shows another user, fetched by a GetUserTask, and lets the signed-in user add them or search
 * again. When online, onCreate starts the task, keeps the add button disabled, and wires the add
 * and refresh buttons. The task passes its result map to showUser, which fills the profile views,
 * stores the user's fields for the getters, and appends one text view per trait. showUser enables
 * the add button only after the traits are added. The dollar menu item reads the balance from the
 * local ProfileDao and shows it in a dialog.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.app.psycoquest.R;
import com.app.database.ProfileDao;
import com.app.b.FriendData;
import com.app.network.GetUserTask;
import com.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SearchUserActivity extends Activity
{
	// ui elements
	LinearLayout answersLayout;
	private TextView nickView;
	private TextView sexView;
	private TextView ageView;
	private TextView levelView;
	private ImageView classImageView;
	ImageButton saveButton;
	private ImageButton researchButton;

	/**
	 * Filled by showUser from the fetched FriendData. Until then, the getters return null for
	 * these fields and 0 for clazz.
	 */
	private String email;
	private String nick;
	private String sex;
	private String age;
	private int clazz;
	
	/**
	 * Starts at 3 and is returned by getCost.
	 */
	int cost = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_user);

		ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);

		this.answersLayout = (LinearLayout) findViewById(R.id.layoutSearchUser);
		if (AppUtils.isInternetConnected(this)) {
			GetUserTask getUserTask = new GetUserTask(this);
			getUserTask.context = this;
			getUserTask.execute();
			// add friend
			this.saveButton = (ImageButton) findViewById(R.id.btnSearchUserSave);
			// Re-enabled only in showUser, and only when the result carries trait data.
			this.saveButton.setEnabled(false);
			this.saveButton.setOnClickListener(new SearchUserAddFriendListener(this));
			// search again
			this.researchButton = (ImageButton) findViewById(R.id.btnSearchUserResearch);
			this.researchButton.setOnClickListener(new SearchUserRefreshListener(this));
		} else {
			setContentView(R.layout.internet_off);
		}
	}

	public void showUser(HashMap resultMap)
	{
		if (resultMap != null) {
			FriendData searchUserData = (FriendData) resultMap.get(0);
			HashMap psiData = (HashMap) resultMap.get(1);
			if (searchUserData != null) {

				this.nickView = (TextView) this.findViewById(R.id.textSearchUserNick);
				this.sexView = (TextView) this.findViewById(R.id.textSearchUserSex);
				this.ageView = (TextView) this.findViewById(R.id.textSearchUserAge);
				this.levelView = (TextView) this.findViewById(R.id.textSearchUserLevel);
				this.classImageView = (ImageView) this.findViewById(R.id.imgSearchUserClass);

				this.nickView.setText(searchUserData.nick);
				// Only sex "1" gives the male label. Any other value gives the female label.
				if (searchUserData.sex.equals("1")) {
					this.sexView.setText(this.getResources().getString(R.string.user_sex_male));
				} else {
					this.sexView.setText(this.getResources().getString(R.string.user_sex_female));
				}
				this.ageView.setText(searchUserData.age + " " + this.getResources().getString(R.string.user_age));
				this.levelView.setText(this.getResources().getString(R.string.user_level) + " " + searchUserData.lastQuestionId);
				Log.d("SEARCH_USER_ACTIVITY", "clazz=" + searchUserData.clazz);
				this.classImageView.setImageResource(AppUtils.getRabbitDrawable(searchUserData.clazz));

				this.email = searchUserData.email;
				this.nick = searchUserData.nick;
				this.sex = searchUserData.sex;
				this.age = searchUserData.age;
				this.clazz = searchUserData.clazz;
			}

			if (psiData != null) {
				// Every trait view is inserted at this same index, so each new view lands in front
				// of the one added before it. For example, traits A then B end up as B, A after
				// the existing children.
				int startPosition = answersLayout.getChildCount();
				TextView[] traits = new TextView[psiData.size()];
				// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, which give each view full width and
				// a height that fits its text. One params object is shared by all trait views.
				ViewGroup.LayoutParams layout = new ViewGroup.LayoutParams(-1, -2);
				int i = 0;
				// HashMap iteration order decides the order in which traits are created, and so
				// their final order in the layout.
				for (Map.Entry psi : (Set<Map.Entry>) psiData.entrySet()) {
					int psi_id = (Integer) psi.getKey();
					Log.v("SEARCH_USER_ACTIVITY", "psi_id = " + psi_id + ", psi_val = " + psi.getValue());
					traits[i] = new TextView(this);
					traits[i].setTextSize(15f);
					traits[i].setLayoutParams(layout);
					// The id is the trait's position in the iteration, starting at 0.
					traits[i].setId(i);
					traits[i].setText(AppUtils.psiTraitNames.get(psi_id)+": "+psi.getValue());
					traits[i].setGravity(Gravity.CENTER);
					// This later call is the text size that takes effect.
					traits[i].setTextSize(18);
					// set view/resource
					this.answersLayout.addView(traits[i], startPosition);
					i++;
				}
				// il pulsante si abilita solo dopo aver caricato i dati dell'utente
				this.saveButton.setEnabled(true);
			}
		} else {
			// A null result shows the error toast, and the add button stays disabled.
			Toast.makeText(this, this.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
		}
	}

	public String getEmail()
	{
		return this.email;
	}

	public String getNick()
	{
		return this.nick;
	}

	public String getSex()
	{
		return this.sex;
	}

	public String getAge()
	{
		return this.age;
	}

	public int getCost()
	{
		return this.cost;
	}

	public int getClazz()
	{
		return this.clazz;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.dollar_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId()) {
			case android.R.id.home:
				// CLEAR_TOP finishes any screens above an existing ControlPanelActivity in the
				// task.
				Intent i = new Intent(this, ControlPanelActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(i);
				return true;
			case R.id.abGetDollars:
				// The local profile database is opened only for this one read and is closed before
				// the dialog is built.
				ProfileDao db = new ProfileDao(this);
				db.open();
				String email = (String) AppUtils.getPreference(this, "user_email");
				int dollars = db.getDollars(email);
				db.close();

				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(this.getResources().getString(R.string.user_dollar).toUpperCase());
				// For example, with 12 dollars the message is the user_dollar_left string, then "
				// 12 ", then the user_dollar string.
				builder.setMessage(this.getResources().getString(R.string.user_dollar_left) + " "+dollars+" "+this.getResources().getString(R.string.user_dollar));
				builder.setPositiveButton("Ok", new SearchUserDialogCancelListener(this));
				AlertDialog alert = builder.create();
				alert.show();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

}
