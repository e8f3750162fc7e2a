/*
 * Shows the screen that follows a room. It reads the user's last question id from the local
 * profile store. When that id is a multiple of ten, it starts a background task that saves the
 * profile state. The OK button hands control to its own listener, the back key is ignored, and the
 * action bar's up arrow opens the control panel.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;

import com.app.database.ProfileDao;
import com.app.network.SaveProfileStateTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

/**
 * classe che gestisce il risultato della pagina room_after e le relative operazioni
 * 
 */
public class AfterRoomActivity extends Activity {

    private Button okButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.room_after);

        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The DAO is opened, queried and closed before any view work, so the database is not held
        // while the screen is in use. The email key comes from the stored preferences.
        ProfileDao profileDao = new ProfileDao(this);
		profileDao.open();
		String email = (String) AppUtils.getPreference(this, "user_email");
		int lastQuestId = profileDao.getLastQuestionId(email);
		profileDao.close();
        Log.v("AFTER_ROOM", "lastQuestionId = " + lastQuestId + " mod 16 = " + (lastQuestId % 16));
        
        // Example: ids 10, 20 or 0 start the save task, while 15 or 23 do not.
        if((lastQuestId % 10) == 0){
        	//faccio partire l'AsyncTask
            SaveProfileStateTask spTask = new SaveProfileStateTask(this);
		    spTask.context = this;
		    spTask.execute();
        }
        
        
        okButton = (Button) findViewById(R.id.btnRoomAfterOk);
        okButton.setOnClickListener(new AfterRoomClickListener(this));
    }
    
    
    /**
     * Not calling the superclass leaves the back key with no effect, so the screen is left only
     * through the OK button or the up arrow.
     */
    public void onBackPressed(){
    	return;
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
                    //ritorno al ControlPanelActivity
                    Intent home = new Intent(this, ControlPanelActivity.class);
                    // No clear-top flag is added here, so activities above an existing control
                    // panel are not removed.
                    startActivity(home);                
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
}
