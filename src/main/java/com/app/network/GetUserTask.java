/*
 * Fetches one user profile from the getUserByRandomId service in the background and hands it to
 * SearchUserActivity.showUser on the UI thread, with a blocking progress dialog shown in between.
 * requestUser posts a fixed pass field and returns the raw body, and parseUser turns that body
 * into a two-entry map. Any failure on the way reaches showUser as null. The public context field
 * must be set before execute().
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.SearchUserActivity;
import com.app.b.FriendData;
import com.app.psycoquest.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GetUserTask extends AsyncTask {

	public Context context;
	private SearchUserActivity activity;
	private final String logTag = "GET_USER_TASK";
	private ProgressDialog progressDialog;
	private String endpoint = "getUserByRandomId/";
	
	public GetUserTask(SearchUserActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts only the pass form field. The body comes back with a newline after each line, and any
	 * exception leaves the empty string.
	 */
	private String requestUser() {
       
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
            List<NameValuePair> nvps = new ArrayList<NameValuePair>(1);
            
            // Add pass
            nvps.add(new BasicNameValuePair("pass", "SERVICE_PASS_PLACEHOLDER"));
            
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
	 * Expects a JSON array whose element 0 is an array holding the profile object and whose
	 * element 1 is an array of id_psi/val_tot objects. The result maps key 0 to a FriendData and
	 * key 1 to a map from the Integer id_psi to the val_tot string, so
	 * {"id_psi":"3","val_tot":"12"} gives 3 -> "12". A missing field, a non-numeric id_psi or
	 * unparsable text, such as the empty body of a failed request, returns null rather than a
	 * partial map.
	 */
	private HashMap parseUser(String response)
	{
		HashMap returnValue = new HashMap();
		JSONTokener tokener = new JSONTokener(response);
		try {
			JSONArray array = new JSONArray(tokener);
			JSONArray array0 = array.getJSONArray(0);
			JSONObject infoArray = array0.getJSONObject(0);
			FriendData friendData = new FriendData();
			friendData.email = infoArray.getString("email");
			friendData.sex = infoArray.getString("sex");
			friendData.age = infoArray.getString("age");
			friendData.nick = infoArray.getString("nick");
			friendData.lastQuestionId = infoArray.getString("last_question_id");
			// clazz is read as an int, while the other profile fields stay strings.
			friendData.clazz = infoArray.getInt("clazz");
			JSONArray array1 = array.getJSONArray(1);
			HashMap psiMap = new HashMap();
			for(int i = 0; i < array1.length(); i++) {
				JSONObject psi_tot = array1.getJSONObject(i);
				psiMap.put(Integer.valueOf(psi_tot.getString("id_psi")), psi_tot.getString("val_tot")); 
			}
			returnValue.put(0, friendData);
			returnValue.put(1, psiMap);
		}
		catch(Exception e) {
			e.printStackTrace();
			returnValue = null;
		}
		return returnValue;
	}
	
	/**
	 * Returns the map from parseUser, which is null when parsing failed.
	 */
	protected HashMap fetchUserInBackground(Void... params) {
        
		HashMap returnValue = new HashMap();
		
		String response = requestUser();
                      
		if(response != null) {
			returnValue = parseUser(response);
		}
        return returnValue;
        
	}
		
	protected void handleUserResult(HashMap content) {
        	        
		// showUser is also called with null when the request or the parsing failed.
		activity.showUser(content);
		
		// Cancelled after showUser on every outcome.
		progressDialog.cancel();
        	
	}

	protected void updateProgress(Void... values) {
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The Object varargs are copied into a Void[]; the request uses no arguments, so execute()
		// is called with none.
		return fetchUserInBackground(java.util.Arrays.copyOf(params, params.length, Void[].class));
	}
	
	@Override
	protected void onPostExecute(Object result) {
		handleUserResult((HashMap)result);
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
