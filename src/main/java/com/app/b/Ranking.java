package com.app.b;

/**
 * Plain data holder with public fields and no checks; nothing here keeps the fields consistent.
 */
public class Ranking {
	public int position;
	public int points;
	public String label;
}
