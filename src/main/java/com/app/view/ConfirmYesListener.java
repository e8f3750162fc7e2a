package com.app.view;

import android.content.DialogInterface;

import com.app.network.SaveFriendTask;
import com.app.util.AppUtils;

/**
 * Yes button: sends the stored selection and the user's email to SaveFriendTask.
 */
class ConfirmYesListener implements DialogInterface.OnClickListener {

	final QuestItemClickListener questItemListener;
	ConfirmYesListener(QuestItemClickListener listener) {
		this.questItemListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Gives "" if no email was ever stored.
		String email = (String)AppUtils.getPreference(questItemListener.questFragment.getActivity(), "user_email");
		String quest_item_key = questItemListener.questFragment.getSelectedItemKey();
		String quest_item_value = questItemListener.questFragment.getSelectedItemValue();	
		String quest_item_label = questItemListener.questFragment.getSelectedItemLabel();
		String quest_item_detail = questItemListener.questFragment.getSelectedItemDetail();

		SaveFriendTask task = new SaveFriendTask(questItemListener.questFragment);
		task.context = questItemListener.questFragment.getActivity();
		// Order matters: email, key, value, label, detail.
		String[] params = {email, quest_item_key, quest_item_value, quest_item_label, quest_item_detail};
		task.execute(params);
	}
}
