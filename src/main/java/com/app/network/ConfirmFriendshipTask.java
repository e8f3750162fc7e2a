/*
 * Runs a meet request off the UI thread. onPreExecute shows a blocking progress dialog,
 * doInBackground checks the local dollar balance and only then posts both emails to the meetFriend
 * service, and onPostExecute reads the reply on the UI thread. A reply of "1" sets the meet flag
 * for the target in the local friend table, takes 7 dollars from the stored profile, sets the
 * friends list refresh preference and disables the activity's meet button. The public context
 * field must be assigned before execute(), and targetEmail is written in the background step and
 * read in the result step.
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.FriendDetailActivity;
import com.app.database.FriendDao;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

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
import org.apache.http.protocol.HTTP;

public class ConfirmFriendshipTask extends AsyncTask {

	/**
	 * Read in every phase, from onPreExecute to the result handling, but never assigned in this
	 * class, so the caller sets it before execute().
	 */
	public Context context;
	private FriendDetailActivity activity;
	private final String logTag = "CONFIRM_FRIENDSHIP_TASK";
	private ProgressDialog progressDialog;
	private String endpoint = "meetFriend/";
	/**
	 * Written by confirmInBackground and read by handleConfirmResult; AsyncTask calls
	 * onPostExecute only after doInBackground returns, so the value is in place when the "1"
	 * branch uses it.
	 */
	private String targetEmail;
	
	public ConfirmFriendshipTask(FriendDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts user_email and target_email as a URL-encoded form and returns the whole body with a
	 * newline after every line, which is why callers compare with trim(). Any exception is printed
	 * and swallowed, so the result is then the empty string; the connection manager is shut down
	 * in every case, so each call uses a new client.
	 */
	private String postMeetFriend(String userEmail, String targetEmail) {
       
        HttpClient httpClient = new DefaultHttpClient();
        
        // In a POST request, we don't pass the values in the URL.
        // Therefore we use only the web page URL as the parameter of the
        // HttpPost argument
        HttpPost httpPost = new HttpPost("https://www.quizservice.example/testWS/"+endpoint);

        String responseBody = "";

        // Because we're not passing values in the URL,
        // we should use a NameValuePair
        try {

            // Build the list of name/value pairs
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(2);
            
            // Add user email
            nvps.add(new BasicNameValuePair("user_email", userEmail));
            
            // Add target email
            nvps.add(new BasicNameValuePair("target_email", targetEmail));
            
           // Encode the parameters and add them to the request
            httpPost.setEntity(new UrlEncodedFormEntity(nvps));

            // Now we perform our request. Like before, we use our
            // HttpClient, and execute the POST request.
            
            HttpResponse response;

            // Send the request; It will place the response in var response
            response = httpClient.execute(httpPost);

            // The response var now contains the text the web page has placed
            // in its
            // <BODY></BODY> tags

            Log.i(logTag, "response (oggetto)---> " + response.toString());

            // We can use an InputStream to extract just the body of the
            // response, and
            // exclude the headers
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    response.getEntity().getContent(), HTTP.UTF_8));
            StringBuilder str = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                str.append(line + "\n");
            }
            in.close();
            responseBody = str.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return responseBody;
     }
		
	/**
	 * params[0] is sent as the user email and params[1] as the target, while the balance check
	 * uses the user_email preference. Any balance below 7, including zero or a negative one,
	 * returns "-2" with no request: a balance of 6 gives "-2", while 7 sends the request.
	 */
	protected String confirmInBackground(String... params) {

    	String responseBody = "";
		
    	// Controllo che l'utente abbia dollari sufficienti
    	ProfileDao dao = new ProfileDao(context);
    	dao.open();
    	
    	String myEmail = (String) AppUtils.getPreference(context, "user_email");
    	
    	int dollars = dao.getDollars(myEmail);
    	// The DAO is closed before any network call, so the database is not held open during the
    	// request.
    	dao.close();
    	
    	if(dollars <= 0) {
    		
    		responseBody = "-2";
    	}
    	else if(dollars < 7) {
    		responseBody = "-2";
    	}
    	else {
		
			targetEmail = params[1].toString();
	    	
	    	// Chiamo il Web Service
			responseBody = postMeetFriend(params[0].toString(), targetEmail); 
			
	    	if(responseBody != null) {
	    		Log.i(logTag, "doInBackground--->vediamo response = "+responseBody.toString());
	    	}
    	
    	}
		
		return responseBody;
        
	}
		
	/**
	 * Only a trimmed "1" charges the user. The meet flag is written first and the 7 dollars are
	 * taken only if that write succeeded, so a failed flag write leaves the balance alone. "-2"
	 * means too few dollars; anything else, including the empty body of a failed request, shows
	 * the generic error.
	 */
	protected void handleConfirmResult(String response) {
        	        
		Log.i(logTag, "doInBackground--->vediamo response = "+response.toString());
		
	    if(response.trim().equals("1")) {
        	// Inserisco il flag in locale
	    	FriendDao dao = new FriendDao(context);
    		dao.open();
    		boolean meetFlag = dao.setMeetFlag(targetEmail);
    		dao.close();
    		if(meetFlag) {
	    		// Tolgo 7 dollari all'utente
	    		ProfileDao d = new ProfileDao(context);
	    		d.open();
	    		// Passing -7 is how the cost is charged; a balance of 10 becomes 3.
	    		boolean dollars = d.addDollars((String) AppUtils.getPreference(context, "user_email"), -7);
	    		d.close();
	    		if(dollars) {
	    			// Imposto a 1 il flag di refresh della lista amici
	    		    AppUtils.setPreference(context, "refresh_friends_listview", Integer.valueOf(1));
	    			// The success toast and the disabled meet button come only after both database
	    			// writes succeed.
	    			Toast.makeText(context, 
        					"CONGRATULAZIONI: hai incontrato l'utente!!!", 
        						Toast.LENGTH_LONG).show();
	    			// Impedisco altri 'incontri' con l'utente
	    			activity.getMeetButton().setEnabled(false);
	    		}
	    		else {
	    			Toast.makeText(context, 
		        					context.getResources().getString(R.string.app_error), 
		        						Toast.LENGTH_LONG).show();
	    		}
    		}
    		else {
    			Toast.makeText(context, 
        						context.getResources().getString(R.string.app_error), 
        							Toast.LENGTH_LONG).show();
    		}
    	}
        // Caso in cui l'utente non abbia dollari
    	else if(response.trim().equals("-2")) {
    		Toast.makeText(context, 
					context.getResources().getString(R.string.app_no_dollar), 
		            					Toast.LENGTH_LONG).show();
    	}
    	else {
    		Toast.makeText(context, 
				context.getResources().getString(R.string.app_error), 
					Toast.LENGTH_LONG).show();
    	}
        
		// Runs after every branch, so the dialog from onPreExecute is always dismissed.
		progressDialog.cancel();
        	
	}

	protected void updateProgress(Void... values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The task is a raw AsyncTask, so the Object varargs are copied into a String[]; a
		// non-String argument to execute() makes this copy throw ArrayStoreException.
		return confirmInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleConfirmResult((String)result);
	}
		
	@Override
	protected void onPreExecute(){
		// Show Progress Dialog
		progressDialog = ProgressDialog.show(context, 
			context.getResources().getString(R.string.app_please_wait_title),
			context.getResources().getString(R.string.app_please_wait),
			true);
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		updateProgress((Void[])values);
	}
}
