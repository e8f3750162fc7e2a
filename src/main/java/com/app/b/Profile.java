package com.app.b;

/**
 * Plain data holder for a friend row: recipient is the friend's email, email the user's own; age
 * is a String, while clazz is an int.
 */
public class Profile {
	public String sex, email, recipient, nick, age;
	public int clazz;
}
