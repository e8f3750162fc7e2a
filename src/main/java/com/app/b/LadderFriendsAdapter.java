/*
 * Shows a friends ladder from a list of LadderEntry objects: getView builds each row from the
 * entry at its position, numbering rows from 1 and colouring them by sex.
 */
package com.app.b;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.app.psycoquest.R;

import java.util.List;

public class LadderFriendsAdapter extends ArrayAdapter {

	private Context context;
	/**
	 * Must hold LadderEntry objects; getView casts each element, and a different type throws
	 * ClassCastException.
	 */
	private List entries;

	public LadderFriendsAdapter(Context context, List entries) {
		super(context, R.layout.ladder_friends_list_view, entries);
		this.context = context;
		this.entries = entries;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(context);

		// A new row is inflated on every call, so each row's texts and colours come only from its
		// own entry.
		View view = inflater.inflate(R.layout.ladder_friends_list_view, parent, false);
		
		TextView score = (TextView) view.findViewById(R.id.textLadderFriendsScore);
		TextView email = (TextView) view.findViewById(R.id.textLadderFriendsEmail);
		TextView nick = (TextView) view.findViewById(R.id.textLadderFriendsNick);
		TextView sex = (TextView) view.findViewById(R.id.textLadderFriendsSex);
		TextView age = (TextView) view.findViewById(R.id.textLadderFriendsAge);
		TextView num = (TextView) view.findViewById(R.id.textLadderFriendsNum);

		LadderEntry entry = (LadderEntry) entries.get(position);

		// Evaluated left to right, so position 0 becomes 0 + 1 = 1, then "1"; the rank shown is
		// the list order, not a stored field.
		score.setText(position + 1 + "");
		email.setText(entry.email);
		nick.setText(entry.nick);
		age.setText(entry.age + " " + context.getResources().getString(R.string.user_age));
		num.setText(context.getResources().getString(R.string.ladder_friends_stub) + ": " + entry.numFriends);

		// Only sex "1" gets the male string and #1216B3; any other value gets the female string
		// and #900189, and a null sex throws here.
		if (entry.sex.equals("1")) {
			sex.setText(context.getResources().getString(R.string.user_sex_male));
			score.setTextColor(Color.parseColor("#1216B3"));
			nick.setTextColor(Color.parseColor("#1216B3"));
			sex.setTextColor(Color.parseColor("#1216B3"));
			age.setTextColor(Color.parseColor("#1216B3"));
			num.setTextColor(Color.parseColor("#1216B3"));
		} else {
			sex.setText(context.getResources().getString(R.string.user_sex_female));
			score.setTextColor(Color.parseColor("#900189"));
			nick.setTextColor(Color.parseColor("#900189"));
			sex.setTextColor(Color.parseColor("#900189"));
			age.setTextColor(Color.parseColor("#900189"));
			num.setTextColor(Color.parseColor("#900189"));
		}

		return view;
	}

}
