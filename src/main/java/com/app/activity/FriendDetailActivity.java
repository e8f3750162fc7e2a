/*
 * Shows one friend's profile, fetched over the network by a background task that onCreate starts
 * with the target email from the launching intent. When the task finishes it calls
 * showFriendDetail with a map: key 0 holds the basic profile and key 1 the psychological values.
 * That method fills the views, stores the friend's email and wires the meet button. Without a
 * connection the layout is swapped for an offline page and no task runs. The action bar offers up
 * navigation to the friends list and a dialog with the user's dollars.
 */
package com.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.b.FriendData;
import com.app.database.ProfileDao;
import com.app.network.FriendDetailTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * classe che gestisce la visualizzazione del profilo di un singolo amico; le
 * info sull'amico vengono recuperate tramite l'AsyncTask
 * 
 */
public class FriendDetailActivity extends Activity {
	
	/**
	 * Looked up only in onCreate when online; showFriendDetail and getMeetButton rely on it having
	 * been set by then.
	 */
	private Button meetButton;
	private TextView nameView, sexView, ageView, levelView, classDescView;
	private ImageView classImageView;
	
	/**
	 * Set from the fetched profile's email in showFriendDetail; the local variable of the same
	 * name in onCreate is a separate variable.
	 */
	String targetEmail;
	
	public Button getMeetButton() {
		return meetButton;
	}

	/**
	 * FUNZIONE CHIAMATA DALL'ASYNC TASK AL TERMINE DELLA SUA ELABORAZIONE PER SHOW
	 * I RISULTATI A VIDEO DELL'ACTIVITY!
	 */
	public void showFriendDetail(HashMap details) {
		// A null map shows only the generic error toast, and the views keep their layout defaults.
		if(details != null){
			//estraggo i dati relativi al profilo normale dell'amico
			FriendData friend = (FriendData) details.get(0);
			//estraggo i dati relativi al profilo psicologico dell'amico
			HashMap psiValues = (HashMap) details.get(1);
			
			// The basic profile and the psychological values are checked separately, so either can
			// be shown when the other is null.
			if(friend != null){
				Log.v("FRIEND_DETAIL", "target_email = " + friend.email + ", target_nick = " + friend.nick);
			
				//visualizzo profilo di base dell'amico!
				nameView = (TextView) findViewById(R.id.textFriendDetailUserName);
			    sexView = (TextView) findViewById(R.id.textFriendDetailSex);
			    ageView = (TextView) findViewById(R.id.textFriendDetailAge);
			    levelView = (TextView) findViewById(R.id.textFriendDetailLevel);
				classImageView = (ImageView) findViewById(R.id.imgFriendDetailClass);
				classDescView = (TextView) findViewById(R.id.textFriendDetailClassDesc);
				
				nameView.setText(friend.nick);
				// Only the string "1" counts as male; any other value, including "0" or "", shows
				// the female label.
				if(friend.sex.equals("1"))
					sexView.setText(getResources().getString(R.string.user_sex_male));
				else
					sexView.setText(getResources().getString(R.string.user_sex_female));
				ageView.setText(friend.age + " " + getResources().getString(R.string.user_age));
				// The level shown is the friend's last question id, for example the user_level
				// text followed by " 120".
				levelView.setText(getResources().getString(R.string.user_level) + " " + friend.lastQuestionId);
				classImageView.setImageResource(AppUtils.getRabbitDrawable(friend.clazz));
				// The class drives both the image and the short-name string; the text reads the
				// nick, then the prefix string, then the class name.
				classDescView.setText(friend.nick + " " + getResources().getString(R.string.user_class_desc_short_prefix) + " " + getResources().getString(AppUtils.getClassShortNameRes(friend.clazz)));
				
				//setto la variabile targetEmail, che servira' per il click sul button "INCONTRA"
				targetEmail = friend.email;
				//imposto il listener per il click sul button MEET
				meetButton.setOnClickListener(new FriendDetailMeetListener(this));
			}
			
			
			//visualizzo profilo psicologico dell'amico
			if(psiValues != null){
				
				// Each key is a trait id: friendProfilePsiIds supplies the TextView id for it and
				// psiTraitNames the label. Example: a value "7" is shown as the trait name
				// followed by ": 7".
				for (Map.Entry<Integer, String> entry : ((Map<Integer, String>) psiValues).entrySet()) {
					//id del valore psicologico
				    int psi_id = entry.getKey();
				    Log.v("FRIEND_DETAIL", "psi_id = " + psi_id + ", psi_val = " + entry.getValue());
				    TextView psiText = (TextView) findViewById(AppUtils.friendProfilePsiIds.get(psi_id));
				    psiText.setText(AppUtils.psiTraitNames.get(psi_id) + ": " + entry.getValue());
				}
			}
		}
		else{
			//la hashmap con i dettagli dell'amico e' null
			Toast.makeText(this, getResources().getString(R.string.app_error), Toast.LENGTH_LONG).show();
		}
			
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friend_detail);
        
        getActionBar().setDisplayHomeAsUpEnabled(true);
        
        // The connectivity check comes first; when offline the meet button is never looked up and
        // the content view is replaced.
        if(AppUtils.isInternetConnected(this)){
	        meetButton = (Button) findViewById(R.id.btnFriendDetailMeet);
	        
	        Bundle bundle = getIntent().getExtras();
	        
	        if(bundle != null){
	        	// This local shadows the field and is only passed to the task.
	        	String targetEmail = bundle.getString("target_email");
	        	
	        	//controllo se dare la possibilita di incontrarsi
	        	int flag_meet = bundle.getInt("flag_meet");
	        	// getInt returns 0 when the key is absent, so the button stays enabled unless the
	        	// caller passes 1.
	        	if(flag_meet == 1){
	        		meetButton.setEnabled(false);
	        	}
	        	
	        	//faccio partire l'AsyncTask
	        	FriendDetailTask detailTask = new FriendDetailTask(this);
			    detailTask.context = this;
			    // The task gets the activity both in its constructor and through its context
			    // field, and receives the email as its only argument.
			    detailTask.execute(targetEmail);
	        }else{
	        	// Without extras no task runs and the views keep their defaults.
	        	Log.e("FRIEND_DETAIL", "non ho recuperato correttamente target_email");
	        }
        }
        else{
        	//mostra pagina INTERNET OFF
        	setContentView(R.layout.internet_off);
        }
    }
    
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.dollar_menu, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
                case android.R.id.home:
                    //ritorno al FriendsActivity ripulendo lo stack
                    Intent home = new Intent(this, FriendsActivity.class);
                    // Clear-top removes the activities stacked above an existing friends list.
                    home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(home);                
                    return true;
                case R.id.abGetDollars:
        			// The dollar count is read fresh from the local database for the stored user
        			// email on each tap. The DAO is closed before the dialog is built.
        			ProfileDao profileDao = new ProfileDao(this);
        			profileDao.open();
        			String email = (String) AppUtils.getPreference(this, "user_email");
        			int dollars = profileDao.getDollars(email);
        			profileDao.close();
        			
        			AlertDialog.Builder dollarDialog = new AlertDialog.Builder(this);
        			
        			dollarDialog.setTitle(getResources().getString(R.string.user_dollar).toUpperCase());
        			// Example: with 12 dollars the message is the user_dollar_left text, then " 12
        			// ", then the user_dollar text.
        			dollarDialog.setMessage(getResources().getString(R.string.user_dollar_left) + " " + dollars + " " + getResources().getString(R.string.user_dollar));
        			dollarDialog.setPositiveButton("Ok", new FriendDetailDialogCancelListener(this));
        			
        			dollarDialog.create().show();
        			
        			return true;
                default:
                    return super.onOptionsItemSelected(item);
        }
    }
}
