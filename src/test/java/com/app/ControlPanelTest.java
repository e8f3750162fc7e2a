/*
 * Drives the control panel of a newly registered user. Each button must start its own screen, help
 * must carry the caller name, and logout must clear the login state. It also checks that the push
 * id is stored once, that the broadcast receiver exists only while a panel is resumed, and that
 * each screen's dollars dialog shows the local balance.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.app.activity.ControlPanelActivity;
import com.app.activity.ExtrasActivity;
import com.app.activity.FriendsActivity;
import com.app.activity.HelpActivity;
import com.app.activity.LadderActivity;
import com.app.activity.MainActivity;
import com.app.activity.MetActivity;
import com.app.activity.MyProfileActivity;
import com.app.activity.RoomActivity;
import com.app.activity.SearchUserActivity;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The control panel, its buttons, menu and push registration. */
public class ControlPanelTest extends AppTest {

	@Test
	public void controlPanel() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "panel", 0);
		String regId = (String) AppUtils.getPreference(app(), "reg_id");
		assertFalse(regId.isEmpty());
		assertEquals(1, AppUtils.getPreference(app(), "app_version"));

		int[] buttons = { R.id.btn_control_panel_to_room, R.id.btn_control_panel_to_my_profile, R.id.btn_control_panel_to_search,
				R.id.btn_control_panel_to_friends, R.id.btn_control_panel_to_met, R.id.btn_control_panel_to_extras, R.id.btn_control_panel_to_ladder };
		Class<?>[] screens = { RoomActivity.class, MyProfileActivity.class, SearchUserActivity.class, FriendsActivity.class,
				MetActivity.class, ExtrasActivity.class, LadderActivity.class };
		// Buttons and screens pair by index; each started intent is consumed, so every tap is
		// checked against its own screen.
		for (int i = 0; i < buttons.length; i++) {
			tap(cp, buttons[i]);
			assertEquals(screens[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
		}

		shadowOf(cp).clickMenuItem(R.id.abHelp);
		Intent help = shadowOf(app()).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		// ScreensTest shows that Up from a help screen opened here returns to the panel.
		assertEquals("control_panel", help.getStringExtra("caller"));

		shadowOf(cp).clickMenuItem(R.id.abLogout);
		// Logout asks first; after yes() the main screen starts and the stored login state drops
		// from 1 to 0.
		yes();
		next(MainActivity.class);
		assertEquals(0, profile().getLoginState(email));
	}

	@Test
	public void pushRegistrationOnceAndReceiverWhileShown() throws Exception {
		// the support library keeps one manager per process: drop the one of earlier tests
		Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// set(null, ...) because the field is static; the next getInstance builds a fresh manager.
		instance.set(null, null);
		registerAndLogin(newEmail(), "push", 5);
		ActivityController<?> first = shown;
		String regId = (String) AppUtils.getPreference(app(), "reg_id");
		// A second panel built directly; the next check shows it keeps the stored id instead of
		// replacing it.
		ActivityController<ControlPanelActivity> again = Robolectric.buildActivity(ControlPanelActivity.class).setup();
		idle();
		assertEquals(regId, AppUtils.getPreference(app(), "reg_id"));

		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(app());
		// sendBroadcast returns true only while some receiver matches: two panels are resumed
		// here, then one, then none, so each panel registers while resumed and unregisters on
		// pause.
		assertTrue(lbm.sendBroadcast(new Intent("custom-event-name")));
		first.pause();
		assertTrue(lbm.sendBroadcast(new Intent("custom-event-name")));
		again.pause();
		assertFalse(lbm.sendBroadcast(new Intent("custom-event-name")));
	}

	/** The dollars dialog reads the local balance on every screen that offers it. */
	@Test
	public void dollarsDialogs() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "rich", 2);
		// Written to the local database only; a new user holds 0, so the dialog must show 5.
		addDollars(email, 5);
		String expected = string(R.string.user_dollar_left) + " 5 " + string(R.string.user_dollar);
		Activity[] screens = { cp, Robolectric.buildActivity(LadderActivity.class).setup().get(),
				Robolectric.buildActivity(SearchUserActivity.class).setup().get(),
				Robolectric.buildActivity(com.app.activity.FriendDetailActivity.class).setup().get() };
		for (Activity screen : screens) {
			// Lets each screen's startup tasks finish before its menu is used.
			idle();
			shadowOf(screen).clickMenuItem(R.id.abGetDollars);
			assertEquals(screen.getClass().getSimpleName(), expected, shadowOf(dialog()).getMessage().toString());
		}
	}
}
