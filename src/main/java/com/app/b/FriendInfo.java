package com.app.b;

/**
 * Plain data holder. Every field, including age, is a String.
 */
public class FriendInfo {
	public String nick, email, sex, age, clazz;
}
