/*
 * Fetches one user's profile and per-psi totals from the web service on a background thread and
 * hands them to whichever screen started the task. onPreExecute shows a blocking progress dialog,
 * doInBackground runs fetchDetail, which posts the email and parses the JSON reply into a map, and
 * onPostExecute passes that map to the activity and dismisses the dialog. The public context field
 * must be assigned before execute(), because onPreExecute reads string resources from it. The map
 * holds the FriendData under key 0 and the psi totals under key 1.
 */
package com.app.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.activity.FriendDetailActivity;
import com.app.activity.MyProfileActivity;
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

public class FriendDetailTask extends  AsyncTask {
    
    // set by the caller before execute()
    public Context context;
    private Activity activity;
    private ProgressDialog progressDialog;
    private final String logTag = "GET_FRIEND_DETAIL_TASK";
    private String endpoint = "getUserByEmail/";
    
    public FriendDetailTask(Activity activity) {
        this.activity = activity;
    }
    
    
    // LOAD DETAIL
    private String fetchResponse(String userEmail) {
        
        // Posts target_email as a form field and returns the whole body as a string. Any failure
        // during the request or the read is caught and leaves the initial empty string, which
        // parseDetail then rejects.
        Log.i(logTag, "CHIAMO WEBB ZEVVICE.....");
        
        String response = "";
        HttpResponse res;
        
        StringBuilder sb = null;

        // A fresh client is built for each call, and the finally block shuts its connection
        // manager down whether or not the request succeeded.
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
                // readLine strips line endings, so each line gets a newline back; JSON parsing
                // does not depend on them either way.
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
     * Expects a top-level array whose element 0 is an array holding the user object, and whose
     * element 1 is an array of {id_psi, val_tot} objects. A missing key, a wrong shape or an
     * unparseable id throws, and the whole result becomes null rather than a partial map.
     */
    private HashMap parseDetail(String response) {
                
        HashMap map = new HashMap();
        JSONTokener tok = new JSONTokener(response);
        
            try {
                
                // lettura del JSON
                JSONArray array = new JSONArray(tok);
                
                JSONArray a1 = array.getJSONArray(0);                            
                JSONObject u1 = a1.getJSONObject(0);
                
                FriendData friend = new FriendData();                
                friend.email = u1.getString("email");
                friend.name = u1.getString("name");
                friend.sex = u1.getString("sex");
                friend.age = u1.getString("age");
                friend.nick = u1.getString("nick");
                friend.lastQuestionId = u1.getString("last_question_id");
                friend.dollar = u1.getString("dollar");
                friend.clazz = u1.getInt("clazz");
                
                JSONArray a2 = array.getJSONArray(1);
                HashMap psiVals = new HashMap();
                
                // every psi id starts at 0
                for(int i = 1; i <= 17; i++) {                  
                    
                    // Keys are autoboxed Integers 1 through 17, so a psi absent from the reply
                    // still reads as "0". For example, if the reply lists only {id_psi:"4",
                    // val_tot:"12"}, key 4 maps to "12" and the other sixteen stay "0".
                    psiVals.put(i, "0");                  
                }   
                
                int length = a2.length();
                
                for(int j = 0; j < length; j++) {
                
                    JSONObject o = a2.getJSONObject(j);
                
                    // Integer.valueOf gives an Integer key that matches the prefilled ones. An id
                    // outside 1–17 is added as an extra key rather than rejected.
                    int id_psi = Integer.valueOf(o.getString("id_psi"));
                    String val_tot = o.getString("val_tot");
                    
                    psiVals.put(id_psi, val_tot);
                }                               
                                
                map.put(0, friend);
                map.put(1, psiVals);
            }
            catch(Exception e) {
                e.printStackTrace();
                return null;
            }
 
        
        return map;
        
    }
    
        
    
    
    /**
     * Only the first parameter is used, as the target email. A network failure ends up as a null
     * map by way of parseDetail.
     */
    protected HashMap fetchDetail(String...parameters) {
        
        String target_email = parameters[0].toString();
        
        HashMap map = new HashMap();
        String response = fetchResponse(target_email);
        
        if(response != null) {
            return parseDetail(response);                
        }
        else {
            return map;
        }
        
    }


    /**
     * Runs on the UI thread. The map, or null when parsing failed, goes to FriendDetailActivity or
     * MyProfileActivity depending on the runtime type; for any other activity nothing is shown,
     * but the dialog is still dismissed.
     */
    protected void showDetail(HashMap map) {
        
        // parent activity 
        
        if(activity instanceof FriendDetailActivity) {
            ((FriendDetailActivity) activity).showFriendDetail(map);
        }
       
        if(activity instanceof MyProfileActivity) {
            ((MyProfileActivity) activity).showProfile(map);
        }
        
        // progressDialog is set only in onPreExecute, which AsyncTask always runs before
        // onPostExecute.
        progressDialog.cancel();
        
    }
 

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
        
        Log.i(logTag, "onPreExecute");        
        progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_please_wait_title), context.getResources().getString(R.string.app_please_wait), true);
        
    }
 
    protected Object doInBackground(Object... params) {
        // Arrays.copyOf re-types the Object[] from execute() into a String[]; a non-String
        // argument throws ArrayStoreException here.
        return fetchDetail(java.util.Arrays.copyOf(params, params.length, String[].class));        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showDetail((HashMap) result);
    }
    
    

}
