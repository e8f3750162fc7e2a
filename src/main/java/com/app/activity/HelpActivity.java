/*
 * Shows a help screen with four action bar tabs, Start, Quest, Guru and Faq, each tied to its own
 * fragment through FragmentTabListener. The launching intent names its caller. The up arrow uses
 * that name to go back to the main screen or the control panel, clearing the stack.
 */
package com.app.activity;

import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.app.psycoquest.R;
import com.app.view.FAQFragment;
import com.app.view.FragmentTabListener;
import com.app.view.GuruFragment;
import com.app.view.QuestFragment;
import com.app.view.QuickFragment;

/**
 * classe che gestisce l'activity di aiuto
 * 
 */
public class HelpActivity extends Activity {

	/**
	 * Static, so anything reading HelpActivity.appContext shares it. It is reassigned on each
	 * onCreate and holds the application context, not the activity.
	 */
	public static Context appContext;
	/**
	 * Read from the "caller" extra; it stays null when the intent carries no extras.
	 */
	private String caller;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        
        appContext = getApplicationContext();
        
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // In tab mode the first tab added starts selected, so Start is shown first.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        
        Tab tab0 = actionBar.newTab().setText("Start");
        Tab tab1 = actionBar.newTab().setText("Quest");
        Tab tab2 = actionBar.newTab().setText("Guru");
        Tab tab3 = actionBar.newTab().setText("Faq");
        
        QuickFragment fragment0 = new QuickFragment();
        QuestFragment fragment1 = new QuestFragment();
        GuruFragment fragment2 = new GuruFragment();
        FAQFragment fragment3 = new FAQFragment();
        
        // Each listener gets its own fragment instance, created just above on every onCreate.
        tab0.setTabListener(new FragmentTabListener(fragment0));
        tab1.setTabListener(new FragmentTabListener(fragment1));
        tab2.setTabListener(new FragmentTabListener(fragment2));
        tab3.setTabListener(new FragmentTabListener(fragment3));
        
        actionBar.addTab(tab0);
        actionBar.addTab(tab1);
        actionBar.addTab(tab2);
        actionBar.addTab(tab3);
        
        //recupero provenienza incoming intent
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
        	caller = bundle.getString("caller");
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
        switch (item.getItemId()) 
        {
        	case android.R.id.home:
                //ritorno al MainActivity or ControlPanelActivity ripulendo lo stack in entrambi i casi
        		Intent home;
        		// Only the exact value "main" leads back to MainActivity; any other caller, such
        		// as "control_panel", opens the control panel.
        		if(caller.equals("main"))
        			home = new Intent(this, MainActivity.class);
        		else
        			home = new Intent(this, ControlPanelActivity.class);
                
                // Clear-top applies to both targets, removing the activities stacked above the one
                // reached.
                home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);                
                return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
}
