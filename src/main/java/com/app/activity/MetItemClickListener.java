/*
 * Item click handler for the met list: it opens MetDetailActivity for the tapped row, passing the
 * row's textMetWho text as the target_email extra.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.app.psycoquest.R;

class MetItemClickListener implements AdapterView.OnItemClickListener {

    final MetActivity activity;

    MetItemClickListener(MetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView name_text = (TextView) view.findViewById(R.id.textMetWho);
        //passaggio dati a prossima activity
        Intent nextIntent = new Intent(activity,MetDetailActivity.class);
        nextIntent.putExtra("target_email", name_text.getText().toString().trim());
        activity.startActivity(nextIntent);
    }
}
