/*
 * Checks screens that need little play: the start screen with its help tabs and Up navigation, the
 * user's profile before and after one answer, the extras text chosen by level, and each networked
 * screen showing the offline message when there is no active network.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.activity.ControlPanelActivity;
import com.app.activity.ExtrasActivity;
import com.app.activity.FriendDetailActivity;
import com.app.activity.HelpActivity;
import com.app.activity.LadderActivity;
import com.app.activity.MainActivity;
import com.app.activity.MetActivity;
import com.app.activity.MetDetailActivity;
import com.app.activity.MyProfileActivity;
import com.app.activity.RoomActivity;
import com.app.activity.SearchUserActivity;
import com.app.psycoquest.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Start, help, my profile and extras, and the offline screens. */
public class ScreensTest extends AppTest {

	@Test
	public void startAndHelp() {
		MainActivity main = launch();
		// The first launch already leaves a non-empty database file.
		assertTrue(app().getDatabasePath("pqx_db").length() > 0);
		// With a network the start screen shows no alert; offline() covers the other case.
		assertNull(dialog());
		tap(main, R.id.buttonQuickStart);
		HelpActivity help = next(HelpActivity.class);
		ActionBar bar = help.getActionBar();
		int[] texts = { R.string.help_quick, R.string.help_quest, R.string.help_guru, R.string.help_faq };
		assertEquals(texts.length, bar.getTabCount());
		for (int i = 0; i < texts.length; i++) {
			bar.selectTab(bar.getTabAt(i));
			// Lets the tab's fragment transaction run before its text is read.
			idle();
			assertEquals(string(texts[i]), text(help, R.id.textHelp));
		}
		shadowOf(help).clickMenuItem(android.R.id.home);
		Intent up = shadowOf(app()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
		// Up starts MainActivity with CLEAR_TOP instead of stacking a new copy.
		assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		shadowOf(main).clickMenuItem(R.id.abHelp);
		help = next(HelpActivity.class);
		// Opened from the menu, help starts on the first tab.
		assertEquals(string(R.string.help_quick), text(help, R.id.textHelp));

		ControlPanelActivity cp = Robolectric.buildActivity(ControlPanelActivity.class).setup().get();
		shadowOf(cp).clickMenuItem(R.id.abHelp);
		help = next(HelpActivity.class);
		shadowOf(help).clickMenuItem(android.R.id.home);
		// Help opened from the panel returns there on Up.
		next(ControlPanelActivity.class);
	}

	@Test
	public void myProfile() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "myself", 4);
		tap(cp, R.id.btn_control_panel_to_my_profile);
		MyProfileActivity my = next(MyProfileActivity.class);
		assertEquals("myself", text(my, R.id.textMyProfileUserName));
		assertEquals(string(R.string.user_sex_female), text(my, R.id.textMyProfileSex));
		// The form never touched the spinners, so age is the first entry, 10, and sex is the first
		// entry, shown as female.
		assertEquals("10 " + string(R.string.user_age), text(my, R.id.textMyProfileAge));
		assertEquals(string(R.string.user_level) + " 1", text(my, R.id.textMyProfileLevel));
		assertEquals(string(R.string.user_class_desc_short_prefix_my) + " ribelle", text(my, R.id.textMyProfileClassDesc));
		assertEquals(R.drawable.rabbit_reb, shadowOf(((ImageView) my.findViewById(R.id.imgMyProfileClass)).getDrawable()).getCreatedFromResId());
		assertEquals("invidioso: 0", text(my, R.id.textMyProfilePsi_17));

		tap(cp, R.id.btn_control_panel_to_room);
		// One answer in the room; saving from the profile screen then uploads the state and
		// restarts the profile at level 2, with 2 points for that answer.
		RoomTest.answer(next(RoomActivity.class), 0);
		tap(my, R.id.btnMyProfileSaveState);
		yes();
		assertEquals(string(R.string.app_profile_update), toast());
		my = next(MyProfileActivity.class);
		assertEquals(string(R.string.user_level) + " 2", text(my, R.id.textMyProfileLevel));
		assertEquals("estroverso: 2", text(my, R.id.textMyProfilePsi_1));
	}

	@Test
	public void extrasByLevel() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "extra", 0);
		// Each level expects its own text; 49 against 50, 149 against 150 and 249 against 250 pin
		// the three thresholds.
		int[] levels = { 49, 50, 149, 150, 249, 250 };
		int[] texts = { R.string.extras_0, R.string.extras_1, R.string.extras_2, R.string.extras_3, R.string.extras_4, R.string.extras_5 };
		for (int i = 0; i < levels.length; i++) {
			profile().updateQuestionAndDollars(email, levels[i], 0);
			tap(cp, R.id.btn_control_panel_to_extras);
			assertEquals(string(texts[i]), text(next(ExtrasActivity.class), R.id.textExtras));
		}
	}

	static void assertOffline(Activity a) {
		ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
		// The last child of the content view holds the offline layout, and its first child must
		// show the message.
		ViewGroup screen = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
		assertEquals(a.getClass().getSimpleName(), string(R.string.app_internet_off), ((TextView) screen.getChildAt(0)).getText().toString());
	}

	@Test
	public void offline() {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network, so each screen below takes its offline path.
		shadowOf(cm).setActiveNetworkInfo(null);
		MainActivity main = launch();
		assertEquals(string(R.string.app_internet_off), shadowOf(dialog()).getMessage().toString());
		tap(main, R.id.buttonEnter);
		// Enter reports the missing profile, not the missing network.
		assertEquals(string(R.string.app_profile_not_exist), toast());

		Class<?>[] screens = { MyProfileActivity.class, SearchUserActivity.class, FriendDetailActivity.class, MetActivity.class, MetDetailActivity.class };
		// Built directly, with no login; each must show the offline message.
		for (Class<?> screen : screens)
			assertOffline(Robolectric.buildActivity((Class<? extends Activity>) screen).setup().get());
		LadderActivity ladder = Robolectric.buildActivity(LadderActivity.class).setup().get();
		// Each of the three ladder tabs is checked on its own, once its selection settles.
		for (int i = 0; i < 3; i++) {
			ladder.getActionBar().selectTab(ladder.getActionBar().getTabAt(i));
			idle();
			assertOffline(ladder);
		}
	}
}
