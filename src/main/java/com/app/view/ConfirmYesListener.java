/*
 * Yes-button handler of the quest confirmation: it gathers the user's own email and the selected
 * entry's details, then starts a SaveFriendTask with them.
 */
package com.app.view;

import android.content.DialogInterface;

import com.app.network.SaveFriendTask;
import com.app.util.AppUtils;

class ConfirmYesListener implements DialogInterface.OnClickListener {

	final QuestItemClickListener questItemListener;
	ConfirmYesListener(QuestItemClickListener listener) {
		this.questItemListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// If no email was ever stored, the preference read gives the empty string, which is sent
		// as is.
		String email = (String)AppUtils.getPreference(questItemListener.questFragment.getActivity(), "user_email");
		// These values were set on the fragment by QuestItemClickListener from the tapped row just
		// before the dialog was shown.
		String friend_email = questItemListener.questFragment.getSelectedEmail();
		String friend_nick = questItemListener.questFragment.getSelectedNick();	
		String friend_sex = questItemListener.questFragment.getSelectedSex();
		String friend_age = questItemListener.questFragment.getSelectedAge();

		SaveFriendTask task = new SaveFriendTask(questItemListener.questFragment);
		// The context is assigned before execute so it is in place when the task starts.
		task.context = questItemListener.questFragment.getActivity();
		// Order matters: email, friend's email, nick, sex, age.
		String[] params = {email, friend_email, friend_nick, friend_sex, friend_age};
		task.execute(params);
	}
}
