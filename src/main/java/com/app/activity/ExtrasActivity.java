/*
 * Shows an extras page whose title and body text depend on how far the user has progressed, read
 * as the last question id of the profile kept in the local database. The id is mapped to one of
 * five text pairs, in bands of fifty starting at 50. The up arrow returns to the control panel
 * with the stack cleared.
 */
package com.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TextView;

import com.app.b.FriendInfo;
import com.app.database.ProfileDao;
import com.app.psycoquest.R;

/**
 * classe che gestisce la activity degli extra
 * 
 */
public class ExtrasActivity extends Activity {
	
	private TextView titleText, bodyText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.extras);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        titleText = (TextView) findViewById(R.id.textExtrasTitle);
        bodyText = (TextView) findViewById(R.id.textExtras);
        
        // The text depends on the stored profile's last question id. A null profile, or a null or
        // empty id, leaves the layout's default texts.
        ProfileDao profileDao = new ProfileDao(this);
		profileDao.open();
		// The whole profile is read while the DAO is open, and the DAO is closed before any of its
		// fields are used.
		FriendInfo profile = profileDao.getProfile();
		profileDao.close();
		
		if (profile != null && profile.lastQuestionId != null){
			if(!profile.lastQuestionId.isEmpty()){
				// The id is stored as a string; a value that is not a decimal integer makes
				// valueOf throw NumberFormatException and onCreate fails.
				int lastQuestionId = Integer.valueOf(profile.lastQuestionId);
				// The bands do not overlap, so at most one pair is applied, and ids below 50 keep
				// the default texts. Example: 137 fails this test, matches 100 to 149 and shows
				// extras_2.
				if(lastQuestionId >= 50 && lastQuestionId < 100){
					titleText.setText(getResources().getString(R.string.extras_1_title));
					bodyText.setText(getResources().getString(R.string.extras_1));
				}
				if(lastQuestionId >= 100 && lastQuestionId < 150){
					titleText.setText(getResources().getString(R.string.extras_2_title));
					bodyText.setText(getResources().getString(R.string.extras_2));
				}
				if(lastQuestionId >= 150 && lastQuestionId < 200){
					titleText.setText(getResources().getString(R.string.extras_3_title));
					bodyText.setText(getResources().getString(R.string.extras_3));
				}
				if(lastQuestionId >= 200 && lastQuestionId < 250){
					titleText.setText(getResources().getString(R.string.extras_4_title));
					bodyText.setText(getResources().getString(R.string.extras_4));
				}
				// This band has no upper bound, so 250 and every higher id show extras_5.
				if(lastQuestionId >= 250){
					titleText.setText(getResources().getString(R.string.extras_5_title));
					bodyText.setText(getResources().getString(R.string.extras_5));
				}
			}
		}
		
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
                    // Clear-top removes the activities stacked above an existing control panel
                    // instead of leaving them under it.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);                
                    return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
}
