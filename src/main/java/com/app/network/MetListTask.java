/*
 * Fetches the list of users the given user has met and hands MetActivity a map of their emails and
 * nicks. onPreExecute shows a progress dialog using the context field, which must be set before
 * execute(). doInBackground makes the request and parses the reply through fetchMet, and
 * onPostExecute delivers the map and dismisses the dialog. The map has the email list under key 0
 * and an email-to-nick map under key 1.
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.MetActivity;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MetListTask extends AsyncTask {
    
    private MetActivity activity;
    private ProgressDialog progressDialog;
    private final String logTag = "GET_USER_TASK";
    private String endpoint = "getMet/";
    // set by the caller before execute()
    public Context context;
    
    public MetListTask(MetActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Posts user_email and returns the whole body. A caught exception returns null rather than the
     * empty default, and fetchMet turns that null into an empty map.
     */
    private String fetchResponse(String userEmail) {
        
        Log.i(logTag, "CHIAMO WEBB ZEVVICE.....");
        
        String response = "";
        HttpResponse res;
        
        StringBuilder sb = null;

        HttpClient client = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://www.api-host.example/testWS/" + endpoint);
        
        try {            
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);            
            nameValuePairs.add(new BasicNameValuePair("user_email", userEmail));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));   
            
            //execute
            res = client.execute(httppost); 
            
            Log.i(logTag, "response (oggetto)---> " + res.toString());
            
            //response to String:            
            BufferedReader reader = new BufferedReader(new InputStreamReader(res.getEntity().getContent(), "UTF-8"));
            sb = new StringBuilder();
            String line = null;
            
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
            
            reader.close();     
    
            response = sb.toString();
    
        } 
        catch (Exception e) {
                e.printStackTrace();
        
                // The finally block still runs after this return, shutting the client down.
                return null;
        }
        finally {
            client.getConnectionManager().shutdown();
        }
    
        return response;
    }
    
    
    
    /**
     * Each array element must carry my_email and nick. The list keeps the server's order, while
     * the nick map is keyed by email. For example, two elements with the same email add it twice
     * to the list but leave only the later nick in the map.
     */
    private HashMap parseMetList(String response) {
                
        HashMap map = new HashMap();
        ArrayList<String> users;
        users = new ArrayList();
        HashMap nicks = new HashMap();
        JSONTokener tok = new JSONTokener(response);
        
            try {
                
                // lettura del JSON
                JSONArray array = new JSONArray(tok);
                
                int length = array.length();
                
                String user_email;
                String user_nick;
                
                for(int i = 0; i < length; i++) {
                
                    JSONObject obj = array.getJSONObject(i);
                
                    user_email = obj.getString("my_email");  
                    user_nick = obj.getString("nick");
                    
                    users.add(user_email);
                    nicks.put(user_email, user_nick);
                }
                
                map.put(0, users);
                map.put(1, nicks);
            
            }
            catch(Exception e) {
                e.printStackTrace();
                // A parse failure maps both keys to null. MetActivity can therefore see three
                // shapes: an empty map after a network failure, nulls after bad JSON, or the
                // filled pair.
                map.put(0, null);
                map.put(1, null);
            }
 
        return map;
    }
    
        
    
    
    protected HashMap fetchMet(String... parameters) {
        
        String user_email = parameters[0].toString();
        HashMap map = new HashMap();
        String response = fetchResponse(user_email);
        
        if(response != null) {
            return parseMetList(response);                
        }
        else {
            return map;
        }
        

        
    }


    /**
     * Runs on the UI thread after doInBackground; the map is never null here.
     */
    protected void showMet(HashMap map) {
        
        // MetActivity
        activity.showMetUsers(map);
        
        // The dialog from onPreExecute is dismissed only after the activity has been given the
        // data.
        progressDialog.cancel();
        
    }
 

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
        
        Log.i(logTag, "onPreExecute");        
        progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_please_wait_title), context.getResources().getString(R.string.app_please_wait), true);
        
    }
 
    protected Object doInBackground(Object... params) {
        return fetchMet(java.util.Arrays.copyOf(params, params.length, String[].class));        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showMet((HashMap) result);
    }
    
    

}
