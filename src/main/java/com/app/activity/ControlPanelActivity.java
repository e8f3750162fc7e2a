package com.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageButton;

import com.app.database.ProfileDao;
import com.app.network.UpdateRegIdTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * classe che gestisce la schermata che mostra il pannello di controllo 
 * 
 */
public class ControlPanelActivity extends Activity {
	
	private ImageButton roomButton;
	private ImageButton profileButton;
	private ImageButton searchButton;
	private ImageButton friendsButton;
	private ImageButton metButton;
	private ImageButton extrasButton;
	private ImageButton ladderButton;
	private String regId;
	
	public final int playServicesRequestCode = 9000;
	/**
	 * The receiver is created once per activity. It is registered only between onResume and
	 * onPause.
	 */
	private BroadcastReceiver gcmReceiver = new ControlPanelSyncReceiver(this);
	
	/**
	 * Returns the installed versionCode. If the app's own package is not found, a RuntimeException
	 * is thrown.
	 */
	public static int getVersionCode(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }
	
    /**
     * FUNZIONE CHE REGISTRA IL DISPOSITIVO AL GOOGLE CLOUD MESSAGING
     */
    private void registerWithGcm() {
		// Registration is tried only when Play Services are usable. An empty id from getRegId
		// means no id is stored, or it was saved under another app version, so the upload task
		// runs again.
		if (checkPlayServices()) {
			// Recupera dalle preferenze il registration ID
			regId = getRegId();
			Log.v("CONTROL_PANEL", "GCM ###### registerWithGCM()--->regId = " + regId);
			if (regId.isEmpty()) {
				Log.v("CONTROL_PANEL", "GCM ###### registerWithGCM()--->regId e' VUOTO, mi registro al GCM...");
				// il registration ID e' vuoto: si registra (o si RI-registra) il dispositivo
				sendRegistrationToServer();
			} 
			else {
				Log.v("CONTROL_PANEL", "GCM ###### registerWithGCM()--->regId e' PIENO, non mi devo registrare e salvare un nuovo regId");
			}
		}
    }
    
    
    /**
	 * funzione che avvia il task di aggiornamento del regId GCM per l'utente corrente
	 */
	private void sendRegistrationToServer(){
		// Starts the task that sends a new regId for the current user. The stored email is passed
		// as its only argument.
		UpdateRegIdTask updaterTask = new UpdateRegIdTask();
	    updaterTask.context = this;
	    updaterTask.execute(new String[]{(String) AppUtils.getPreference(this, "user_email")});
	}
    
    

	
	
	/**
	 * Recupera il registration Id dalle preferenze.
	 * Se la versione dell'app e' cambiata rispetto a quella salvata
	 * restituisce un valore VUOTO: deve essere registrato il device (registerWithGcm)
	 */
	private String getRegId() {
		
		// The result is either the stored id or an empty string, and registerWithGcm tests it with
		// isEmpty().
		String myRegId;
		myRegId = (String) AppUtils.getPreference(this, "reg_id");
		Log.v("CONTROL_PANEL", "GCM ###### getRegId()---->regId = " + myRegId);
		
		if (myRegId.isEmpty()) {
			Log.v("CONTROL_PANEL", "GCM ###### regId non trovato");
			return "";
		}

		// Controlla sicuro se l'app e' stata AGGIORNATA!
		int registeredVersion = (Integer) AppUtils.getPreference(this, "app_version");
	    int currentVersion = getVersionCode(this);
	    Log.v("CONTROL_PANEL", "GCM ##### getRegId()---->appVersion = " + registeredVersion + " currentVersion = " + currentVersion);
		// An id saved under a different versionCode is discarded so the device registers again.
		// For example, stored 3 with installed 4 returns "".
		if (registeredVersion != currentVersion) {
		        Log.v("CONTROL_PANEL", "GCM ###### appVersion cambiata, reimposta i regId a vuoto");
			return "";
		}
		return myRegId;
	}

	
	
	/**
	 * Controlla che il dispositivo possiede una versione di Google Play Services compatibile con la 
	 * versione di Google Play Services usata nell'applicazione client.
	 */
	private boolean checkPlayServices() {
		// There are three outcomes. SUCCESS returns true, a user-recoverable error only logs, and
		// any other error closes this screen with finish().
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
				Log.e("CONTROL_PANEL", "Google Play Services NON DISPONIBILE! AGGIORNALO!");
			else {
				Log.i("CONTROL_PANEL", "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}
    
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.control_panel);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        roomButton = (ImageButton) findViewById(R.id.btn_control_panel_to_room);
        roomButton.setOnClickListener(new ControlPanelRoomListener(this));
        
        profileButton = (ImageButton) findViewById(R.id.btn_control_panel_to_my_profile);
        profileButton.setOnClickListener(new ControlPanelProfileListener(this));
        
        searchButton = (ImageButton) findViewById(R.id.btn_control_panel_to_search);
        searchButton.setOnClickListener(new ControlPanelSearchListener(this));
        
        friendsButton = (ImageButton) findViewById(R.id.btn_control_panel_to_friends);
        friendsButton.setOnClickListener(new ControlPanelFriendsListener(this));
        
        metButton = (ImageButton) findViewById(R.id.btn_control_panel_to_met);
        metButton.setOnClickListener(new ControlPanelMetListener(this));
        
        extrasButton = (ImageButton) findViewById(R.id.btn_control_panel_to_extras);
        extrasButton.setOnClickListener(new ControlPanelExtrasListener(this));
        
        ladderButton = (ImageButton) findViewById(R.id.btn_control_panel_to_ladder);
        ladderButton.setOnClickListener(new ControlPanelLadderListener(this));
            
        
        //FUNZIONE PER LA GESTIONE DELLE PUSH VIA GOOGLE CLOUD MESSAGING 
        registerWithGcm();
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.control_panel_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        	case android.R.id.home:
        		//ritorno al MainActivity ripulendo lo stack
                    Intent home = new Intent(this, MainActivity.class);
                    // CLEAR_TOP returns to an existing MainActivity and removes the screens above
                    // it instead of stacking a new copy.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);     
                    return true;
    		case R.id.abGetDollars:
    			// The balance is read through ProfileDao for the stored user email. The DAO is
    			// closed before the dialog is built.
    			ProfileDao profileDao = new ProfileDao(this);
    			profileDao.open();
    			String email = (String) AppUtils.getPreference(this, "user_email");
    			int dollars = profileDao.getDollars(email);
    			profileDao.close();
    			
    			AlertDialog.Builder dollarDialog = new AlertDialog.Builder(this);
    			
    			dollarDialog.setTitle(getResources().getString(R.string.user_dollar).toUpperCase());
    			dollarDialog.setMessage(getResources().getString(R.string.user_dollar_left) + " " + dollars + " " + getResources().getString(R.string.user_dollar));
    			dollarDialog.setPositiveButton("Ok", new ControlPanelDialogCancelListener(this));
    			
    			dollarDialog.create().show();
    			
    			return true;
    		// Logout and profile sync both ask for confirmation first. The actual work runs in the
    		// positive-button listeners.
    		case R.id.abLogout:
    			AlertDialog.Builder alert = new AlertDialog.Builder(this);
    			alert.setTitle("LOGOUT").setMessage(getResources().getString(R.string.app_logout))
    				 .setPositiveButton("Si", new ControlPanelTaskListener(this))
    				 .setNegativeButton("No", new ControlPanelCancelListener(this));
    			
    			alert.create().show();
    			return true;
    		case R.id.abUpdateProfile:
    			
    			AlertDialog.Builder alertState = new AlertDialog.Builder(this);
    			alertState.setTitle(getResources().getString(R.string.app_save_state_title))
    					  .setMessage(getResources().getString(R.string.app_save_state))
    					  .setPositiveButton("Si", new ControlPanelSyncClickListener(this))
    				 	  .setNegativeButton("No", new ControlPanelDismissListener(this));
    			
    			alertState.create().show();
    			
    			return true;
    			
    		case R.id.abHelp:
    			Intent help = new Intent(this, HelpActivity.class);
    			help.putExtra("caller", "control_panel");
    			startActivity(help);
    			return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
    
    
    
    @Override
	protected void onPause() {
    	// Unregister since the activity is not visible
		LocalBroadcastManager.getInstance(this).unregisterReceiver(gcmReceiver);
		// This unregister pairs with the registration in onResume, so local broadcasts are not
		// delivered while the screen is hidden.
		super.onPause();
	}
    
    @Override
	protected void onResume() {
    	// Check device for Play Services APK.
        if (!checkPlayServices()) {
            // A failed check only logs here. An unrecoverable failure has already called finish()
            // inside checkPlayServices.
            Log.e("CONTROL_PANEL", "Google Play Services NON DISPONIBILE! AGGIORNALO!");
        }
        
        // Register gcmReceiver for the "custom-event-name" local broadcasts
        LocalBroadcastManager.getInstance(this).registerReceiver(gcmReceiver, new IntentFilter("custom-event-name"));
		// The receiver listens only for the "custom-event-name" local broadcast action.
		super.onResume();
	}
}
