package com.app;

import static org.junit.Assert.*;

import android.widget.Button;

import com.app.activity.MainActivity;
import com.app.psycoquest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void start() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Entra", ((Button) a.findViewById(R.id.buttonEnter)).getText().toString());
	}
}
