/*
 * Drives the app's social screens under Robolectric, starting from the control panel: search,
 * ladder, friends and met. Each test sets up other users and a logged-in user, taps buttons and
 * list rows, and then checks toasts, dollar balances and the rows the friend DAO stores. Every
 * paid action is confirmed through yes() before its toast is read, so a tap on a paid action is
 * always followed by that confirm. The static helpers read the friend table and find or tap ladder
 * rows by email, and addFromLadder chains them into the usual way of adding a friend.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.app.activity.ControlPanelActivity;
import com.app.activity.FriendDetailActivity;
import com.app.activity.FriendsActivity;
import com.app.activity.LadderActivity;
import com.app.activity.MetActivity;
import com.app.activity.MetDetailActivity;
import com.app.activity.SearchUserActivity;
import com.app.b.LadderEntry;
import com.app.database.FriendDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Search user, friends, met and ladder. */
public class SocialTest extends AppTest {

	/**
	 * Returns the cursor from getAllFriends; the tests read columns from it at once, without
	 * moving it first.
	 */
	static Cursor friends() {
		FriendDao dao = new FriendDao(app());
		dao.open();
		Cursor c = dao.getAllFriends();
		dao.close();
		return c;
	}

	/**
	 * Searches the adapter item by item, comparing each LadderEntry email, so every list passed in
	 * must hold LadderEntry items; a missing email fails the test with an AssertionError naming it
	 * rather than returning -1.
	 */
	static int row(ListView list, String email) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (((LadderEntry) list.getAdapter().getItem(i)).email.equals(email))
				return i;
		throw new AssertionError(email + " not listed");
	}

	static void tapRow(ListView list, int position) {
		// The adapter builds the row view itself and the position doubles as the item id, so the
		// list's click listener gets what a real tap would give; idle() then runs before the
		// caller looks for the next screen or dialog.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		idle();
	}

	/** Taps the user on the Quest ladder and confirms: the way to add a known user. */
	static void addFromLadder(ControlPanelActivity cp, String email) {
		// Callers top up 3 dollars first, the price of an add shown by the other tests: 2 dollars
		// are refused, 3 leave 0 and 4 leave 1.
		tap(cp, R.id.btn_control_panel_to_ladder);
		LadderActivity ladder = next(LadderActivity.class);
		ListView list = (ListView) ladder.findViewById(R.id.ladderQuestListView);
		tapRow(list, row(list, email));
		yes();
	}

	@Test
	public void searchUser() throws Exception {
		peerUser("someone", "1", "2", 5);
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "seeker", 0);
		tap(cp, R.id.btn_control_panel_to_search);
		SearchUserActivity search = next(SearchUserActivity.class);
		LinearLayout layout = (LinearLayout) search.findViewById(R.id.layoutSearchUser);
		assertEquals(5 + 3, layout.getChildCount());
		assertFalse(text(search, R.id.textSearchUserNick).isEmpty());
		assertTrue(text(search, R.id.textSearchUserLevel).matches(string(R.string.user_level) + " \\d+"));
		assertTrue(search.findViewById(R.id.btnSearchUserSave).isEnabled());
		// Searching again must rebuild the layout rather than append to it, so the child count
		// stays the same.
		tap(search, R.id.btnSearchUserResearch);
		assertEquals(5 + 3, layout.getChildCount());

		// The first save has no dollars behind it and is refused. Adding 4 then pays for one add
		// and leaves 1. The extra 3 added later rule out lack of money, so the last refusal can
		// only be the duplicate check.
		tap(search, R.id.btnSearchUserSave);
		yes();
		assertEquals(string(R.string.app_no_dollar), toast());
		addDollars(email, 4);
		tap(search, R.id.btnSearchUserSave);
		yes();
		assertEquals(string(R.string.app_user_added_ok), toast());
		assertEquals(1, dollars(email));
		Cursor c = friends();
		// The stored friend row must hold the user the screen shows, read back through its
		// getters.
		assertEquals(search.getEmail(), c.getString(c.getColumnIndexOrThrow("recipient")));
		assertEquals(search.getClazz(), c.getInt(c.getColumnIndexOrThrow("clazz")));
		addDollars(email, 3);
		tap(search, R.id.btnSearchUserSave);
		yes();
		assertEquals(string(R.string.app_user_already_added), toast());
	}

	@Test
	public void ladder() throws Exception {
		// answer 52 asks about trait 1 again: 4 points of "estroverso", more than anyone
		String top = peerUser("topuser", "1", "4", 300, "52");
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "climber", 0);
		tap(cp, R.id.btn_control_panel_to_ladder);
		LadderActivity ladder = next(LadderActivity.class);
		ListView quest = (ListView) ladder.findViewById(R.id.ladderQuestListView);
		int pos = row(quest, top);
		assertEquals(0, pos);
		assertEquals("topuser", ((LadderEntry) quest.getAdapter().getItem(pos)).nick);

		// 2 dollars are one short of an add, so the first tap is refused; one more makes 3, and
		// the second tap spends them all, leaving 0.
		addDollars(email, 2);
		tapRow(quest, pos);
		yes();
		assertEquals(string(R.string.app_no_dollar), toast());
		addDollars(email, 1);
		tapRow(quest, pos);
		yes();
		assertEquals(string(R.string.app_user_added_ok), toast());
		assertEquals(0, dollars(email));
		Cursor c = friends();
		assertEquals(top, c.getString(c.getColumnIndexOrThrow("recipient")));
		assertEquals("topuser", c.getString(c.getColumnIndexOrThrow("nick_recipient")));
		assertEquals(4, c.getInt(c.getColumnIndexOrThrow("clazz")));

		// The ladder's views sit on action bar tabs: tab 1 holds the per-trait ladder and tab 2
		// the friend counts. idle() after each selection lets the list fill before it is read.
		ActionBar bar = ladder.getActionBar();
		bar.selectTab(bar.getTabAt(1));
		idle();
		Spinner spinner = (Spinner) ladder.findViewById(R.id.spinnerLadderPsi);
		spinner.setSelection(1);
		idle();
		ListView psi = (ListView) ladder.findViewById(R.id.ladderPsiListView);
		assertEquals(0, row(psi, top));
		assertEquals("4", ((LadderEntry) psi.getAdapter().getItem(0)).value);

		bar.selectTab(bar.getTabAt(2));
		idle();
		ListView friends = (ListView) ladder.findViewById(R.id.ladderFriendsListView);
		// The user added exactly one friend earlier in this test, so the friends tab counts "1"
		// for it.
		assertEquals("1", ((LadderEntry) friends.getAdapter().getItem(row(friends, email))).numFriends);
	}

	@Test
	public void friendsAndMeet() throws Exception {
		String friend = peerUser("pal", "1", "3", 120, "19");
		String notMet = peerUser("pal3", "0", "2", 110);
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "meme", 0);
		// Each add costs 3, so topping up 3 before each one leaves the balance at 0 for the meet
		// checks below.
		addDollars(email, 3);
		addFromLadder(cp, friend);
		addDollars(email, 3);
		addFromLadder(cp, notMet);

		tap(cp, R.id.btn_control_panel_to_friends);
		FriendsActivity list = next(FriendsActivity.class);
		// Keeps the controller of the friends list so the test can pause and resume that screen
		// after the detail screen changes the data.
		ActivityController<?> listScreen = shown;
		ListView view = (ListView) list.findViewById(R.id.friendsListView);
		assertEquals(2, view.getAdapter().getCount());
		// Row 0 must be pal, the friend added first, as the detail checks below expect.
		tapRow(view, 0);
		FriendDetailActivity detail = next(FriendDetailActivity.class);
		assertEquals("pal", text(detail, R.id.textFriendDetailUserName));
		assertEquals(string(R.string.user_sex_male), text(detail, R.id.textFriendDetailSex));
		assertEquals(string(R.string.user_level) + " 120", text(detail, R.id.textFriendDetailLevel));
		assertEquals("pal " + string(R.string.user_class_desc_short_prefix) + " tradizionalista", text(detail, R.id.textFriendDetailClassDesc));
		assertEquals("estroverso: 2", text(detail, R.id.textFriendDetailPsi_1));
		assertEquals("autostima: 2", text(detail, R.id.textFriendDetailPsi_7));
		assertEquals("invidioso: 0", text(detail, R.id.textFriendDetailPsi_17));

		Button meet = (Button) detail.findViewById(R.id.btnFriendDetailMeet);
		// A meet costs 7: 6 dollars are refused, one more lets it through and leaves 0.
		addDollars(email, 6);
		meet.performClick();
		yes();
		assertEquals(string(R.string.app_no_dollar), toast());
		addDollars(email, 1);
		meet.performClick();
		yes();
		// After a meet, the button stays disabled and refresh_friends_listview is set to 1 for the
		// list screen to pick up.
		assertFalse(meet.isEnabled());
		assertEquals(0, dollars(email));
		assertEquals(1, AppUtils.getPreference(app(), "refresh_friends_listview"));
		Cursor c = friends();
		assertEquals(1, c.getInt(c.getColumnIndexOrThrow("flag_meet")));

		// back on the list, the refresh flag reloads it: the met friend has a heart
		listScreen.pause().resume();
		idle();
		// Resuming consumes the flag and resets it to 0, so the list reloads once per change.
		assertEquals(0, AppUtils.getPreference(app(), "refresh_friends_listview"));
		// The row is built with no convertView, so its heart shows only what the adapter binds for
		// row 0.
		View row = view.getAdapter().getView(0, null, view);
		ImageView heart = (ImageView) row.findViewById(R.id.imgFriendsNewMess);
		assertEquals(R.drawable.hearth_blue, shadowOf(heart.getDrawable()).getCreatedFromResId());
		// the row reused for the friend not met shows no heart
		view.getAdapter().getView(1, row, view);
		// heart still points into the reused row, so the adapter must clear the image for a friend
		// not met, not only set it for a met one.
		assertNull(heart.getDrawable());
	}

	@Test
	public void friendsListRefreshFlag() throws Exception {
		String friend = peerUser("pal2", "0", "1", 1);
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "meme2", 0);
		addDollars(email, 10);
		tap(cp, R.id.btn_control_panel_to_friends);
		FriendsActivity list = next(FriendsActivity.class);
		// With no friends, the list screen shows a toast instead of setting an adapter.
		assertEquals(string(R.string.app_no_friends), toast());
		ActivityController<?> listScreen = shown;

		// adding a friend leaves the flag unset: the list reloads only when asked
		addFromLadder(cp, friend);
		listScreen.pause().resume();
		idle();
		// No adapter was ever set, so resuming without the flag leaves the list unloaded even
		// though a friend now exists.
		assertNull(((ListView) list.findViewById(R.id.friendsListView)).getAdapter());
	}

	@Test
	public void metAndOpinionBands() throws Exception {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "met", 0);
		// Each level pairs with the opinion at the same index. 99/100 and 249/250 pin two band
		// edges exactly, and a 0 entry means the opinion text ends with an empty line.
		int[] levels = { 0, 99, 100, 150, 249, 250 };
		int[] opinions = { 0, R.string.met_opinion_1, R.string.met_opinion_2, R.string.met_opinion_3, R.string.met_opinion_4, R.string.met_opinion_5 };
		tap(cp, R.id.btn_control_panel_to_met);
		next(MetActivity.class);
		// Checked before any peer meets the user: an empty met list gives a toast.
		assertEquals(string(R.string.app_no_met), toast());
		for (int i = 0; i < levels.length; i++) {
			String other = peerUser("m" + i, "0", "5", levels[i]);
			// Each peer records a meeting with this user through the meetFriend call, one met
			// entry per level.
			peer("meetFriend", "user_email", other, "target_email", email);
		}
		// The met screen is opened again so that it loads the meetings made above.
		tap(cp, R.id.btn_control_panel_to_met);
		MetActivity met = next(MetActivity.class);
		ListView list = (ListView) met.findViewById(R.id.metListView);
		assertEquals(levels.length, list.getAdapter().getCount());
		for (int i = 0; i < levels.length; i++) {
			tapRow(list, i);
			MetDetailActivity detail = next(MetDetailActivity.class);
			String hello = text(detail, R.id.textMetDetailHello);
			assertTrue(hello, hello.contains("Sono m" + i + ",") && hello.contains("Luca Bianchi") && hello.contains("coniglietta")
					&& hello.contains("livello " + levels[i]));
			String opinion = text(detail, R.id.textMetDetailOpinion);
			// The expected text is the lead-in, a space, the level and an ellipsis, then a newline
			// and the band's sentence. For example, index 2 expects the lead-in, " 100…", a
			// newline and met_opinion_2; level 0 leaves the second line empty.
			assertEquals(string(R.string.met_opinion_0) + " " + levels[i] + "…\n" + (opinions[i] == 0 ? "" : string(opinions[i])), opinion);
		}
	}
}
