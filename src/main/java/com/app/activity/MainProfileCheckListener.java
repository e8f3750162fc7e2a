package com.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.app.database.ProfileDao;
import com.app.b.FriendInfo;
import com.app.psycoquest.R;

/**
 * Routes from the main screen. With no local profile it shows an error toast; otherwise the stored
 * login flag chooses between LoginActivity and the control panel.
 */
class MainProfileCheckListener implements View.OnClickListener{

    final MainActivity activity;

    MainProfileCheckListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        //se esiste il profilo locale controlla lo stato di login:
        //LoginActivity se non loggato, altrimenti pannello di controllo
        ProfileDao profileDao = new ProfileDao(activity);
        // The first DAO is closed before the login-state query, which opens a separate DAO.
        profileDao.open();
        FriendInfo profile = profileDao.getProfile();
        profileDao.close();

        // A profile with a null or empty email is treated the same as no profile.
        if (profile!=null && profile.email!=null && !profile.email.isEmpty()) {
            //caso in cui esiste il profilo locale
            //controllo il flag login nel profilo
            ProfileDao profileDao2 = new ProfileDao(activity);
            profileDao2.open();
            int loginState = profileDao2.getLoginState(profile.email);
            profileDao2.close();
            // Only 0 means logged out, and any other value opens the control panel.
            if (loginState == 0){
                //utente non ha fatto il login -- vai a LoginActivity
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }else{
                //utente ha fatto login
                Intent nextIntent = new Intent(activity, ControlPanelActivity.class);
                activity.startActivity(nextIntent);
            }
        }else{
            //se non esiste profilo
            //mostro un toast di errore
            Toast.makeText(activity, activity.getResources().getString(R.string.app_profile_not_exist),
                    Toast.LENGTH_LONG).show();
        }
    }
}
