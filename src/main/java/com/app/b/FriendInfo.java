package com.app.b;

/**
 * Plain data holder for the user's own profile row. Every field, including lastQuestionId, is a
 * String.
 */
public class FriendInfo {
	public String dollar, email, nick, lastQuestionId, guruDollar;
}
