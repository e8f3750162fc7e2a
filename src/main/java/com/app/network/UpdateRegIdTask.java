/*
 * Obtains a Google Cloud Messaging registration id and sends it with the user's email to the
 * updateRegId service. doInBackground registers and posts on the background thread. onPostExecute
 * stores the id and the current app version code in preferences only when the server replies "1".
 * The public context must be set before execute(), because GoogleCloudMessaging.getInstance and
 * the preference writes both use it.
 */
package com.app.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.ControlPanelActivity;
import com.app.util.AppUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.BufferedReader;
import java.io.IOException;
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
public class UpdateRegIdTask extends AsyncTask<String, Void, String> {

	private final String logTag = "UPDATE_REG_ID_TASK";

	private String endpoint = "updateRegId/";

	/**
	 * Written in doInBackground and read in onPostExecute, which AsyncTask runs afterwards, so the
	 * saved id is the one just sent.
	 */
	private String regId;

	public Context context;

	private GoogleCloudMessaging gcm;

	// CONSTRUCTOR
	public UpdateRegIdTask() {
	}

	/**
	 * Returns the reply with a "\n" after each line, or "" on any exception, which is why
	 * onPostExecute trims before comparing.
	 */
	private String postRegId(String myEmail, String regId) {
		String response = "";
        HttpClient client = new DefaultHttpClient();
	    HttpPost post = new HttpPost("https://www.quizservice.example/testWS/" + endpoint);
	    try {
	    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
	        nameValuePairs.add(new BasicNameValuePair("my_email", myEmail));
	        nameValuePairs.add(new BasicNameValuePair("gcm_reg_id", regId));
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
	}

	@Override
	protected String doInBackground(String... params) {
		String toReturn = "";
		try {
			// Get GCM ID
			if (gcm == null) {
                gcm = GoogleCloudMessaging.getInstance(context);
            }
            // register blocks on the network, so it must run here off the UI thread; an
            // IOException skips the post and leaves "" as the result.
            regId = gcm.register("YOUR_GCM_SENDER_ID");
            Log.v(logTag, "GCM ###### regId = " + regId);
			// params[0] is the user's email, sent as my_email.
			toReturn = postRegId(params[0].toString(), regId);
		} catch (IOException ie) {
			Log.e(logTag, "GCM ###### Errore registrazione al GCM!!!!!!!! " + ie.getMessage());
		}
		return toReturn;
	}

	@Override
    protected void onPostExecute (String result) {
		Log.v(logTag, "doInBackground: vediamo response = " + result.toString());
		if (result != null) {
		    // Preferences change only on "1"; an empty result from a failed registration or post
		    // leaves the stored reg_id and app_version unchanged.
		    if (result.trim().equals("1")) {
			    Log.v(logTag, "onPostExecute()--->regId AGGIORNATO CORRETTAMENTE");
			    int version = ControlPanelActivity.getVersionCode(context);
                Log.v(logTag, "onPostExecute()--->salvo regId = " + regId + " appVersion = " + version);
                AppUtils.setPreference(context, "reg_id", regId);
                // Storing the version code next to the id records which app version the saved id
                // was obtained under.
                AppUtils.setPreference(context, "app_version", Integer.valueOf(version));
            } else {
                Log.e(logTag, "onPostExecute()--->regId NON si e' aggiornato correttamente");
            }
		}
	}

	@Override
	protected void onProgressUpdate(Void... values) {
	}

}
