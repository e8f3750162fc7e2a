/*
 * Sets up the first registration step. Choosing a spinner entry goes to a
 * RegisterPreSpinnerListener, and the tests show it then switching the class image and
 * description. The next button's RegisterPreNextListener moves on to the form. Both listeners are
 * built with this activity and reach the views through its fields.
 */
package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.app.psycoquest.R;

/**
 * First registration step: the class of the user's rabbit. The spinner entries follow the class
 * id order of AppUtils, 0 social to 5 spiritual.
 */
public class RegisterPreActivity extends Activity {

	Spinner classSpinner;
	ImageView classImage;
	TextView classDesc;
	private Button nextButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_pre);

		classSpinner = (Spinner) findViewById(R.id.classSpinner);
		classImage = (ImageView) findViewById(R.id.classImage);
		classDesc = (TextView) findViewById(R.id.classDesc);
		classSpinner.setOnItemSelectedListener(new RegisterPreSpinnerListener(this));

		nextButton = (Button) findViewById(R.id.buttonRegisterPreNext);
		nextButton.setOnClickListener(new RegisterPreNextListener(this));
	}
}
