package com.app.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Creazione ed accesso ad un database in sola lettura che viene poi duplicato
 * in scrittura.
 * 
 */
public class DatabaseAdapter {

	/**
	 * Call initialize() before open(), and open() before asking for a DAO. Until then database
	 * is null and the DAOs receive null.
	 */
	private final Context context;
	private SQLiteDatabase database; // db aperto
	private AssetDatabaseHelper helper; // helper per l'accesso al database in
								// readink
	
	/**
	 * Crea un database adapter che mi permette di accedere al database
	 * 
	 * @param context
	 *            contesto corrente
	 */
	public DatabaseAdapter(Context context) {
		this.context = context;
		helper = new AssetDatabaseHelper(this.context);
	}

	/**
	 * crea il database
	 * 
	 * @return this
	 * @throws SQLException
	 *             eccezione in fase di creazione del database
	 */
	public DatabaseAdapter initialize() throws SQLException {
		// carica il database nel path specificato, lo copia dagli assets
		// se non è ancora stato fatto
		helper.createDatabase();
		return this;
	}

	/**
	 * Apri la connessione al database
	 * 
	 * @return this
	 * @throws SQLException
	 *             eccezione in fase di apertura del database
	 */
	public DatabaseAdapter open() throws SQLException {
		try {
			// A failing open throws SQLiteException, a subclass of SQLException, which is logged
			// and rethrown.
			helper.openDatabase();
			helper.close();
			// The DAOs share this handle, so they use the file placed by initialize().
			database = helper.getReadableDatabase();
			return this;
		} catch (SQLException sqle) {
			Log.e("DatabaseHelperAdapter", "ERRORE IN open() --> "
					+ sqle.toString());
			throw sqle;
		}

	}

	/**
	 * Chiudi la connessione
	 */
	public void close() {
		// Closes the database held by every QuestionDao and AnswerDao already handed out.
		helper.close();
	}

	/**
	 * ritorno accesso ai dati della tabella question
	 * 
	 * @return QuestionDao handle per l'accesso ai dati della tabella question
	 */
	public QuestionDao getQuestionDao() {
		return new QuestionDao(database);
	}

	/**
	 * ritorno accesso ai dati della tabella answer
	 * 
	 * @return AnswerDao handle per l'accesso ai dati della tabella answer
	 */
	public AnswerDao getAnswerDao() {
		return new AnswerDao(database);
	}
}
