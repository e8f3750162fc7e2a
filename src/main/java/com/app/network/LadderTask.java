/*
 * Downloads one of three leaderboards from the web service and gives the parsed rows to the
 * fragment that asked for them. The first execute() argument picks the board: "quest", "psi"
 * (which also needs the psi id as the second argument) or "friends". That choice sets both the
 * endpoint in fetchLadder and which JSON fields parseLadder reads into each LadderEntry. A
 * blocking progress dialog is shown in onPreExecute and dismissed in showLadder, and the context
 * field must be set before execute() for that dialog.
 */
package com.app.network;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.psycoquest.R;
import com.app.view.LadderFriendsFragment;
import com.app.view.LadderPsiFragment;
import com.app.view.LadderQuestFragment;
import com.app.b.LadderEntry;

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
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class LadderTask extends AsyncTask {
    
    // set by the caller before execute()
    public Context context;
    private ProgressDialog progressDialog;
    private final String logTag = "GET_LADDER_TASK";    
    private final String lastQuestionPath = "getLadderLastQuestionId/";
    private final String psiPath = "getLadderByIdPsi/";
    private final String friendsPath = "getLadderNumFriends/";
    private Fragment fragment;
        
    
    
    /**
     * The fragment is kept only if it is one of the three ladder fragment types. For any other
     * fragment the field stays null, and showLadder updates nothing but still closes the dialog.
     */
    public LadderTask(Fragment fragment) {
        
        if(fragment instanceof LadderQuestFragment) {
            this.fragment = fragment;
        }
        
        if(fragment instanceof LadderPsiFragment) {
            this.fragment = fragment;
        }
                        
        if(fragment instanceof LadderFriendsFragment) {
            this.fragment = fragment;
        }

    }
    
    
    
    // LOAD LADDER
    private String fetchLadder(String type, String id_psi) {
    
        String response = ""; 
        StringBuilder sb = null;
        HttpResponse res;

        HttpClient client = new DefaultHttpClient();
        
        HttpPost httppost = null;
        
        // Type strings are compared exactly and case-sensitively. An unrecognised type leaves
        // httppost null, so setEntity below throws inside the try; the exception is caught and an
        // empty string comes back.
        if(type.equals("quest")) {
            httppost = new HttpPost("https://www.api-host.example/testWS/" + lastQuestionPath);
        }
        
        if(type.equals("psi")) {
            httppost = new HttpPost("https://www.api-host.example/testWS/" + psiPath);
        }

        if(type.equals("friends")) {
            httppost = new HttpPost("https://www.api-host.example/testWS/" + friendsPath);
        }
        
        try {           
                        
            // The pass field is sent for every board type, while id_psi is added only for the psi
            // board.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            
            nameValuePairs.add(new BasicNameValuePair("pass", "PASS_PLACEHOLDER"));
            
            if(type.equals("psi")) {
                nameValuePairs.add(new BasicNameValuePair("id_psi", id_psi));
            }
            
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));   
            
            // execute
            res = client.execute(httppost); 
            
            Log.i(logTag, "response (oggetto)---> " + res.toString());
            
            // response to String:
            BufferedReader reader = new BufferedReader(new InputStreamReader(res.getEntity().getContent(), "UTF-8"));            
            sb = new StringBuilder();
            
            String line = null;
            
            while ((line = reader.readLine()) != null) {
                
                sb.append(line + "\n");
            
            }
            
            reader.close();     
    
            response = sb.toString();
    
        } catch (Exception e) {
                e.printStackTrace();        
        } finally {
            // Runs on success and failure alike, releasing the connections of this per-call
            // client.
            client.getConnectionManager().shutdown();
        }
    
        return response;
    }
    
    
    /**
     * The reply must be a top-level JSON array of objects. The three branches differ only in their
     * last field: last_question_id for quest, val into value for psi, and num_friends for friends,
     * where the email is also read from my_email instead of email.
     */
    private ArrayList parseLadder(String response, String type) {
                
        ArrayList<LadderEntry> list = new ArrayList<LadderEntry>();
        
        JSONTokener tok = new JSONTokener(response);
        
            try {
                
                // estraggo il contenuto del JSON
                JSONArray a = new JSONArray(tok);
                int length = a.length();
                
                // creo un nuovo LadderEntry per ogni elemento del JSON e lo aggiungo alla lista
                                
                if(type.equals("quest")) {
                    for(int i = 0; i < length; i++) {                        
                        JSONObject o = a.getJSONObject(i);
                        LadderEntry item = new LadderEntry();                        
                        item.email = o.getString("email");
                        item.nick = o.getString("nick");                        
                        item.sex = o.getString("sex");
                        item.age = o.getString("age");
                        item.clazz = o.getString("clazz");
                        item.lastQuestionId = o.getString("last_question_id");
                        list.add(item);
                    }
                }
                
                if(type.equals("psi")) {
                    for(int i = 0; i < length; i++) {                        
                        JSONObject o = a.getJSONObject(i);
                        LadderEntry item = new LadderEntry();                        
                        item.email = o.getString("email");
                        item.nick = o.getString("nick");                        
                        item.sex = o.getString("sex");
                        item.age = o.getString("age");
                        item.clazz = o.getString("clazz");
                        item.value = o.getString("val");
                        list.add(item);
                    }
                }
                
                if(type.equals("friends")) {
                    for(int i = 0; i < length; i++) {                        
                        JSONObject o = a.getJSONObject(i);
                        LadderEntry item = new LadderEntry();                        
                        item.email = o.getString("my_email");
                        item.nick = o.getString("nick");                        
                        item.sex = o.getString("sex");
                        item.age = o.getString("age");
                        item.clazz = o.getString("clazz");
                        item.numFriends = o.getString("num_friends");
                        list.add(item);
                    }
                }

            
            }
            catch(Exception e) {
                e.printStackTrace();
                // Any bad element discards the entries already parsed and yields an empty list, so
                // the fragment sees either every row or none. An empty or non-JSON reply also
                // lands here.
                return new ArrayList<LadderEntry>();
            }
 
        
        return list;
        
    }
    
        
    
    
    /**
     * params[0] is the board type, and params[1] is read only for psi. For example, execute("psi",
     * "3") posts id_psi=3 to the psi endpoint, while execute("quest") needs a single argument.
     */
    protected ArrayList loadLadder(String... params) {
        
        ArrayList list = new ArrayList();
        String type = params[0].toString();
        String id_psi = null;
        
        if(type.equals("psi")) {
            id_psi = params[1].toString();
        }
        
        String response = fetchLadder(type, id_psi);
        
        if(response != null) {
            return parseLadder(response, type);                
        }
        else {
            return list;
        }
        

        
    }


    /**
     * Runs on the UI thread and dispatches by fragment type to the matching show method. The list
     * may be empty but is never null.
     */
    protected void showLadder(ArrayList list) {
        
        
        if(fragment instanceof LadderQuestFragment) {
            ((LadderQuestFragment) fragment).showQuestList(list);
        }
        
        if(fragment instanceof LadderPsiFragment) {
            ((LadderPsiFragment) fragment).showPsiList(list);
        }
        
        if(fragment instanceof LadderFriendsFragment) {
            ((LadderFriendsFragment) fragment).showFriends(list);
        }
        
        
        progressDialog.cancel();
        
    }
 

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
        
        progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.app_please_wait_title), context.getResources().getString(R.string.app_please_wait), true);
        
    }
 
    protected Object doInBackground(Object... params) {
        // The cast requires the array passed to execute() to have String[] as its runtime type.
        return loadLadder((String[]) params);        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showLadder((ArrayList) result);
    }


}
