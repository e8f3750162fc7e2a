package com.app.b;

/**
 * Plain data holder; age is a String, while level is an int.
 */
public class Profile {
	public String nick, email, sex, age, clazz;
	public int level;
}
