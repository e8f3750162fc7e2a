/*
 * Loads a question and its answers from the local database off the UI thread, then switches
 * RoomActivity to the room layout and hands it both. The context field must be set before
 * execute(), because the database adapter is opened with it.
 */
package com.app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.RoomActivity;
import com.app.b.Tally;
import com.app.database.DatabaseAdapter;
import com.app.psycoquest.R;

import java.util.ArrayList;
import java.util.HashMap;

public class RoomMessageTask extends AsyncTask {
    
    // set by the caller before execute()
    public Context context;
    private RoomActivity room;
    private final String logTag = "GET_MESSAGE_TASK";
    private HashMap results = new HashMap();
    
    public RoomMessageTask(RoomActivity room) {
        this.room = room;
    }
    
   
    protected HashMap loadQuestionAndMessages(Integer ...params) {

        // params[0] is the question id and must be non-null, since it is dereferenced for this log
        // line and then unboxed.
        Log.i(logTag, "doInBackground---> current question to get by id = " + params[0].toString());
        
        int questionId = params[0];

        DatabaseAdapter db = new DatabaseAdapter(context);
        db.open();
        Tally question = db.getQuestionDao().getQuestion(questionId);
        ArrayList answers = db.getAnswerDao().getAnswersForQuestion(questionId);
        // The database is closed here, before the results leave this thread.
        db.close();
        
        // Key 0 holds the Tally and key 1 the answers list. The map is the results field, filled
        // once per run.
        results.put(0, question);
        results.put(1, answers);
        
        return results;
        
    }
    
        
    protected void showRoom(HashMap r) {
                
        // The room layout is set before showQuestion receives the map.
        room.setContentView(R.layout.room);
        room.showQuestion(r);
        
    }
    
        

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
        
    }
 
    protected Object doInBackground(Object... params) {
        return loadQuestionAndMessages(java.util.Arrays.copyOf(params, params.length, Integer[].class));        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showRoom((HashMap) result);
    }
    


}
