/*
 * Public fields only; unlike FriendData, even clazz is held as a String here.
 */
package com.app.b;

/**
 * Plain data holder for one ladder row. lastQuestionId, value and numFriends are filled only by
 * the quest, psi and friends ladders respectively.
 */
public class LadderEntry {
	public String email, nick, sex, age, clazz, lastQuestionId, value, numFriends;
}
