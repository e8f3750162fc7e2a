/*
 * Loads the saved friend list from the local database off the UI thread and hands the cursor to
 * FriendsActivity, or shows a toast when there are no friends or the query returned null. The
 * context field must be set before execute(), since both the DAO and the toasts use it.
 */
package com.app.network;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.AsyncTask;
import android.widget.Toast;

import com.app.activity.FriendsActivity;
import com.app.database.FriendDao;
import com.app.psycoquest.R;

public class GetFriendsTask extends AsyncTask {
    
    // set by the caller before execute()
    public Context context;
    private final String logTag = "GET_FRIENDS_TASK";
    private FriendsActivity activity;
    
    
    public GetFriendsTask(FriendsActivity activity) {
        this.activity = activity;
    } 
    


    protected Cursor queryFriends(Void...values) {

        // Declared final so that the anonymous wrapper below can close it.
        final FriendDao dao = new FriendDao(context);
        dao.open();
        Cursor c = dao.getAllFriends();
        if (c == null) {
            dao.close();
            return null;
        }
        
        // the list reads the cursor later on: its database closes when the cursor does
        return new CursorWrapper(c) {
            @Override
            public void close() {
                super.close();
                dao.close();
            }
        };
        
    }


    protected void showFriends(Cursor c) {
                    
        if(c != null) {
            
            // A non-empty cursor passes to the activity, which must close it to release the
            // database. An empty cursor is closed here, and closing it closes the DAO too.
            if(c.getCount() > 0) {
                
                activity.showFriends(c);
            }
            else {
                c.close();
                Toast.makeText(context, context.getResources().getString(R.string.app_no_friends), Toast.LENGTH_LONG).show();                
            }
        }
        else {
            // When the cursor was null, the DAO was already closed in queryFriends.
            Toast.makeText(context, context.getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
        }
    
    }
    

    protected void updateProgress(Void... values) {

    }
 
    protected void onPreExecute() {
                
    }
 
    protected Object doInBackground(Object... params) {
        return queryFriends(java.util.Arrays.copyOf(params, params.length, Void[].class));        
    }

    protected void onProgressUpdate(Object... progress) {
        updateProgress((Void[]) progress);                
    }

    protected void onPostExecute(Object result) {
        showFriends((Cursor) result);
    }


}
