/*
 * Plays the quiz room as a logged-in user and checks what each answer changes locally: the
 * question id, the dollars and the buffer of unsent answers. It covers a time-out, going back to
 * an older room screen, the state upload on reaching question 10, and the end of the quest after
 * question 304.
 */
package com.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.activity.AfterRoomActivity;
import com.app.activity.ControlPanelActivity;
import com.app.activity.MyProfileActivity;
import com.app.activity.RoomActivity;
import com.app.database.AnswerBufferDao;
import com.app.psycoquest.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The quiz room and saving the profile state, with the dollars and sync rules. */
public class RoomTest extends AppTest {

	static int lastQuestion(String email) {
		return profile().getLastQuestionId(email);
	}

	static int buffered() {
		AnswerBufferDao dao = new AnswerBufferDao(app());
		dao.open();
		// Answers stored locally and not yet sent to the service.
		int size = dao.getAnswers().size();
		dao.close();
		return size;
	}

	static AfterRoomActivity answer(RoomActivity room, int choice) {
		RadioGroup group = (RadioGroup) room.findViewById(R.id.radioGuruAnswersX3);
		// choice is a child index of the radio group, 0 to 2 for the three answers.
		group.check(group.getChildAt(choice).getId());
		tap(room, R.id.btnRoomSave);
		return next(AfterRoomActivity.class);
	}

	@Test
	public void quizRoom() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "quiz", 0);
		tap(cp, R.id.btn_control_panel_to_room);
		// Counted before the room opens, so any cursor the room leaves open shows up as a
		// difference.
		long cursors = openCursors();
		RoomActivity room = next(RoomActivity.class);
		RoomActivity first = room;
		ActivityController<?> firstScreen = shown;
		assertEquals("Quanto ti descrive la parola «estroverso»?", text(room, R.id.textGuruQuestion));
		RadioGroup group = (RadioGroup) room.findViewById(R.id.radioGuruAnswersX3);
		String[] answers = { "Molto", "Abbastanza", "Poco" };
		for (int i = 0; i < 3; i++)
			assertEquals(answers[i], ((RadioButton) group.getChildAt(i)).getText().toString());
		// Counts down one per second of looper time: idling 10 seconds takes 30 to 20.
		assertEquals("30", text(room, R.id.textTimer));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("20", text(room, R.id.textTimer));

		AfterRoomActivity after = answer(room, 0);
		// One answer moves the id from 1 to 2, earns 1 dollar and buffers 1 answer.
		assertEquals(2, lastQuestion(email));
		assertEquals(1, dollars(email));
		assertEquals(1, buffered());
		assertEquals(cursors, openCursors());
		tap(after, R.id.btnRoomAfterOk);
		room = next(RoomActivity.class);
		assertEquals("Quanto ti descrive la parola «assertivo»?", text(room, R.id.textGuruQuestion));

		// left unanswered: sent at time-out, 2 dollars taken, floored at 0, nothing buffered
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		// With 1 dollar before, 1 - 2 = -1 is floored to 0.
		assertEquals("0", text(room, R.id.textTimer));
		next(AfterRoomActivity.class);
		assertEquals(3, lastQuestion(email));
		assertEquals(0, dollars(email));
		assertEquals(1, buffered());

		// back on the first room screen: it asks the next question and saves its answer too
		firstScreen.pause().resume();
		idle();
		// On resume the older screen shows question 3, not its first question, and its save button
		// is enabled again.
		assertEquals("Quanto ti descrive la parola «razionale»?", text(first, R.id.textGuruQuestion));
		assertTrue(first.findViewById(R.id.btnRoomSave).isEnabled());
		answer(first, 0);
		assertEquals(4, lastQuestion(email));
		assertEquals(2, buffered());
	}

	@Test
	public void stateSentEveryTenthQuestion() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "sync", 1);
		tap(cp, R.id.btn_control_panel_to_room);
		long cursors = openCursors();
		RoomActivity room = next(RoomActivity.class);
		// Nine answers take the id from 1 to 10, with choices 1, 2, 0, 1 and so on; only the ninth
		// save may show a dialog, and the loop stays on that last screen.
		for (int q = 1; q <= 9; q++) {
			int dialogs = ShadowDialog.getShownDialogs().size();
			AfterRoomActivity after = answer(room, q % 3);
			if (q < 9) {
				assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
				tap(after, R.id.btnRoomAfterOk);
				room = next(RoomActivity.class);
			}
		}
		// The upload empties the buffer and reports the update.
		assertEquals(string(R.string.app_profile_update), toast());
		assertEquals(0, buffered());
		assertEquals(cursors, openCursors());

		tap(cp, R.id.btn_control_panel_to_my_profile);
		MyProfileActivity my = next(MyProfileActivity.class);
		// Level is the next id, 10; nine answers earned 1 dollar each, since none timed out.
		assertEquals(string(R.string.user_level) + " 10", text(my, R.id.textMyProfileLevel));
		assertEquals(string(R.string.user_dollar) + " 9", text(my, R.id.textMyProfileDollar));
		// question q asks about trait q and its answer q % 3 is worth 2, 1 or 0 points
		assertEquals("empatico: 1", text(my, R.id.textMyProfilePsi_4));
		// Question 3 answered 0 scores 2; question 2 answered 2 scores 0.
		assertEquals("razionale: 2", text(my, R.id.textMyProfilePsi_3));
		assertEquals("estroverso: 1", text(my, R.id.textMyProfilePsi_1));
		assertEquals("assertivo: 0", text(my, R.id.textMyProfilePsi_2));

		// nothing buffered: the service answers "-3" and the app says nothing
		int toasts = ShadowToast.shownToastCount();
		shadowOf(cp).clickMenuItem(R.id.abUpdateProfile);
		yes();
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void questFinishedAfter304() {
		String email = newEmail();
		ControlPanelActivity cp = registerAndLogin(email, "last", 2);
		// Sets the local id to 304 and dollars to 0, so the room opens on the last question.
		profile().updateQuestionAndDollars(email, 304, 0);
		tap(cp, R.id.btn_control_panel_to_room);
		RoomActivity room = next(RoomActivity.class);
		assertEquals("Quanto ti descrive la parola «vanitoso»?", text(room, R.id.textGuruQuestion));
		tap(answer(room, 2), R.id.btnRoomAfterOk);
		room = next(RoomActivity.class);
		// After 304 the room shows its quest-finished layout instead of a question, and its OK
		// returns to the panel.
		assertNull(room.findViewById(R.id.textGuruQuestion));
		tap(room, R.id.btnRoomQuestFinishedOk);
		next(ControlPanelActivity.class);
	}
}
