/*
 * Base of the app's UI tests: a custom runner, a service started once per class and an inline task
 * executor per test, plus helpers that tap views, type, and read toasts and dialogs. Screens are
 * chained by next(), which takes the intent the last tap started and builds that activity, so each
 * step relies on the one before having started exactly that screen. Other helpers register users
 * through the forms, post to the service as another phone would, and read the local profile
 * through ProfileDao.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import dalvik.system.CloseGuard;

import com.app.activity.ControlPanelActivity;
import com.app.activity.LoginActivity;
import com.app.activity.MainActivity;
import com.app.activity.RegisterActivity;
import com.app.activity.RegisterPreActivity;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import quizservice.QuizService;

/**
 * Drives the app as a user would: screens, taps, toasts and dialogs, against the web-service
 * stand-in. Tasks run inline; their results reach the screen on idle().
 */
@RunWith(AppTest.Host.class)
@ConscryptMode(ConscryptMode.Mode.OFF) // the JDK's TLS: under Conscrypt the stand-in's handshakes are reset
public abstract class AppTest {

	/**
	 * Robolectric taking org.apache.http from httpclient (first on the class path): android-all's
	 * own org.apache.http.conn.ssl lacks the HTTPS classes that httpclient's DefaultHttpClient calls.
	 */
	public static class Host extends RobolectricTestRunner {
		public Host(Class<?> test) throws InitializationError {
			super(test);
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// Wraps the default configuration and keeps classes under org.apache.http. out of
			// instrumentation, so they load as found on the class path.
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
		}
	}

	/**
	 * The one password every helper types and every peer user gets, so login() works for any user
	 * the helpers create.
	 */
	static final String PSW = "password1";
	private static int users;
	/** The controller of the screen that next() brought up last. */
	static ActivityController<?> shown;

	@BeforeClass
	public static void startService() throws Exception {
		QuizService.start();
	}

	@Before
	public void inlineTasks() {
		// AsyncTask work runs at once on the calling thread; the results it posts still wait for
		// idle(). Set before every test.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// the app leaves cursors open; keep the log readable
		CloseGuard.setEnabled(false);
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static void idle() {
		// Runs everything queued on the main looper; without it, work posted by a click or a
		// finished task would not reach the views.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity launch() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	/** The screen started last, checked to be cls, brought up. */
	static <T extends Activity> T next(Class<T> cls) {
		// Null if no screen was started since the last call, which makes the next line throw; each
		// call consumes one started intent.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// Built from the started intent, so its extras, such as "clazz", reach the screen.
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		shown = controller;
		idle();
		return controller.get();
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String string(int id) {
		return app().getString(id);
	}

	static String toast() {
		// Only the latest toast: after a step that shows none, this still returns an earlier one.
		return ShadowToast.getTextOfLatestToast();
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Taps a button of the dialog shown last. */
	static void answer(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	static void yes() {
		answer(DialogInterface.BUTTON_POSITIVE);
	}

	static String newEmail() {
		// A counter plus nanoTime: the third call gives u3.<nanoTime>@test.it, so new users don't
		// clash with those left on the service by earlier runs.
		return "u" + (++users) + "." + System.nanoTime() + "@test.it";
	}

	/** Another phone: no local profile, no preferences. */
	static void freshInstall() {
		// The next launch finds no profile, while the service still holds every user registered so
		// far.
		app().deleteDatabase("cg_db");
		app().getSharedPreferences("MyPreferences", 0).edit().clear().commit();
	}

	static RegisterActivity registerForm(int clazz) {
		tap(launch(), R.id.buttonRegister);
		RegisterPreActivity pre = next(RegisterPreActivity.class);
		((Spinner) pre.findViewById(R.id.classSpinner)).setSelection(clazz);
		// Delivers the selection callback before next is tapped, so the chosen class is the one
		// passed on.
		idle();
		tap(pre, R.id.buttonRegisterPreNext);
		return next(RegisterActivity.class);
	}

	/**
	 * Name and surname always get the same valid values, so only the passed fields can make a
	 * check fail.
	 */
	static void fill(RegisterActivity reg, String email, String emailConf, String psw, String pswConf, String nick) {
		type(reg, R.id.editRegisterEmail, email);
		type(reg, R.id.editRegisterEmailConf, emailConf);
		type(reg, R.id.editRegisterPsw, psw);
		type(reg, R.id.editRegisterPswConf, pswConf);
		type(reg, R.id.editRegisterNick, nick);
		type(reg, R.id.editRegisterName, "Anna");
		type(reg, R.id.editRegisterSurname, "Neri");
	}

	static LoginActivity enterToLogin() {
		tap(launch(), R.id.buttonEnter);
		return next(LoginActivity.class);
	}

	/** Registers a new user of the class through the screens and logs in: the control panel. */
	static ControlPanelActivity registerAndLogin(String email, String nick, int clazz) {
		RegisterActivity reg = registerForm(clazz);
		fill(reg, email, email, PSW, PSW, nick);
		// The first tap sends the form and shows the confirmation in the same activity; the second
		// leaves it for MainActivity.
		tap(reg, R.id.buttonRegisterSend);
		tap(reg, R.id.buttonRegisterOk);
		next(MainActivity.class);
		return login(email);
	}

	/** Enter, then the right password: the control panel. */
	static ControlPanelActivity login(String email) {
		LoginActivity login = enterToLogin();
		type(login, R.id.editLoginEmail, email);
		type(login, R.id.editLoginPsw, PSW);
		tap(login, R.id.buttonLogin);
		return next(ControlPanelActivity.class);
	}

	/** What another phone sends to the service. */
	static String peer(String endpoint, String... form) throws IOException {
		// setDoOutput makes the connection a POST, and the body below is written as form-encoded
		// pairs.
		HttpURLConnection c = (HttpURLConnection) new URL("https://www.quizservice.example/testWS/" + endpoint + "/").openConnection();
		c.setDoOutput(true);
		StringBuilder body = new StringBuilder();
		// form alternates names and values: ("a","1","b","2") gives a=1&b=2; an odd count throws
		// on the missing value.
		for (int i = 0; i < form.length; i += 2)
			body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
	}

	/** A user registered from another phone, at the given quest level, with answer 1 and the others given. */
	static String peerUser(String nick, String sex, String clazz, int level, String... answers) throws IOException {
		String email = newEmail();
		peer("insertUser", "email", email, "psw", PSW, "nick", nick, "name", "Luca", "surname", "Bianchi", "sex", sex, "age", "30", "clazz", clazz);
		// Sends the level, 0 dollars, the pair 1=1 and, for each extra answer a, the pair a=a; for
		// example "5" adds 5=5.
		List<String> form = new ArrayList<>(List.of("user_email", email, "last_question_id", "" + level, "dollar", "0", "guru_dollar", "0", "1", "1"));
		for (String answer : answers)
			form.addAll(List.of(answer, answer));
		peer("saveProfileState", form.toArray(new String[0]));
		return email;
	}

	/** Cursors opened and not closed yet. */
	static long openCursors() {
		// Counts close-guard reports that name cursor close; tests compare the count before and
		// after a step rather than expect zero.
		return ShadowCloseGuard.getErrors().stream().filter(e -> "AbstractCursor.close".equals(e.getMessage())).count();
	}

	static ProfileDao profile() {
		// Returned open; the caller decides when to close it.
		ProfileDao dao = new ProfileDao(app());
		dao.open();
		return dao;
	}

	static int dollars(String email) {
		ProfileDao dao = profile();
		int dollars = dao.getDollars(email);
		dao.close();
		return dollars;
	}

	static void addDollars(String email, int dollars) {
		ProfileDao dao = profile();
		dao.addDollars(email, dollars);
		dao.close();
	}
}
