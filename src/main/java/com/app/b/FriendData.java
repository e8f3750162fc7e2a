/*
 * Public fields and no behaviour; only clazz is an int, so it is read as a number.
 */
package com.app.b;

/**
 * Plain data holder for a user read from the web service. Every field but clazz is a String.
 */
public class FriendData {
	public String email, name, surname, sex, age, nick, lastQuestionId, dollar;
	public int clazz;
}
