package com.app.b;

/**
 * Plain data holder for one question: its text and its id.
 */
public class Tally {
	public String text;
	public int id;
}
