/*
 * Shows the login layout and gives the login button a LoginClickListener built with this activity,
 * so the listener can reach the screen when the button is tapped.
 */
package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.app.psycoquest.R;

/**
 * Login screen; LoginClickListener reads the two fields and starts LoginTask.
 */
public class LoginActivity extends Activity {

	EditText emailEdit, pswEdit;
	private Button loginButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		loginButton = (Button) findViewById(R.id.buttonLogin);
		loginButton.setOnClickListener(new LoginClickListener(this));
	}
}
