/*
 * Entry screen of the app. onCreate shows the main layout, warns with a dialog when there is no
 * connection, and initializes the local database through DatabaseAdapter. It then wires the enter,
 * register and quick-start buttons to their listener classes, each of which is handed this
 * activity. The help item in the options menu opens HelpActivity with a "caller" extra set to
 * "main".
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import com.app.psycoquest.R;
import com.app.database.DatabaseAdapter;
import com.app.util.AppUtils;

public class MainActivity extends Activity
{
	private Button quickStartButton;
	private Button enterButton;
	private Button registerButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		// The warning does not stop startup: the database and the buttons are set up whether or
		// not the device is online.
		if (!AppUtils.isInternetConnected(this)) {
			AppUtils.showNoInternetDialog(this);
		}

		// inizializzo il db privato
		DatabaseAdapter dbAdapter = new DatabaseAdapter(this);
		// Runs on every onCreate, including each time Android recreates the activity, for example
		// after a rotation.
		dbAdapter.initialize();

		this.enterButton = (Button) this.findViewById(R.id.buttonEnter);
		this.enterButton.setOnClickListener(new MainProfileCheckListener(this));

		this.registerButton = (Button) this.findViewById(R.id.buttonRegister);
		this.registerButton.setOnClickListener(new MainRegisterListener(this));

		this.quickStartButton = (Button) this.findViewById(R.id.buttonQuickStart);
		this.quickStartButton.setOnClickListener(new MainHelpListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.abHelp:
				Intent i1 = new Intent(this, HelpActivity.class);
				i1.putExtra("caller", "main");
				this.startActivity(i1);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}
}
