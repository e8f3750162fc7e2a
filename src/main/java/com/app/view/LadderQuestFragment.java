/*
 * Quest ladder screen: when online it inflates the list layout and starts a LadderTask with
 * "quest"; offline it shows the no-internet layout. showQuestList shows the results and attaches a
 * QuestItemClickListener over the same list. The fragment also holds the tapped entry: the click
 * listener writes the selected email, nick, sex, age and class here before showing the
 * confirmation, and ConfirmYesListener reads them back when Yes is pressed. These fields hold only
 * the most recent tap and start out null, with class 0.
 */
package com.app.view;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.app.b.LadderQuestAdapter;
import com.app.network.LadderTask;
import com.app.psycoquest.R;
import com.app.util.AppUtils;

import java.util.ArrayList;

public class LadderQuestFragment extends Fragment {

	ListView questListView;
	/**
	 * The price shown in the confirmation message, checked and taken by SaveFriendTask.
	 */
	int cost = 3;
	/**
	 * Selection state, all written on each tap and read after the user confirms; a later tap
	 * overwrites every field.
	 */
	private String selectedEmail;
	private String selectedNick;
	private String selectedSex;
	private String selectedAge;
	/**
	 * The tapped entry's class, parsed from its clazz string. SaveFriendTask stores it with the
	 * friend.
	 */
	private int selectedClazz;
	
	public String getSelectedEmail() {
		return this.selectedEmail;
	}

	public void setSelectedClazz(int value) {
		this.selectedClazz = value;
	}
	
	public void setSelectedEmail(String value) {
		this.selectedEmail = value;
	}
	
	/**
	 * The adapter and the click listener share one list, so a clicked position indexes the entry
	 * shown there; needs questListView from the online layout.
	 */
	public void showQuestList(ArrayList questList) {
		LadderQuestAdapter adapter = new LadderQuestAdapter(this.getActivity(), questList);
		this.questListView.setAdapter(adapter);
		this.questListView.setOnItemClickListener(new QuestItemClickListener(this, questList));
	}
	
	public String getSelectedNick() {
		return selectedNick;
	}

	public void setSelectedNick(String selectedNick) {
		this.selectedNick = selectedNick;
	}

	public String getSelectedSex() {
		return selectedSex;
	}

	public void setSelectedSex(String selectedSex) {
		this.selectedSex = selectedSex;
	}

	public String getSelectedAge() {
		return selectedAge;
	}

	public void setSelectedAge(String selectedAge) {
		this.selectedAge = selectedAge;
	}
	
	public int getSelectedClazz() {
		return selectedClazz;
	}

	public int getCost() {
		return cost;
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
		if(AppUtils.isInternetConnected(this.getActivity())) { // se internet c'è
			v = inflater.inflate(R.layout.frag_ladder_quest, container, false);
			questListView = (ListView)v.findViewById(R.id.ladderQuestListView);
			
			LadderTask task = new LadderTask(this);
			task.context = this.getActivity();
			String[] params = {"quest"};
			task.execute(params);
		} else { // non c'è internet
			v = inflater.inflate(R.layout.internet_off, container, false);
			return v;
		}
		
		return v;
	}
}
