package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.app.b.FriendsCursorAdapter;
import com.app.network.GetFriendsTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

/**
 * classe che gestisce gli amici dell'utente! 
 * La lista degli amici viene ottenuta tramite l'AsyncTask
 * 
 */
public class FriendsActivity extends Activity {

	private ListView friendsListView;
	private Cursor friendsCursor;
	
	/**
	 * FUNZIONE CHIAMATA DALL'ASYNC TASK AL TERMINE DELLA SUA ELABORAZIONE PER SHOW
	 * I RISULTATI A VIDEO DELL'ACTIVITY!
	 */
	public void showFriends(Cursor cursor) {
		// GetFriendsTask calls this with the friends cursor. The same cursor feeds both the
		// adapter and the click listener, so each clicked position matches its row.
		friendsListView = (ListView) findViewById(R.id.friendsListView);
		FriendsCursorAdapter friendsCursorAdapter = new FriendsCursorAdapter(this, cursor, 0);
		friendsListView.setAdapter(friendsCursorAdapter);
		//imposto OnItemClickListener passando il cursor
		setItemClickListener(cursor);
		// the list shown before is done with its cursor
		if (friendsCursor != null)
			friendsCursor.close();
		friendsCursor = cursor;
		
		//azzero il contenuto di refresh_friends_listview tanto si refresehsano gli amici col task
		AppUtils.setPreference(this, "refresh_friends_listview", 0);
	}


	public void setItemClickListener(final Cursor cursor) {
		friendsListView.setOnItemClickListener(new FriendsItemClickListener(this, cursor));
	}

	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friends);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        //faccio partire l'AsyncTask
        GetFriendsTask getFriendsTask = new GetFriendsTask(this);
        getFriendsTask.context = this;
        getFriendsTask.execute();
        
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.generic_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case android.R.id.home:
                    //ritorno al ControlPanelActivity ripulendo lo stack
                    Intent home = new Intent(this, ControlPanelActivity.class);
                    // CLEAR_TOP returns to an existing ControlPanelActivity instead of stacking a
                    // new one.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);                
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
    
    @Override
    protected void onResume() {
    	// refresh_friends_listview works as a 0/1 flag. A value of 1 reloads the list when the
    	// screen resumes, and showFriends sets it back to 0 after every load.
    	int refreshFriendsListValue = (Integer) AppUtils.getPreference(this, "refresh_friends_listview");
    	if(refreshFriendsListValue == 1){
    		//faccio partire l'AsyncTask
            GetFriendsTask getFriendsTask = new GetFriendsTask(this);
            getFriendsTask.context = this;
            getFriendsTask.execute();
    	}
    	super.onResume();
    }

    @Override
    protected void onDestroy() {
    	if (friendsCursor != null)
    		friendsCursor.close();
    	super.onDestroy();
    }
}
