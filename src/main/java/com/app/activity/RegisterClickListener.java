/*
 * Register button handler: it reads seven text fields, validates them in a fixed order and either
 * shows one error toast or starts an InsertUserTask. The checks run as any field blank, email or
 * password confirmation mismatch, email format via the activity, nickname of at least 3
 * characters, password of at least 8; the first failing check picks the toast. Sex and age come
 * from the activity's spinners and the class from its clazz field.
 */
package com.app.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.app.network.InsertUserTask;
import com.app.psycoquest.R;

class RegisterClickListener implements View.OnClickListener {

    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity registerActivity) {
        this.activity = registerActivity;
    }

    @Override
    public void onClick(View v) {
        //gather Edit Text
        activity.emailEdit = (EditText) activity.findViewById(R.id.editRegisterEmail);
        activity.emailConfEdit = (EditText) activity.findViewById(R.id.editRegisterEmailConf);
        activity.pswEdit = (EditText) activity.findViewById(R.id.editRegisterPsw);
        activity.pswConfEdit = (EditText) activity.findViewById(R.id.editRegisterPswConf);
        activity.nickEdit = (EditText) activity.findViewById(R.id.editRegisterNick);
        activity.nameEdit = (EditText) activity.findViewById(R.id.editRegisterName);
        activity.surnameEdit = (EditText) activity.findViewById(R.id.editRegisterSurname);

        //carico i valori attuali
        final String email = activity.emailEdit.getText().toString().trim();
        final String emailConf = activity.emailConfEdit.getText().toString().trim();
        final String psw = activity.pswEdit.getText().toString().trim();
        final String pswConf = activity.pswConfEdit.getText().toString().trim();
        final String nick = activity.nickEdit.getText().toString().trim();
        final String name = activity.nameEdit.getText().toString().trim();
        final String surname = activity.surnameEdit.getText().toString().trim();

        //validate fields
        if (email.isEmpty() || emailConf.isEmpty() || psw.isEmpty()
                || pswConf.isEmpty() || nick.isEmpty() || name.isEmpty() || surname.isEmpty()) {
            Toast.makeText(activity,
                    activity.getResources().getString(R.string.app_register_no_field),
                    Toast.LENGTH_LONG).show();
        } else if (email.equals(emailConf) && psw.equals(pswConf)) {
            //email and password confirmations match
            if (activity.isValidEmail(email)) {
                // Length is counted on trimmed text: "ab" fails and "abc" passes.
                if (nick.length() >= 3) {

                    // A 7-character password such as "abcdefg" fails; "abcdefgh" with 8 passes.
                    if (psw.length() >= 8) {
                        String sex = activity.sexSpinner.getSelectedItem().toString();
                        String age = activity.ageSpinner.getSelectedItem().toString();
                        Log.d("REGISTER_ACTIVITY", "sex=" + sex + " age=" + age + " class="+activity.clazz);
                        InsertUserTask task = new InsertUserTask(activity);
                        task.context = activity;   //assign context
                        // Eight positional arguments: email, password, nick, name, surname, sex,
                        // age and class; the confirmation copies are not sent.
                        task.execute(email, psw, nick, name, surname, sex, age,activity.clazz);
                    } else {
                        Toast.makeText(activity,
                                activity.getResources().getString(R.string.app_register_bad_psw),
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.app_register_bad_nick),
                            Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.app_register_bad_email),
                        Toast.LENGTH_LONG).show();
            }

        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.app_register_no_match),
                    Toast.LENGTH_LONG).show();
        }
    }
}
