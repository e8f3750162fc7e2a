package com.app.activity;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail of the tapped friend, reading from the cursor given at construction, whose rows
 * must match the list positions.
 */
class FriendsItemClickListener implements AdapterView.OnItemClickListener {

    final FriendsActivity activity;
    private final Cursor cursor;

    FriendsItemClickListener(FriendsActivity activity, Cursor cursor) {
        this.activity = activity;
        this.cursor = cursor;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        //scorri il cursore fino al nuovo item e lo estrae
        cursor.moveToPosition(position);

        //salvo l'indirizzo email dell'amico su cui ho fatto click
        String targetEmail = cursor.getString(cursor.getColumnIndexOrThrow("recipient"));
        // getColumnIndexOrThrow throws if "recipient" or "flag_meet" is missing from the cursor.
        int flag = cursor.getInt(cursor.getColumnIndexOrThrow("flag_meet"));

        //passo il recipient all'activity successiva
        Intent intent = new Intent(activity, FriendDetailActivity.class);
        intent.putExtra("target_email", targetEmail);
        intent.putExtra("flag_meet", flag);
        // A null or empty recipient ignores the tap, even though the intent was already built.
        if (targetEmail != null && !targetEmail.isEmpty()) {
            activity.startActivity(intent);
        }
    }
}
