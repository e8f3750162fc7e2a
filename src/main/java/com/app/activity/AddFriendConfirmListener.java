/*
 * Positive-button handler for the add-friend confirmation dialog. It reads the logged-in user's
 * email from preferences and the shown user's details from the search activity, then starts a
 * SaveFriendTask with them.
 */
package com.app.activity;

import android.content.DialogInterface;

import com.app.network.SaveFriendTask;
import com.app.util.AppUtils;

class AddFriendConfirmListener implements DialogInterface.OnClickListener{

    final SearchUserAddFriendListener owner;

    AddFriendConfirmListener(SearchUserAddFriendListener ownerListener){
        this.owner = ownerListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String email = (String)AppUtils.getPreference(owner.activity,"user_email");
        String friendEmail = owner.activity.getEmail();
        String friendNick = owner.activity.getNick();
        String sex = owner.activity.getSex();
        String age = owner.activity.getAge();
        SaveFriendTask task = new SaveFriendTask(owner.activity);
        task.context = owner.activity;
        // Arguments are passed by position in this order: user email, friend email, nick, sex,
        // age.
        task.execute(email, friendEmail, friendNick, sex, age);
    }
}
