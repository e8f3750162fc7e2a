/*
 * Adds another user as a friend after checking that the signed-in user can pay for it.
 * doInBackground reads the local dollar balance and compares it with the cost reported by the
 * caller, and only then posts the two emails to the saveFriend service. onPostExecute reads the
 * trimmed reply and, on "1", stores the friend locally and debits the cost. The friend details are
 * copied from the execute arguments into fields in doInBackground, and onPostExecute later saves
 * them from there. The public context must be assigned before execute(), since onPreExecute
 * already uses it to show the progress dialog.
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.SearchUserActivity;
import com.app.b.Profile;
import com.app.database.FriendDao;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;
import com.app.view.LadderQuestFragment;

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
 * Task used for saving a user as a friend.
 */
public class SaveFriendTask extends AsyncTask<String,Void,String> {

	private final String logTag = "GET_USERS_TASK";

	/**
	 * Holds the caller only when it is a SearchUserActivity or a LadderQuestFragment; any other
	 * object leaves it null, so the cost and class lookups are skipped and the debit falls back to
	 * its default.
	 */
	private Object caller;

	private String endpoint = "saveFriend/";

	private String userEmail;
	private String friendEmail;
	private String friendNick;
	private String friendSex;
	private String friendAge;
	/**
	 * Taken from the caller when the request is sent, so the stored friend gets the class selected
	 * there.
	 */
	private int friendClazz;

	public Context context;
	private ProgressDialog progressDialog;

	// CONSTRUCTOR
	public SaveFriendTask(Object caller) {
		if (caller instanceof SearchUserActivity)
			this.caller = caller;
		if (caller instanceof LadderQuestFragment)
			this.caller = caller;
	}

	/**
	 * Posts the form fields my_email and dest and returns the whole reply body with a "\n" after
	 * each line, so a reply of 1 comes back as "1\n" and callers must trim it. Any exception,
	 * including a network failure, yields "", which onPostExecute reports as a generic error.
	 */
	private String postSaveFriend(String myEmail, String dest) {
		String response = "";
        HttpClient client = new DefaultHttpClient();
	    HttpPost post = new HttpPost("https://www.quizservice.example/testWS/" + endpoint);
	    try {
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
	        nameValuePairs.add(new BasicNameValuePair("my_email", myEmail));
	        nameValuePairs.add(new BasicNameValuePair("dest", dest));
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
			// Runs on both paths so the client built for this call releases its connections; every
			// call creates a new client.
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
	protected String doInBackground(String... params) {
		String toReturn = "";
		ProfileDao profile = new ProfileDao(context);
		profile.open();
		// The balance is read for the user_email preference, not for params[0], so the check
		// applies to the device's signed-in user.
		int dollars = profile.getDollars((String)AppUtils.getPreference(context, "user_email"));
		profile.close();
		// "-2": not enough dollars for the requested action
		if (dollars<=0) {
			toReturn = "-2";
		} else if (caller instanceof SearchUserActivity
				&& dollars < ((SearchUserActivity) caller).getCost()) {
			toReturn = "-2";
		} else if (caller instanceof LadderQuestFragment
				&& dollars < ((LadderQuestFragment) caller).getCost()) {
			toReturn = "-2";
		} else {
			// Expects at least five arguments in the order user email, friend email, nick, sex,
			// age; fewer throws ArrayIndexOutOfBoundsException on the background thread.
			userEmail = params[0].toString();
			friendEmail = params[1].toString();
			friendNick = params[2].toString();
			friendSex = params[3].toString();
			friendAge = params[4].toString();
			if (caller instanceof SearchUserActivity)
				friendClazz = ((SearchUserActivity)caller).getClazz();
			if (caller instanceof LadderQuestFragment)
				friendClazz = ((LadderQuestFragment)caller).getSelectedClazz();
			toReturn = postSaveFriend(userEmail, friendEmail);
		}
		return toReturn;
	}

	@Override
    protected void onPostExecute (String result) {
		Log.i(logTag, "doInBackground--->vediamo response = " + result.getClass() + " ---> " + result.toString());
		if (result.trim().equals("1")) {
			Profile friend = new Profile();
			friend.email = userEmail;
			friend.recipient = friendEmail;
			friend.nick = friendNick;
			friend.sex = friendSex;
			friend.age = friendAge;
			friend.clazz = friendClazz;
			FriendDao myFriend = new FriendDao(context);
			myFriend.open();
			long insertId = myFriend.insertFriend(friend);
			myFriend.close();
			// insertFriend returning -1 or -3 means no row was added, so dollars are charged only
			// once the friend is actually stored locally.
			if (insertId != -1 && insertId != -3) {
				Log.d(logTag, "inserimento ok!");
				// This default applies only when caller is null, that is, neither supported type.
				int cost = 3;
				if (caller instanceof SearchUserActivity)
					cost = ((SearchUserActivity)caller).getCost();
				if (caller instanceof LadderQuestFragment)
					cost = ((LadderQuestFragment)caller).getCost();
				// subtract the cost from the user's dollars
				ProfileDao profileDao = new ProfileDao(context); // classe che gestisce e cura i dati tra programma e db
				profileDao.open(); // apre la connessione
				// The negative amount debits the balance, e.g. a cost of 3 lowers 10 dollars to 7;
				// the success toast depends on this update as well as on the insert.
				boolean result1 = profileDao.addDollars((String)AppUtils.getPreference(context, "user_email"), - cost);
				profileDao.close(); // chiude la connessione
			    if (result1) {
			    	Log.v(logTag, "update dollars ok!");
					Toast.makeText(context, context.getResources().getString(R.string.app_user_added_ok), Toast.LENGTH_LONG).show();
			    }
			} else if (insertId == -3) { // user already among the friends
				Log.v(logTag, "non ho inserimento! Utente gia' esistente tra gli amici");
			} else {
				Log.e(logTag, "inserimento ko!");
			}
		} else if (result.trim().equals("-2")) {
			// Shown both when the local balance check failed and when the server itself replied
			// "-2".
			Toast.makeText(context, context.getResources().getString(R.string.app_no_dollar), Toast.LENGTH_LONG).show();
		} else if (result.trim().equals("-3")) {
			Toast.makeText(context, context.getResources().getString(R.string.app_user_already_added), Toast.LENGTH_LONG).show();
		} else {
			// Any other reply, including "" from a failed request, shows the generic error.
			Toast.makeText(context, context.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
		}
	    // Closes the dialog opened in onPreExecute once every branch has run.
	    progressDialog.cancel();
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}

}
