/*
 * Shows a quest ladder from a list of LadderEntry objects: getView inflates one row per position
 * and fills rank, email, nick, age, class, sex and the entry's lastQuestionId after the
 * ladder_quest_stub label.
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

public class LadderQuestAdapter extends ArrayAdapter {

	private Context context;
	/**
	 * Cast element by element to LadderEntry in getView; any other type throws ClassCastException.
	 */
	private List entries;

	public LadderQuestAdapter(Context context, List entries) {
		super(context, R.layout.ladder_quest_list_view, entries);
		this.context = context;
		this.entries = entries;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View view = inflater.inflate(R.layout.ladder_quest_list_view, parent, false);

		TextView score = (TextView) view.findViewById(R.id.textLadderQuestScore);
		TextView email = (TextView) view.findViewById(R.id.textLadderQuestEmail);
		TextView nick = (TextView) view.findViewById(R.id.textLadderQuestNick);
		TextView sex = (TextView) view.findViewById(R.id.textLadderQuestSex);
		TextView age = (TextView) view.findViewById(R.id.textLadderQuestAge);
		TextView clazz = (TextView) view.findViewById(R.id.textLadderQuestClazz);
		TextView level = (TextView) view.findViewById(R.id.textLadderQuestLevel);

		LadderEntry entry = (LadderEntry) entries.get(position);

		// The rank is the list position plus one, so the list must already be in ladder order;
		// position 2 shows "3".
		score.setText(position + 1 + "");
		email.setText(entry.email);
		nick.setText(entry.nick);
		age.setText(entry.age + " " + context.getResources().getString(R.string.user_age));
		clazz.setText(entry.clazz);
		// The row reads as the stub text, then ": ", then the id.
		level.setText(context.getResources().getString(R.string.ladder_quest_stub) + ": " + entry.lastQuestionId);

		// Sex "1" gives the male string and #1216B3, and every other value gives the female string
		// and #900189. The class and email labels keep their layout colours, since each row is
		// freshly inflated.
		if (entry.sex.equals("1")) {
			sex.setText(context.getResources().getString(R.string.user_sex_male));
			score.setTextColor(Color.parseColor("#1216B3"));
			nick.setTextColor(Color.parseColor("#1216B3"));
			sex.setTextColor(Color.parseColor("#1216B3"));
			age.setTextColor(Color.parseColor("#1216B3"));
			level.setTextColor(Color.parseColor("#1216B3"));
		} else {
			sex.setText(context.getResources().getString(R.string.user_sex_female));
			score.setTextColor(Color.parseColor("#900189"));
			nick.setTextColor(Color.parseColor("#900189"));
			sex.setTextColor(Color.parseColor("#900189"));
			age.setTextColor(Color.parseColor("#900189"));
			level.setTextColor(Color.parseColor("#900189"));
		}

		return view;
	}

}
