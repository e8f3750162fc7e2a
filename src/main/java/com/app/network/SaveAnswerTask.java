/*
 * Saves one answer id to the local answer buffer in the background. On the UI thread it then
 * advances the stored profile's last question id and dollar total and moves RoomActivity on to
 * AfterRoomActivity. The caller sets the public dollars field before execute(), and the result
 * step reads the activity's currentQuestion and clears its answerIds.
 */
package com.app.network;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.AfterRoomActivity;
import com.app.activity.RoomActivity;
import com.app.database.AnswerBufferDao;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

public class SaveAnswerTask extends AsyncTask {

	private RoomActivity activity;
	public Context context;
	private final String logTag = "SAVE_ANSWER_ID_TASK_TASK";
	/**
	 * Written to the profile as the new total; it is not added to the stored balance.
	 */
	public int dollars;
	
	public SaveAnswerTask(RoomActivity activity) {
		this.activity = activity;
		this.context = activity;
	}
		
	/**
	 * An answer id of -1 skips the buffer insert and still reports 1, so the profile update and
	 * the screen change still happen; any other id returns the result of saveAnswer.
	 */
	protected Integer saveAnswerInBackground(Integer... params) {

    	int isOk = 1;

    	Log.i(logTag, "doInBackground---> answer to save = "+params[0].toString());
		
		if(params[0] != -1) {
    	// Inserisco i dati nell'AnswerBufferDao
		AnswerBufferDao dao = new AnswerBufferDao(this.context);
		dao.open();
		isOk = dao.saveAnswer(params[0]);
		dao.close();
		}
		
		return isOk;
	}
	
	protected void updateProgress(Void... values) {}

	/**
	 * -1 is the only value treated as failure; any other result goes ahead. If currentQuestion is
	 * 4, the stored last question id becomes 5.
	 */
	protected void handleSaveResult(Integer isOk) {
		
		Log.v(logTag, "se isOk != -1 allora OK. isOk = "+isOk);
        
        if(isOk != -1) { 
        	// aggiorno il lastQuestionId e dollars del mio profilo
    		String email = (String) AppUtils.getPreference(context, "user_email");
    		int lastQuestionId = activity.currentQuestion;
    		int increasedLastQuestionId = lastQuestionId + 1;
    		int increasedDollars = dollars;
    		ProfileDao dao = new ProfileDao(context);
    		dao.open();
    		boolean updateResult = dao.updateQuestionAndDollars(email, increasedLastQuestionId, increasedDollars);
    		Log.d(logTag, "vediamo che succede dopo gli UPDATE");
    		// These read-backs run before close(), while the DAO is still open.
    		Log.d(logTag, "lastQuestionId = "+dao.getLastQuestionId(email));
    		Log.d(logTag, "dollars = "+dao.getDollars(email));
    		dao.close();
    		
    		// answerIds is cleared only when the update succeeded, so on failure the activity
    		// keeps the answers it collected.
    		if(updateResult) {
    			
    			Log.v(logTag, "l'update del lastQuestionId ok! lastQuestionId = "+lastQuestionId+" increasedLastQuestionId = "+increasedLastQuestionId);
    			
    			// Azzero la variabile di campagna answerIds
    			this.activity.answerIds.clear();
        		// Vado alla AfterRoomActivity
        		Intent nextScreenIntent = new Intent(context, AfterRoomActivity.class);
    			this.activity.startActivity(nextScreenIntent);
    		}
    		else {
    			
    			Log.e(logTag, "ERRORE! l'update del lastQuestionId ha fallito! lastQuestionId = "+lastQuestionId+" increasedLastQuestionId = "+increasedLastQuestionId);
    			
				Toast.makeText(context, 
						context.getResources().getString(R.string.app_error), 
						Toast.LENGTH_LONG).show();
    		}
        }
        else {
        	
    		Log.e(logTag, "ERRORE! l'insert della answerId ha fallito!");
			
			Toast.makeText(context, 
					context.getResources().getString(R.string.app_error), 
					Toast.LENGTH_LONG).show();
        }
		
	}

	@Override
	protected Object doInBackground(Object... params) {
		return saveAnswerInBackground(java.util.Arrays.copyOf(params, params.length, Integer[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleSaveResult((Integer)result);
	}
		
	@Override
	protected void onPreExecute(){
		// NESSUN Progress Dialog
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Void[])values);
	}
}
