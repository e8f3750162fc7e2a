/*
 * Fetches the detail record of one met user from the web service in the background and passes it
 * to MetDetailActivity. onPreExecute shows a blocking progress dialog using the context field,
 * which must be set before execute(). doInBackground posts the email and parses the reply, and
 * onPostExecute forwards the map and dismisses the dialog. The map holds a single FriendData under
 * key 0.
 */
package com.app.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.MetDetailActivity;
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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MetDetailTask extends  AsyncTask {
    
    private MetDetailActivity activity;
    private ProgressDialog progressDialog;
    private final String logTag = "GET_FRIEND_DETAIL_TASK";
    private String endpoint = "getMetDetail/";
    // set by the caller before execute()
    public Context context;
    
    public MetDetailTask(MetDetailActivity activity) {
        this.activity = activity;
        
    }
    
    // LOAD DETAIL
    private String fetchResponse(String userEmail) {
        
        // Sends target_email as a form field and returns the body as text. On any request or read
        // error the exception is caught and the empty starting string is returned, which
        // parseDetail then rejects.
        Log.i(logTag, "CHIAMO WEBB ZEVVICE.....");
        
        String response = "";
        HttpResponse res;
        
        StringBuilder sb = null;

        // Each call builds its own client and shuts its connection manager down in finally.
        HttpClient client = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://www.api-host.example/testWS/" + endpoint);
        
        try {            
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);            
            nameValuePairs.add(new BasicNameValuePair("target_email", userEmail));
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
        }
        finally {
            client.getConnectionManager().shutdown();
        }
    
        return response;
    }
    
    
    
    /**
     * The reply must be a JSON array whose first object carries all seven keys. A missing key or a
     * non-array reply throws, and the method returns null instead of a map.
     */
    private HashMap parseDetail(String response) {
                
        HashMap map = new HashMap();
        JSONTokener tok = new JSONTokener(response);
        
            try {
                
                // lettura del JSON
                JSONArray array = new JSONArray(tok);
                
                JSONObject obj = array.getJSONObject(0);
                
                // Filled from the first element only; any further elements in the array are
                // ignored.
                FriendData met = new FriendData();
                
                met.email = obj.getString("email");
                            
                met.nick = obj.getString("nick");               
                met.name = obj.getString("name");               
                met.surname = obj.getString("surname");           
                met.age = obj.getString("age");
                met.sex = obj.getString("sex");
                met.lastQuestionId = obj.getString("last_question_id");
                
                map.put(0, met);

                
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }
 
            
        return map;
        
    }
    
        
    
    
    /**
     * Only the first parameter, the target email, is used. A failed request reaches showDetail as
     * null by way of parseDetail.
     */
    protected HashMap fetchDetail(String... parameters) {
        
        String target_email = parameters[0].toString();
        HashMap map = new HashMap();
        String response = fetchResponse(target_email);
        
        if(response != null) {
            return parseDetail(response);                
        } else {
            return map;
        }
        
    }


    /**
     * Runs on the UI thread; the activity receives either the one-entry map or null.
     */
    protected void showDetail(HashMap map) {
        
        // CHIAMO IL CONTROLLER PER AGGIORNARE LA VIEW
        activity.showMetDetail(map);       
        // progressDialog was set in onPreExecute, which always runs before onPostExecute.
        progressDialog.cancel();
        
    }
 
     
 
    protected void updateProgress(Void... values) {
        
    }
    
    protected void onPreExecute() {
        
        Log.i(logTag, "onPreExecute");        
        progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_please_wait_title), context.getResources().getString(R.string.app_please_wait), true);
        
    }

    protected Object doInBackground(Object... params) {        
        // Arrays.copyOf turns the Object[] from execute() into a String[]; a non-String argument
        // throws ArrayStoreException.
        return fetchDetail(java.util.Arrays.copyOf(params, params.length, String[].class));        
    }
    
    protected void onProgressUpdate(Object... progress) {        
        updateProgress((Void[]) progress);                
    }
 
    protected void onPostExecute(Object result) {
        
        showDetail((HashMap) result);
    }
    

}
