/*
 * Reads a user's last question id from the local profile database off the UI thread. If the id is
 * valid, it asks RoomActivity to load that question; otherwise it logs and toasts an error. The
 * context field must be set before execute().
 */
package com.app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.RoomActivity;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;

public class LastQuestionIdTask extends AsyncTask {
    
    // set by the caller before execute()
    public Context context;
    private final String logTag = "GET_LAST_QUESTION_ID_TASK";
    private RoomActivity room;
    
    public LastQuestionIdTask(RoomActivity room) {
        this.room = room;
    }
        
    
    protected Integer queryLastQuestionId(String...params) {

        String targetEmail = params[0];
        int lastQuestionId;
        
        ProfileDao profileDao = new ProfileDao(context);    
        profileDao.open();
        // The int result autoboxes to the Integer that onPostExecute receives.
        lastQuestionId = profileDao.getLastQuestionId(targetEmail);

        profileDao.close();

        return lastQuestionId;        
        
    }
    
        
    protected void showLastQuestionId(Integer id) {
                    
        // -1 is the only value treated as failure. Any other id, including 0, is passed on to
        // loadQuestion.
        if(id != -1) {
            room.loadQuestion(id);
        }
        else {
                Log.e(logTag, "ERRORE! last_question_id = " + id);
                Toast.makeText(context, context.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
        }
        
    
    }
    
        

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
        
    }
 
    protected Object doInBackground(Object... params) {
        return queryLastQuestionId(java.util.Arrays.copyOf(params, params.length, String[].class));        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showLastQuestionId((Integer) result);
    }
    
    
      
    

}
