package com.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.psycoquest.R;
import com.app.b.Ranking;
import com.app.b.Tally;
import com.app.network.LastQuestionIdTask;
import com.app.network.RoomMessageTask;
import com.app.network.SaveAnswerTask;
import com.app.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Quiz screen. Back is disabled, the timer stops on pause, and every resume asks for the last
 * question again.
 */
public class RoomActivity extends Activity
{
	CountDownTimer timer;
	TextView timerText;
	private RadioGroup answersGroup;
	private TextView questionText;
	private Button okButton;
	public HashMap answerIds = new HashMap();
	SaveAnswerTask answerTask = new SaveAnswerTask(this);
	public int currentQuestion;
	ImageButton saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.room);
	}

	/** blocca il timer */
	@Override
	protected void onPause()
	{
		super.onPause();
		// The timer is nulled after cancel so submitAnswer later skips cancelling it a second
		// time.
		if (this.timer != null) {
			this.timer.cancel();
			this.timer = null;
		}
	}

	/** il tasto "back" è disabilitato */
	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// This runs in onResume, not onCreate, so returning to the screen reloads the current
		// question.
		String email = (String) AppUtils.getPreference(this, "user_email");
		/**recuper l'ultima domanda fatta*/
		LastQuestionIdTask task = new LastQuestionIdTask(this);
		task.context = this;
		task.execute(email);
	}

	public void loadQuestion(int qId)
	{
		this.currentQuestion = qId;
		// Ids up to 304 are asked. 305 or more means the quest is over and shows the finished
		// layout.
		if (this.currentQuestion <= 304) {
			RoomMessageTask msgTask = new RoomMessageTask(this);
			msgTask.context = this;
			msgTask.execute(qId);
		} else {
			// domande esaurite: la quest è conclusa
			setContentView(R.layout.room_quest_finished);
			this.okButton = (Button)this.findViewById(R.id.btnRoomQuestFinishedOk);
			this.okButton.setOnClickListener(new RoomBackListener(this));
		}
	}

	public void showQuestion(HashMap result)
	{
		// Key 0 holds the question's Tally. Key 1 holds its Ranking answers.
		Tally question = (Tally) result.get(0);
		if (question != null) {
			questionText = (TextView)findViewById(R.id.textGuruQuestion);
			questionText.setText(question.text);
		}
		ArrayList<Ranking> answers = (ArrayList<Ranking>) result.get(1);
		if (answers != null) {
			answersGroup = (RadioGroup) findViewById(R.id.radioGuruAnswersX3);
			int i = 0;
			int size = answers.size();
			// The radio group needs at least as many children as there are answers. answerIds
			// maps each radio view id to the answer's id, which submitAnswer sends.
			for (i = 0; i < size; i++) {
				RadioButton answer = (RadioButton) answersGroup.getChildAt(i);
				answer.setText(answers.get(i).label);
				answerIds.put(answer.getId(), answers.get(i).answerId);
			}
		}

		timerText = (TextView)findViewById(R.id.textTimer);
		// 30000 ms with 1000 ms ticks gives 30 ticks.
		timer = new RoomCountdownTimer(this, 30000, 1000);
		timer.start();
		// an AsyncTask runs once: each question shown gets its own answer task
		answerTask = new SaveAnswerTask(this);
		answerTask.context = this;

		this.saveButton = (ImageButton)findViewById(R.id.btnRoomSave);
		this.saveButton.setOnClickListener(new RoomRetryListener(this));
	}

	public void submitAnswer()
	{
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		// If no answers were ever shown, nothing is sent.
		if (this.answersGroup != null) {
			// Disabling save stops a second submission of the same question.
			this.saveButton.setEnabled(false);
			int selectedId = this.answersGroup.getCheckedRadioButtonId();
			if (selectedId != -1) {
				int answerId = (Integer) answerIds.get(selectedId);
				Log.i("ROOM_ACTIVITY", "answer_id #" + answerId);
				// With a checked answer, dollars is 1. With none, the sentinel -1 is sent with
				// dollars -2.
				answerTask.dollars = 1;
				answerTask.execute(answerId);
			} else {
				Log.i("ROOM_ACTIVITY", "answer_id not selected");
				answerTask.dollars = -2;
				answerTask.execute(-1);
			}
		}
	}

}
