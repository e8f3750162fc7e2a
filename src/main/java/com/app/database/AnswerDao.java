package com.app.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.b.Ranking;

import java.util.ArrayList;

/**
 * accesso alla tabella answer
 *
 */
public class AnswerDao {

	/**
	 * Uses a database opened elsewhere. This class never opens or closes it.
	 */
	private SQLiteDatabase database; // db aperto
	private String[] columns = { "question_id", "_id", "descr" }; // colonne
																	// tabella

	public AnswerDao(SQLiteDatabase db) {
		database = db;
	}

	/**
	 * Ricerca l'insieme delle risposte associate alla domanda indicata
	 * 
	 * @param question_id
	 *            domanda
	 * @return List<Ranking> le risposte
	 */
	public ArrayList getAnswersForQuestion(int question_id) {
		ArrayList answers = null;

		// cerco in answer le righe della domanda
		try {
			// question_id is an int, so the quoted literal holds only digits. An unknown question
			// gives an empty list, and null comes back only after an SQLException.
			Cursor cursor = database.query("answer", columns, "question_id="
					+ "'" + question_id + "'", null, null, null, null);
			if (cursor != null) { // ci sono righe
				answers = readAnswers(cursor); // estrai le risposte
				cursor.close();
			} else
				answers = null;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// restituisco le risposte
		return answers;
	}

	/**
	 * lettura delle righe nella table answer
	 * 
	 * @param cursor
	 *            cursore
	 * @return List<Ranking> le risposte
	 */
	public ArrayList readAnswers(Cursor cursor) {

		ArrayList items = new ArrayList();

		while (cursor.moveToNext()) {
			// preparo l'oggetto
			Ranking answer = new Ranking();
			// Indexes follow the order in columns: question_id goes to questionId, _id to answerId
			// and descr to label.
			answer.questionId = cursor.getInt(0);
			answer.answerId = cursor.getInt(1);
			answer.label = cursor.getString(2);

			items.add(answer);
			Log.v("ANSWER_DAO", "question #" + answer.questionId + " answer #"
					+ answer.answerId + " descr = " + answer.label);
		}

		Log.v("ANSWER_DAO", "size = " + items.size());
		return items;
	}
}
