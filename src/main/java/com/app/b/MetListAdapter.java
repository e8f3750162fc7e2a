/*
 * Lists met people from a list of strings, showing each string beside the nick that a map stores
 * for it as key.
 */
package com.app.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.psycoquest.R;

import java.util.ArrayList;
import java.util.HashMap;

public class MetListAdapter extends BaseAdapter{
	
	private ArrayList items;
	/**
	 * Keyed by the same strings held in items; getView looks up each row's nick here.
	 */
	private HashMap nicks;
	private LayoutInflater inflater;

	public MetListAdapter(Context context, ArrayList data, HashMap nickMap){
		items = data;
		nicks = nickMap;
		inflater =  LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an id names a different item once items changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.met_list_view, parent, false);

			// Child views are stored as tags keyed by their ids, so a recycled row skips
			// findViewById on later calls.
			convertView.setTag(R.id.textMetWho, convertView.findViewById(R.id.textMetWho));
			convertView.setTag(R.id.textMetWhoNick, convertView.findViewById(R.id.textMetWhoNick));

		}

		TextView who = (TextView) convertView.getTag(R.id.textMetWho);
		TextView whoNick = (TextView) convertView.getTag(R.id.textMetWhoNick);

		String w = (String) getItem(position);
		String wn = (String) nicks.get(getItem(position));

		who.setText(w);
		whoNick.setText(wn);

		return convertView;
	}
	
}
