/*
 * Click handler for the after-room screen. Each click builds an explicit intent from the stored
 * activity to RoomActivity and starts it, sending the user back into the question room.
 */
package com.app.activity;

import android.content.Intent;
import android.view.View;

class AfterRoomClickListener implements View.OnClickListener
{
	final AfterRoomActivity activity;

	AfterRoomClickListener(AfterRoomActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(this.activity, RoomActivity.class);
		this.activity.startActivity(intent);
	}

}
