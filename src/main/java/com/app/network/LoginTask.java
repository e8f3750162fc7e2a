/*
 * Logs a user in. The background step posts the email and password to the cgLogin service. On a
 * "1" reply the UI step marks the local profile as logged in, stores the email as the user_email
 * preference and opens ControlPanelActivity. A blocking progress dialog stays up from onPreExecute
 * until the result is handled. The email field carries the address from the background step to the
 * result step, and the public context must be set before execute().
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.ControlPanelActivity;
import com.app.activity.LoginActivity;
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

public class LoginTask extends AsyncTask {

	public Context context;
	private LoginActivity activity;
	private final String logTag = "LOGIN_TASK";
	private ProgressDialog progressDialog;
	private String endpoint = "cgLogin/";
	/**
	 * Written by loginInBackground; handleLoginResult uses it for the local login flag and the
	 * user_email preference.
	 */
	String email;
	
	public LoginTask(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts email and psw as a URL-encoded form. The body comes back with a newline after each
	 * line, so replies are compared after trim(), and any exception yields the empty string.
	 */
	private String postLogin(String email, String password) {
       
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
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(7);
            
            // Add email
            nvps.add(new BasicNameValuePair("email", email));
            
        	// Add password
            nvps.add(new BasicNameValuePair("psw", password));
                        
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
	 * params[0] is the email and params[1] the password; fewer than two elements throws
	 * ArrayIndexOutOfBoundsException on the background thread.
	 */
	protected String loginInBackground(String... params) {

    	String password = "";
    	
		String responseBody = "";
		
		// Estraggo tutti i valori
		email = params[0].toString();
    	password = params[1].toString();
		
    	// Chiamo il Web Service
    	responseBody = postLogin(email, password);
    	
		return responseBody;
        
	}
		
	/**
	 * A trimmed "1" means success and "-2" a wrong email or password; anything else, including the
	 * empty body of a failed request, shows the generic error.
	 */
	protected void handleLoginResult(String content) {
        	        
		// Se c'e' una risposta del web service
        if(content != null) {
        	
        	Log.d(logTag, "Login result = "+content.toString());
        	
        	// Caso Login OK
        	if(content.trim().equals("1")) {
        		
        		// Aggiorno l'attributo loggedIn del profilo locale
        		ProfileDao dao = new ProfileDao(context);
        		dao.open();
        		// When setLogin returns false, the preference is not changed and the control panel
        		// is not opened, even though the service accepted the login.
        		boolean loginResult = dao.setLogin(email, 1);
        		dao.close();
        		
        		// Other tasks in this package read user_email back as the current user, so it is
        		// written only after the local login flag is set.
        		if(loginResult) {
        			
        			// Modifico la preferenza di sistema user_email
        	    	AppUtils.setPreference(context, "user_email", email);
        			
        			// Vado al Control Panel
        			Intent nextScreenIntent = new Intent(context, ControlPanelActivity.class);
        			context.startActivity(nextScreenIntent);
        		}
        		else {
        			Toast.makeText(context, 
        							context.getResources().getString(R.string.app_error), 
        							Toast.LENGTH_LONG).show();
        		}
        	}
        	// Caso utente o password errati
        	else if(content.trim().equals("-2")) {
        		Toast.makeText(context, 
        					context.getResources().getString(R.string.app_invalid_login), 
        					Toast.LENGTH_LONG).show();
        	}
        	else {
        		Toast.makeText(context, 
					context.getResources().getString(R.string.app_error), 
						Toast.LENGTH_LONG).show();
        	}
        }
        
		// Cancelled on every outcome, after the activity start or the toast.
		progressDialog.cancel();
        	
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A non-String argument to execute() makes this copy throw ArrayStoreException.
		return loginInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleLoginResult((String)result);
	}
		
	@Override
	protected void onPreExecute(){
		// Show Progress Dialog
		progressDialog = ProgressDialog.show(context, 
			context.getResources().getString(R.string.app_please_wait_title),
			context.getResources().getString(R.string.app_please_wait),
			true);
	}
	
}
