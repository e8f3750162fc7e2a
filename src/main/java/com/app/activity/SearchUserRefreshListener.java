/*
 * Refresh button on the search screen: it disables adding a friend, removes the previous answer
 * views and fetches another user with a GetUserTask.
 */
package com.app.activity;

import android.view.View;

import com.app.network.GetUserTask;

class SearchUserRefreshListener implements View.OnClickListener{

    final SearchUserActivity activity;

    SearchUserRefreshListener(SearchUserActivity activity){
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        //disable add friend button
        activity.saveButton.setEnabled(false);

        // Old views are found by the ids 0, 1 and 2, so only answer views carrying those ids are
        // removed.
        for (int k=0; k<3; k++){
            View view = activity.findViewById((k));
            //rimuovo le view precedenti
            activity.answersLayout.removeView(view);
        }

        GetUserTask task = new GetUserTask(activity);   //initialize async task
        task.context = activity;
        task.execute();
    }
}
