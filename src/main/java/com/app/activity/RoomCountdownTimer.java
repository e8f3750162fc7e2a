/*
 * Countdown for a room session: each tick shows whole seconds left, the last seconds turn the text
 * a different colour, and finishing disables saving and submits answers.
 */
package com.app.activity;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.CountDownTimer;

class RoomCountdownTimer extends CountDownTimer{

    final RoomActivity activity;

    RoomCountdownTimer(RoomActivity activity, long start, long step){
        super(start, step);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.timerText.setText("0");

        activity.saveButton.setEnabled(false);

        // Submission happens only while the answer task is still PENDING, the same check
        // RoomRetryListener makes.
        if (activity.answerTask.getStatus().equals(AsyncTask.Status.PENDING)) {
            //execute async task  to submit answers
            activity.submitAnswer();
        }

    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (millisUntilFinished<6000){
            activity.timerText.setTextColor(Color.parseColor("#A5009E"));
        }

        // Integer division floors the seconds: 5999 ms shows 5, so the colour change below 6000 ms
        // starts on the tick showing 5.
        activity.timerText.setText(""+millisUntilFinished / 1000);
    }
}
