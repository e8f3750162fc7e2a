/*
 * Login button handler: it reads the email and password fields, then either shows a toast when one
 * is blank or starts a LoginTask with both values.
 */
package com.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.network.LoginTask;
import com.app.psycoquest.R;

class LoginClickListener implements View.OnClickListener {


    final LoginActivity activity;

    LoginClickListener(LoginActivity loginActivity){
        this.activity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        //carico gli edit
        activity.emailEdit = (EditText) activity.findViewById(R.id.editLoginEmail);
        // Both fields are looked up again on every click and stored on the activity, replacing any
        // earlier references.
        activity.pswEdit = (EditText) activity.findViewById(R.id.editLoginPsw);

        //recupero il valore degli edit
        String email = activity.emailEdit.getText().toString();
        String psw = activity.pswEdit.getText().toString();

        if (email.trim().isEmpty() || psw.trim().isEmpty()){
            //email o password vuote
            Toast.makeText(activity, activity.getResources().getString(R.string.app_insert_login),
                    Toast.LENGTH_LONG).show();
        }else {
            //start async task to execute login
            LoginTask task = new LoginTask(activity);   //initialize async task
            task.context = activity;
            task.execute(email, psw);
        }
    }

}
