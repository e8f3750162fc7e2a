/*
 * Next button of the pre-registration screen: it takes the text of the selected class spinner item
 * and passes it to RegisterActivity as the clazz extra.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class RegisterPreNextListener implements View.OnClickListener{

    final RegisterPreActivity activity;

    RegisterPreNextListener(RegisterPreActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
            String clazz = activity.classSpinner.getSelectedItem().toString();
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("clazz", clazz);
            activity.startActivity(intent);
    }
}
