/*
 * Logs the current user out locally, with no network request. The background step clears the
 * loggedIn flag of the profile named by the user_email preference, and the UI step returns to
 * MainActivity, clearing the activities above it, or shows an error. No progress dialog is used,
 * and context must be set before execute() because the background step already reads it.
 */
package com.app.network;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.app.activity.MainActivity;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

public class LogoutTask extends AsyncTask {

	public Context context;
	private final String logTag = "LOGOUT_TASK";
	
	public LogoutTask() {
	}

	/**
	 * Returns "1" when setLogin succeeded and "0" otherwise, the same kind of string reply the
	 * network tasks handle.
	 */
	protected String logoutInBackground(Void... params) {

    	String responseBody = "";
		
    	// Aggiorno il loggedIn del profilo locale
    	ProfileDao dao = new ProfileDao(context);
    	dao.open();
    	String email = (String) AppUtils.getPreference(context, "user_email");
    	boolean result = dao.setLogin(email, 0);
    	dao.close();
    	
    	if(result) {
    		responseBody = "1";
    	}
    	else {
    		responseBody = "0";
    	}
		
		return responseBody;
        
	}
		
	protected void handleLogoutResult(String content) {
        	        
        // Any reply other than a trimmed "1" shows the generic error and stays on the current
        // screen.
        if(content != null) {
        	
        	Log.d(logTag, "Logout result = "+content.toString());
        	
        	// Caso Logout OK
        	if(content.trim().equals("1")) {
        		
        		// Vado alla Home page
    			Intent nextScreenIntent = new Intent(context, MainActivity.class);
    			// Chiudo tutte le activity ed apro la MainActivity
    		    nextScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    			context.startActivity(nextScreenIntent);
    			
        	}
        	else {
        		Toast.makeText(context, 
					context.getResources().getString(R.string.app_error), 
						Toast.LENGTH_LONG).show();
        	}
        }
        
	}

	@Override
	protected Object doInBackground(Object... params) {
		return logoutInBackground(java.util.Arrays.copyOf(params, params.length, Void[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleLogoutResult((String)result);
	}
		
	@Override
	protected void onPreExecute(){
	}
	
}
