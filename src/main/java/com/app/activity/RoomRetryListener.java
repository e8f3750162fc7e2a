/*
 * Retry button in the room screen: submits answers through the activity, but only while its answer
 * task is still PENDING, matching the timer's finish check.
 */
package com.app.activity;

import android.os.AsyncTask;
import android.view.View;

class RoomRetryListener implements View.OnClickListener{

    final RoomActivity activity;

    RoomRetryListener(RoomActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        if (activity.answerTask.getStatus().equals(AsyncTask.Status.PENDING)) {
            //execute async task  to submit answers
            activity.submitAnswer();
        }

    }
}
