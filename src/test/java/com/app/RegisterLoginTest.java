/*
 * Walks registration and login through the screens. It covers the full register-then-login path,
 * the order in which the form's checks reject input, one profile per device and one user per
 * email, and entering with no profile, a missing password or a wrong one.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.app.activity.ControlPanelActivity;
import com.app.activity.LoginActivity;
import com.app.activity.MainActivity;
import com.app.activity.RegisterActivity;
import com.app.activity.RegisterPreActivity;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;

/** Register and enter (login), with their checks. */
public class RegisterLoginTest extends AppTest {

	@Test
	public void registerThenLogin() {
		tap(launch(), R.id.buttonRegister);
		RegisterPreActivity pre = next(RegisterPreActivity.class);
		((Spinner) pre.findViewById(R.id.classSpinner)).setSelection(4);
		idle();
		assertEquals(string(R.string.reg_classes_rebel), text(pre, R.id.classDesc));
		assertEquals(R.drawable.rabbit_reb, shadowOf(((ImageView) pre.findViewById(R.id.classImage)).getDrawable()).getCreatedFromResId());
		tap(pre, R.id.buttonRegisterPreNext);
		RegisterActivity reg = next(RegisterActivity.class);
		String email = newEmail();
		fill(reg, email, email, PSW, PSW, "bunny");
		tap(reg, R.id.buttonRegisterSend);
		// The confirmation text must echo the email and the nick.
		String summary = text(reg, R.id.textRegisterOk_2);
		assertTrue(summary, summary.contains(email) && summary.contains("bunny"));
		tap(reg, R.id.buttonRegisterOk);
		next(MainActivity.class);

		login(email);
		// Login stores the email in preferences and sets the local login state to 1.
		assertEquals(email, AppUtils.getPreference(app(), "user_email"));
		assertEquals(1, profile().getLoginState(email));

		// With a logged-in profile, Enter opens the panel directly and skips the login screen.
		tap(launch(), R.id.buttonEnter);
		next(ControlPanelActivity.class);
	}

	@Test
	public void registrationChecksInOrder() {
		RegisterActivity reg = registerForm(0);
		// The rows show the check order: empty field, match, email format, nick, then password.
		// Row 4 also has a short nick and row 5 a short password, yet the earlier check's message
		// wins.
		String[][] forms = {
				{ "a@b.it", "a@b.it", PSW, PSW, "", "app_register_no_field" },
				{ "a@b.it", "x@b.it", PSW, PSW, "nick", "app_register_no_match" },
				{ "a@b.it", "a@b.it", PSW, "password2", "nick", "app_register_no_match" },
				{ "a.b.it", "a.b.it", PSW, PSW, "ni", "app_register_bad_email" },
				{ "a@b.it", "a@b.it", "short", "short", "ni", "app_register_bad_nick" },
				{ "a@b.it", "a@b.it", "short77", "short77", "nick", "app_register_bad_psw" } };
		for (String[] f : forms) {
			fill(reg, f[0], f[1], f[2], f[3], f[4]);
			tap(reg, R.id.buttonRegisterSend);
			// The first argument names the expected resource if the check fails; getIdentifier
			// turns that name into its id.
			assertEquals(f[5], string(app().getResources().getIdentifier(f[5], "string", app().getPackageName())), toast());
			// The confirmation view never appears, so no row got through.
			assertNull(reg.findViewById(R.id.textRegisterOk_2));
		}
	}

	@Test
	public void oneProfilePerDeviceAndOneUserPerEmail() {
		String email = newEmail();
		registerAndLogin(email, "first", 1);
		RegisterActivity reg = registerForm(1);
		String other = newEmail();
		fill(reg, other, other, PSW, PSW, "second");
		tap(reg, R.id.buttonRegisterSend);
		// This device already holds a profile, so a second registration is refused.
		assertEquals(string(R.string.app_profile_no_more), toast());

		// With local data cleared, the email is still taken on the service.
		freshInstall();
		reg = registerForm(1);
		fill(reg, email, email, PSW, PSW, "again");
		tap(reg, R.id.buttonRegisterSend);
		assertEquals(string(R.string.app_user_exists), toast());
		assertNull(reg.findViewById(R.id.textRegisterOk_2));
	}

	@Test
	public void enterWithoutProfileAndBadLogins() {
		tap(launch(), R.id.buttonEnter);
		assertEquals(string(R.string.app_profile_not_exist), toast());
		// With no profile, Enter only shows a toast and starts nothing.
		assertNull(shadowOf(app()).getNextStartedActivity());

		String email = newEmail();
		RegisterActivity reg = registerForm(3);
		fill(reg, email, email, PSW, PSW, "nick");
		tap(reg, R.id.buttonRegisterSend);
		LoginActivity login = enterToLogin();
		type(login, R.id.editLoginEmail, email);
		// Password left empty.
		tap(login, R.id.buttonLogin);
		assertEquals(string(R.string.app_insert_login), toast());
		type(login, R.id.editLoginPsw, "wrongpassword");
		tap(login, R.id.buttonLogin);
		assertEquals(string(R.string.app_invalid_login), toast());
		assertNull(shadowOf(app()).getNextStartedActivity());
		// Failed logins leave the registered profile logged out.
		assertEquals(0, profile().getLoginState(email));
	}
}
