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
	 * @param questionId
	 *            id della domanda
	 * @return Tally la domanda
	 */
	public Tally getQuestion(int questionId) {
		Tally question = null;

		// cerco in question la riga con id
		try {
			// questionId is an int, so the quoted literal holds only digits.
			Cursor cursor = database.query("question", columns, "_id=" + "'" + questionId + "'", null,
					null, null, null);
			if (cursor != null) { // ci sono righe
				// For an unknown id the cursor is empty. getInt then throws inside
				// cursorToQuestion and null is returned.
				cursor.moveToFirst(); // vai al primo record
				question = cursorToQuestion(cursor); // estrai la domanda
				cursor.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// restituisco la domanda
		return question;
	}

	/**
	 *  lettura delle righe nella table question
	 * 
	 * @param cursor 
	 *            cursore
	 * @return Tally la domanda
	 */
	public Tally cursorToQuestion(Cursor cursor) {
		Tally question = new Tally();
		try {
			// id gets _id and text gets descr, by position in columns.
			question.id = cursor.getInt(0);
			question.text = cursor.getString(1);
		} catch (Exception e) {
			question = null;
		}
		return question;
	}

}
