/*
 * Registers a new account. The background step refuses when the local database already holds a
 * profile with an email; otherwise it encodes sex and temperament and posts eight form fields to
 * the insertUser service. On a "1" reply the UI step stores a local profile with the email and
 * nickname, switches the activity to the register_ok layout showing the credentials and wires its
 * button to open MainActivity. The email, psw and nickname fields carry values from doInBackground
 * to onPostExecute, and the public context must be assigned before execute().
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.app.activity.RegisterActivity;
import com.app.b.FriendInfo;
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
import org.apache.http.protocol.HTTP;

public class InsertUserTask extends AsyncTask {

	public Context context;
	/**
	 * Written in insertInBackground and read in handleResponse; psw is used only for the text on
	 * the success screen.
	 */
	String email;
	String psw;
	String nickname;
	private RegisterActivity activity;
	private final String logTag = "INSERT_USER_TASK";
	private ProgressDialog progressDialog;
	private String endpoint = "insertUser/";
	
	public InsertUserTask(RegisterActivity activity) {
		this.activity = activity;
	}

	/**
	 * Sends the eight values as a URL-encoded form under the keys the service reads. It returns
	 * the body with a newline after each line, or the empty string when any exception occurs, and
	 * always shuts the client down.
	 */
	private String postUser(String email, String psw, 
    						String nick, String name, String surname, 
    						String sex, String age, String clazz) {
       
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
            nvps.add(new BasicNameValuePair("psw", psw));
            
            // Add nickname
            nvps.add(new BasicNameValuePair("nick", nick));
            
           // Add name
            nvps.add(new BasicNameValuePair("name", name));
            
            // Add surname
            nvps.add(new BasicNameValuePair("surname", surname));
            
            // Add sex
            nvps.add(new BasicNameValuePair("sex", sex));
            
            // Add age
            nvps.add(new BasicNameValuePair("age", age));
            
            // Add clazz
            nvps.add(new BasicNameValuePair("clazz", clazz));
            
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
     * Maps the six listed temperament words to "0" through "5". Any other word, including one with
     * different capitalisation, falls back to "0", the same code as "sociale"; a null argument
     * throws NullPointerException.
     */
    private String encodeTemperament(String temperament) {
    	String encodedTemperament = "";
    	
    	if(temperament.equals("sociale")) {encodedTemperament = "0";}
    	else if(temperament.equals("avventuroso")) {encodedTemperament = "1";}
    	else if(temperament.equals("passionale")) {encodedTemperament = "2";}
    	else if(temperament.equals("tradizionalista")) {encodedTemperament = "3";}
    	else if(temperament.equals("ribelle")) {encodedTemperament = "4";}
    	else if(temperament.equals("spirituale")) {encodedTemperament = "5";}
    	else {encodedTemperament = "0";}
    	
    	return encodedTemperament;
    }
	
	/**
	 * params must hold eight strings in this order: email, password, nickname, name, surname, sex
	 * word, age and temperament word. When the local profile already has a non-empty email, "-3"
	 * is returned and nothing is sent; a null profile, or one whose email is null or empty, lets
	 * registration go ahead.
	 */
	protected String insertInBackground(String... params) {

    	String name = "";
    	String surname = "";
    	String sex = "";
    	String age = "";
    	String clazz = "";
		
		String responseBody = "";
		
		// Estraggo l'email dell'eventuale profilo presente
		ProfileDao dao = new ProfileDao(context);
		dao.open();
		FriendInfo previousProfile = dao.getProfile();
		dao.close();
		
		if(previousProfile != null && previousProfile.email != null && !previousProfile.email.isEmpty()) {
			responseBody = "-3";
		}
		else {
		
			// Estraggo tutti i valori
			email = params[0].toString();
	    	psw = params[1].toString();
	    	nickname = params[2].toString();
	    	name = params[3].toString();
	    	surname = params[4].toString();
	    
	    	// Only "femmina" gives "0"; any other value, such as "maschio" or an empty string, is
	    	// sent as "1".
	    	if(params[5].toString().equals("femmina")) {
	    		sex = "0";
	    	}
	    	else {
	    		sex = "1";
	    	}
	    
	    	age = params[6].toString();
	    	clazz = encodeTemperament(params[7].toString());
		
	    	// Chiamo il Web Service
	    	responseBody = postUser(email, psw, nickname, name, surname, sex, age, clazz);
		}
        
		return responseBody;
        
	}
		
	/**
	 * The local profile is inserted only after the service returned "1". "-2" means the email is
	 * already registered with the service, "-3" comes from the local check in insertInBackground,
	 * and anything else, including the empty body of a failed request, shows the generic error.
	 */
	protected void handleResponse(String content) {
        	        
		// Se c'e' una risposta del web service
        if(content != null) {
        	if(content.trim().equals("1")) {
        		// Inserisco il profilo nel DB locale
            	ProfileDao dao = new ProfileDao(context);
        		dao.open();
        		// Only email and nick are filled; other FriendInfo fields keep their defaults.
        		FriendInfo profile = new FriendInfo();
        		profile.email = email;
        		profile.nick = nickname;
        		
        		int result = dao.insertProfile(profile);
        		dao.close();
        		// The success screen appears only when insertProfile returns 1. setContentView
        		// then replaces the form, so the text view and button looked up next come from
        		// register_ok.
        		if(result == 1) {
        			// Show the result OK
        			activity.setContentView(R.layout.register_ok);
        			((TextView)activity.findViewById(R.id.textRegisterOk_2)).setText(
        				context.getResources().getString(R.string.register_text_ok_2)+
        				"\n" +
        				context.getResources().getString(R.string.login_email) + " " + email + "\n" +
        				context.getResources().getString(R.string.login_psw) + " " + psw + "\n" +
        				context.getResources().getString(R.string.login_nick) + " " + nickname);
	        		Button startButton = (Button)activity.findViewById(R.id.buttonRegisterOk);
	        		// The listener reads this task's context when clicked.
	        		startButton.setOnClickListener(new MainActivityClickListener(this));
        		}
        		else {
        			Toast.makeText(context, 
        				context.getResources().getString(R.string.app_error), 
							Toast.LENGTH_LONG).show();
        		}
        	}
        	// Caso email gia' registrata
        	else if(content.trim().equals("-2")) {
        		Toast.makeText(context, 
					context.getResources().getString(R.string.app_user_exists), 
						Toast.LENGTH_LONG).show();
        	}
        	// Caso in cui esista gia' un profilo nel DB locale
        	else if(content.trim().equals("-3")) {
        		Toast.makeText(context, 
    					context.getResources().getString(R.string.app_profile_no_more), 
    						Toast.LENGTH_LONG).show();
        	}
        	else {
        		Toast.makeText(context, 
					context.getResources().getString(R.string.app_error), 
						Toast.LENGTH_LONG).show();
        	}
        }
        
		// Cancelled on every outcome, after the layout change or toast.
		progressDialog.cancel();
        	
	}

	@Override
	protected Object doInBackground(Object... params) {
		// A non-String argument to execute() makes this copy throw ArrayStoreException.
		return insertInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleResponse((String)result);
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
