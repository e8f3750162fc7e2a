package com.app.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.app.b.Tally;

/**
 * accesso alla tabella question
 *
 */
public class QuestionDao {

	private SQLiteDatabase database; // db aperto
	private String[] columns = { "_id", "descr" }; // colonne tabella

	public QuestionDao(SQLiteDatabase db) {
		database = db;
	}

	/**
	 * Ricerca una domanda
	 * 
	 * @param q
	 *            id della domanda
	 * @return Tally la domanda
	 */
	public Tally getQuestion(int q) {
		Tally tally = null;

		// cerco in question la riga con id
		try {
			// q is an int, so the quoted literal holds only digits.
			Cursor cursor = database.query("question", columns, "_id=" + "'" + q + "'", null,
					null, null, null);
			if (cursor != null) { // ci sono righe
				// For an unknown id the cursor is empty. getInt then throws inside
				// cursorToQuestion and null is returned.
				cursor.moveToFirst(); // vai al primo record
				tally = cursorToQuestion(cursor); // estrai la domanda
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// restituisco la domanda
		return tally;
	}

	/**
	 *  lettura delle righe nella table question
	 * 
	 * @param cursor 
	 *            cursore
	 * @return Tally la domanda
	 */
	public Tally cursorToQuestion(Cursor cursor) {
		Tally tally = new Tally();
		try {
			// count gets _id and key gets descr, by position in columns.
			tally.count = cursor.getInt(0);
			tally.key = cursor.getString(1);
		} catch (Exception e) {
			tally = null;
		}
		return tally;
	}

}
