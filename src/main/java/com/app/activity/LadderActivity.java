/*
 * Shows the rankings screen as three action bar tabs, each showing its own fragment through
 * FragmentTabListener. The options menu offers up navigation to the control panel with the stack
 * cleared. It also offers a dialog with the user's current dollars, read from the local database,
 * and an info dialog with the ranking help text.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.app.database.ProfileDao;
import com.app.psycoquest.R;
import com.app.util.AppUtils;
import com.app.view.LadderFriendsFragment;
import com.app.view.LadderPsiFragment;
import com.app.view.LadderQuestFragment;
import com.app.view.FragmentTabListener;

/**
 * classe che gestisce la schermata che mostra il book delle classifiche 
 * 
 */
public class LadderActivity extends Activity {
	
	/**
	 * Public and static, and reassigned on every onCreate with the application context. Code
	 * outside the activity can therefore reach a context that is not the activity itself.
	 */
	public static Context appContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ladder);
        
    	appContext = getApplicationContext();
        
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // There are three tabs in the order Quest, Psi Point, Amici, and each switches its
        // fragment through FragmentTabListener. The first tab added starts selected.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        Tab tab0 = actionBar.newTab().setText("Quest");
        Tab tab1 = actionBar.newTab().setText("Psi Point");
        Tab tab2 = actionBar.newTab().setText("Amici");
        
        // One fragment instance per tab, created anew each time the activity is created.
        LadderQuestFragment fragment0 = new LadderQuestFragment();
        LadderPsiFragment fragment1 = new LadderPsiFragment();
        LadderFriendsFragment fragment2 = new LadderFriendsFragment();
        
        tab0.setTabListener(new FragmentTabListener(fragment0));
        tab1.setTabListener(new FragmentTabListener(fragment1));
        tab2.setTabListener(new FragmentTabListener(fragment2));
        
        actionBar.addTab(tab0);
        actionBar.addTab(tab1);
        actionBar.addTab(tab2);
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // Items from this menu are dispatched by id in onOptionsItemSelected.
        inflater.inflate(R.menu.ladder_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case android.R.id.home:
        		//ritorno al ControlPanelActivity ripulendo lo stack
                    Intent home = new Intent(this, ControlPanelActivity.class);
                    // Clear-top removes the activities stacked above an existing control panel.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);     
                    return true;
        	case R.id.abGetDollars:
    			// The dollar count is read fresh on each tap for the email saved in preferences.
    			// The DAO is closed before the dialog is built, so no connection stays open while
    			// the dialog shows.
    			ProfileDao profileDao = new ProfileDao(this);
    			profileDao.open();
    			String email = (String) AppUtils.getPreference(this, "user_email");
    			int dollars = profileDao.getDollars(email);
    			profileDao.close();
    			
    			AlertDialog.Builder dollarDialog = new AlertDialog.Builder(this);
    			
    			dollarDialog.setTitle(getResources().getString(R.string.user_dollar).toUpperCase());
    			// Example: with 40 dollars the message reads the user_dollar_left text, then " 40
    			// ", then the user_dollar text. The title is the user_dollar text in upper case.
    			dollarDialog.setMessage(getResources().getString(R.string.user_dollar_left) + " " + dollars + " " + getResources().getString(R.string.user_dollar));
    			dollarDialog.setPositiveButton("Ok", new LadderDialogCancelListener(this));
    			
    			dollarDialog.create().show();
    			
    			return true;
    		// Shows the ladder_help string in a dialog titled with app_info in upper case; nothing
    		// else changes.
    		case R.id.abInfo:
    			AlertDialog.Builder alert = new AlertDialog.Builder(this);
    			alert.setTitle(getResources().getString(R.string.app_info).toUpperCase());
    			alert.setMessage(getResources().getString(R.string.ladder_help));
    			alert.setPositiveButton("Ok", new LadderDismissListener(this));
    			alert.create().show();
                return true;
    		
                // Ids not handled above go to the superclass, which returns false for items it
                // does not handle.
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
}
