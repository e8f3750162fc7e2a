/*
 * Uploads the local profile state and the buffered answers to the saveProfileState service, then
 * clears the buffer once the server confirms. doInBackground reads the profile from ProfileDao and
 * the answers from AnswerBufferDao, and postProfileState turns both into one form post.
 * onPostExecute acts on the trimmed reply. Answers stay in the buffer on any reply except "1", so
 * a later run sends them again. The public context must be set before execute(), because
 * onPreExecute uses it.
 */
package com.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.MyProfileActivity;
import com.app.b.FriendInfo;
import com.app.b.Ranking;
import com.app.database.AnswerBufferDao;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Task used for sync data with the DB server.
 */
public class SaveProfileStateTask extends AsyncTask<Void,Void,String> {

	private final String logTag = "SAVE_PROFILE_STATE_TASK";

	private String endpoint = "saveProfileState/";

	public Context context;
	private ProgressDialog progressDialog;

	/**
	 * Kept so that a MyProfileActivity caller can be restarted after a successful sync.
	 */
	private Activity activity;

	// CONSTRUCTOR
	public SaveProfileStateTask(Activity caller) {
		this.activity = caller;
	}

	/**
	 * Sends four profile fields plus one pair per buffered answer whose name and value are both
	 * the answer id; for answers 12 and 40 the body ends with 12=12&40=40. Returns the reply with
	 * a "\n" after each line, or "" on any exception.
	 */
	private String postProfileState(FriendInfo profile, ArrayList<Ranking> answers) {
		String response = "";
        HttpClient client = new DefaultHttpClient();
	    HttpPost post = new HttpPost("https://www.quizservice.example/testWS/" + endpoint);
	    try {
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        nameValuePairs.add(new BasicNameValuePair("user_email", profile.email));
	        nameValuePairs.add(new BasicNameValuePair("last_question_id", profile.lastQuestionId));
	        nameValuePairs.add(new BasicNameValuePair("dollar", profile.dollar));
	        nameValuePairs.add(new BasicNameValuePair("guru_dollar", profile.guruDollar));
			for (Ranking answer : answers) {
				nameValuePairs.add(new BasicNameValuePair(String.valueOf(answer.answerId), String.valueOf(answer.answerId)));
			}
	        post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
	        HttpResponse execute = client.execute(post);
          Log.i(logTag, "response (oggetto)---> " + execute.toString());
          BufferedReader in = new BufferedReader(new InputStreamReader(execute.getEntity().getContent(), "UTF-8"));
          String line = "";
		    StringBuilder buffer = new StringBuilder();
		    while ((line = in.readLine()) != null) {
		    	buffer.append(line).append("\n");
		    }
		    in.close();
		    response = buffer.toString();
 	    } catch (Exception e) {
 	    	response = "";
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(context
				, context.getResources().getString(R.string.app_please_wait_title)
				, context.getResources().getString(R.string.app_please_wait)
				, true);
	}

	@Override
	protected String doInBackground(Void... params) {
		String toReturn = "";
		// GET USER PROFILE
		ProfileDao profileDao = new ProfileDao(context); // class that manages data between program and db
		profileDao.open(); // open connection
		FriendInfo profile = profileDao.getProfile();
		profileDao.close();
		// GET ANSWER BUFFER
		AnswerBufferDao buffer = new AnswerBufferDao(context);
		buffer.open();
		ArrayList<Ranking> answers = buffer.getAnswers();
		buffer.close();
		// Both database reads finish and their connections are closed before the network call
		// starts.
		toReturn = postProfileState(profile, answers);
		return toReturn;
	}

	@Override
    protected void onPostExecute (String result) {
		// Closed first so the dialog goes away whatever the reply is.
		progressDialog.cancel();
		if (result != null) {
			Log.i(logTag, "onPostExecute--->vediamo response = " + result.toString());
			if (result.trim().equals("1")) {
				Toast.makeText(context, context.getResources().getString(R.string.app_profile_update), Toast.LENGTH_LONG).show();
				// The buffer is cleared only after the server reports success, so a failed upload
				// never drops answers.
				AnswerBufferDao buffer = new AnswerBufferDao(context);
				buffer.open();
				boolean result1 = buffer.clearAnswers();
				buffer.close();
			    if (result1) {
			    	Log.v(logTag, "ANSWER_BUFFER PULITO!");
			    } else {
			    	Log.d(logTag, "ATTENZIONE: PULIZIA ANSWER_BUFFER IN ERRORE O NESSUN ELEMENTO TROVATO DA PULIRE!");
			    }
				//Ripristina la MyProfileActivity al suo stato aggiornato
				if (this.activity instanceof MyProfileActivity) {
					// Finishing and restarting with the same intent recreates MyProfileActivity,
					// so it reloads the updated profile.
					Intent intent = this.activity.getIntent();
					this.activity.finish();
		        	this.activity.startActivity(intent);
			    }
			} else if (result.trim().equals("-3")){
				// A "-3" reply shows no toast and leaves the buffer as it is.
				Log.v(logTag, "NESSUN ANSWER_BUFFER DA SALVARE! NESSUNA AZIONE EFFETTUATA");
			} else {
				// Any other reply, including "" from a failed request, shows an error and keeps
				// the answers for the next sync.
				Toast.makeText(context, context.getResources().getString(R.string.app_profile_update_error), Toast.LENGTH_LONG).show();
			}
		}
	}
}
