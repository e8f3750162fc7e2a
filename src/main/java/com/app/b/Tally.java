package com.app.b;

/**
 * Plain data holder pairing a String key with an int count.
 */
public class Tally {
	public String key;
	public int count;
}
