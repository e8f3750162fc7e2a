package com.app.b;

/**
 * Plain data holder for one answer: its question, its id and its text. Public fields and no
 * checks; nothing here keeps the fields consistent.
 */
public class Ranking {
	public int questionId;
	public int answerId;
	public String label;
}
