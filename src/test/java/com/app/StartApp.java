/*
 * Starts the launcher activity and prints its title and class name. It then walks the window's
 * view tree, printing the text of each visible text view, and finally prints the message of any
 * dialog that is showing.
 */
package com.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.activity.MainActivity;

import org.junit.Test;

/**
 * The README's start command (not one of the tests): brings up the launcher, MainActivity, under
 * Robolectric with the web-service stand-in running, and prints what its screen shows.
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		MainActivity main = launch();
		System.out.println("== " + main.getTitle() + " (" + main.getClass().getSimpleName() + ")");
		print(main.getWindow().getDecorView());
		if (dialog() != null && dialog().isShowing())
			System.out.println("dialog: " + org.robolectric.Shadows.shadowOf(dialog()).getMessage());
	}

	static void print(View v) {
		// An invisible view hides its whole subtree, so returning here skips its children too.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			System.out.println("[" + v.getClass().getSimpleName() + "] " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
