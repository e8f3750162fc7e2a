/*
 * Handles a tap on a quest ladder row: it copies that entry's details into the fragment, then
 * shows a Yes/No dialog quoting the fragment's cost. Yes goes to ConfirmYesListener and No to
 * CancelDialogListener; both receive this listener, through which ConfirmYesListener reaches the
 * fragment.
 */
package com.app.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.app.b.LadderEntry;
import com.app.psycoquest.R;

import java.util.ArrayList;

class QuestItemClickListener implements AdapterView.OnItemClickListener {
	final LadderQuestFragment questFragment;
	private final ArrayList questItems;
	
	QuestItemClickListener(LadderQuestFragment fragment, ArrayList items) {
		this.questFragment = fragment;
		this.questItems = items;
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int pos, long id) {

		questFragment.setSelectedEmail(((LadderEntry)questItems.get(pos)).email);		
		questFragment.setSelectedNick(((LadderEntry)questItems.get(pos)).nick);
		questFragment.setSelectedSex(((LadderEntry)questItems.get(pos)).sex);
		questFragment.setSelectedAge(((LadderEntry)questItems.get(pos)).age);
		// clazz must be a decimal integer string. Null or non-numeric text throws
		// NumberFormatException.
		questFragment.setSelectedClazz(Integer.valueOf(((LadderEntry)questItems.get(pos)).clazz));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(questFragment.getActivity());
		builder.setTitle(questFragment.getResources().getString(R.string.app_confirm_friend_title));
		// With the default cost the message reads the confirm text, a space, 3, a space and the
		// currency text.
		builder.setMessage(questFragment.getResources().getString(R.string.app_confirm_friend) + " " + 
				questFragment.cost + " " + 
				questFragment.getResources().getString(R.string.user_dollar));
		builder.setPositiveButton("Si", new ConfirmYesListener(this));
		builder.setNegativeButton("No", new CancelDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
