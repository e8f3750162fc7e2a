package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.b.Ranking;

import java.util.ArrayList;

/**
 * DAO for the answer_buffer table in cg_db. Call open() before any other method, because database
 * is only set there.
 */
public class AnswerBufferDao {

	private String tableName = "answer_buffer";
	private SQLiteDatabase database;
	private CgDatabaseHelper helper;

	/**
	 * Creazione di un AnswerBufferDao
	 * 
	 * @param context
	 *            contesto corrente
	 */
	public AnswerBufferDao(Context context) {
		helper = new CgDatabaseHelper(context);
	}

	/**
	 * Registrazione di una risposta
	 * 
	 * @param answerId id della risposta
	 * @return int >0 registrazione effettuata.
	 */
	public int saveAnswer(int answerId) {
		// Returns 1 on success and -1 on failure. _id is the primary key, so saving the same
		// answerId twice makes insert return -1.
		int result = 1;
		try {
			// preparo i valori da inserire nella table
			ContentValues values = new ContentValues();
			values.put("_id", answerId);

			// inserisco la riga
			long insertId = database.insert(tableName, null, values);
			if (insertId != -1)
				Log.d("ANSWER_DAO", "RECORD answerId #" + answerId + ": ok!");
			else {
				Log.e("ANSWER_DAO", "RECORD answerId # " + answerId + ": ko!");
				result = -1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		}

		return result;
	}

	/**
	 * Lettura delle risposte presenti nel buffer
	 * @param cursor cursore sui dati
	 * @return List risposte lette
	 */
	public ArrayList readAnswers(Cursor cursor) {

		ArrayList items = new ArrayList();

		while (cursor.moveToNext()) {
			// preparo l'oggetto
			Ranking answer = new Ranking();
			// The cursor holds only _id, so each Ranking carries only the buffered answer id.
			answer.answerId = cursor.getInt(0);

			items.add(answer);
			Log.v("ANSWER_DAO", "answer #" + answer.answerId);
		}

		Log.v("ANSWER_DAO", "size = " + items.size());
		return items;
	}

	/**
	 * Apri una connessione verso il database
	 */
	public void open() {
		database = helper.getWritableDatabase();
	}

	/**
	 * Chiudi la connessione verso il database
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Recupera l'insieme delle risposte presenti nel buffer
	 * @return List risposte presenti nel buffer
	 */
	public ArrayList getAnswers() {
		String columns[] = { "_id" };
		Cursor cursor = database.query(tableName, columns, null, null, null,
				null, null);
		if (cursor != null) {
			ArrayList answers = readAnswers(cursor);
			cursor.close();
			return answers;
		}
		return null;
	}

	/**
	 * Svuota la tabella
	 * @return true se lo svuotamento s'è completato con successo
	 */
	public boolean clearAnswers() {
		boolean result = false;
		try {
			// Gives true only when at least one row was deleted, so clearing an already empty
			// buffer returns false.
			if (database.delete(tableName, null, null) > 0)
				result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
