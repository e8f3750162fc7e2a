/*
 * Builds the registration form. It keeps the class passed by the previous screen and fills the age
 * spinner with 10 to 99. The send button gets a RegisterClickListener built with this activity,
 * which gives it the form's fields and isValidEmail.
 */
package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.psycoquest.R;

import java.util.ArrayList;

/**
 * Registration form. The class chosen on RegisterPreActivity arrives as the extra "clazz".
 */
public class RegisterActivity extends Activity {

	EditText emailEdit, emailConfEdit, pswEdit, pswConfEdit, nickEdit, nameEdit, surnameEdit;
	Spinner sexSpinner, ageSpinner;
	String clazz;
	private Button registerButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		// Null when the intent carries no String extra under that key.
		clazz = getIntent().getStringExtra("clazz");

		sexSpinner = (Spinner) findViewById(R.id.spinnerRegisterSex);
		ageSpinner = (Spinner) findViewById(R.id.spinnerRegisterAge);
		ArrayList<String> ages = new ArrayList<String>();
		// Ninety entries, where position 0 is age 10, so an index maps to age index + 10.
		for (int age = 10; age <= 99; age++)
			ages.add(String.valueOf(age));
		ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ages);
		ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ageSpinner.setAdapter(ageAdapter);

		registerButton = (Button) findViewById(R.id.buttonRegisterSend);
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	/**
	 * matches() needs the whole string to fit the platform's email pattern, so an address followed
	 * by extra text fails.
	 */
	boolean isValidEmail(String email) {
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
