/*
 * Friends ladder screen: when online it inflates the list layout, keeps its ListView and starts a
 * LadderTask with the single parameter "friends"; offline it shows the no-internet layout and
 * starts nothing. showFriends fills the kept list with a LadderFriendsAdapter.
 */
package com.app.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.b.LadderFriendsAdapter;
import com.app.network.LadderTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import java.util.ArrayList;

public class LadderFriendsFragment extends Fragment {

	ListView friendsListView;
	
	/**
	 * Needs friendsListView from the online branch of onCreateView; if the view was built offline
	 * the field is null and this throws NullPointerException.
	 */
	public void showFriends(ArrayList friends) {
		LadderFriendsAdapter adapter = new LadderFriendsAdapter(this.getActivity(), friends);
		this.friendsListView.setAdapter(adapter);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v;
		// Connectivity is checked once per view creation, so a later reconnect only takes effect
		// when the view is created again.
		if(AppUtils.isInternetConnected(this.getActivity())) { // se ha internet
			v = inflater.inflate(R.layout.frag_ladder_friends, container, false);
			this.friendsListView = (ListView)v.findViewById(R.id.ladderFriendsListView);
			
			LadderTask task = new LadderTask(this);
			task.context = this.getActivity();
			String[] params = {"friends"};
			task.execute(params);
		} else { // non ha internet
			v = inflater.inflate(R.layout.internet_off, container, false);
			return v;
		}
		
		return v;
	}
}
