package com.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.app.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gestione operazioni di accesso al databse in versione read only
 * 
 */
public class AssetDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Static and rewritten by every constructor call, so it holds the path computed by the most
	 * recently created helper.
	 */
	private static String DB_PATH = ""; // path del database
	private static final String DB_NAME = "pqx_db"; // nome del database
	private static final int DB_VERSION = 2; // versione del database
	private SQLiteDatabase database; // db aperto
	private final Context context; // contesto corrente in cui si apre il
									// database

	/**
	 * imposta il path della cartella databases/ dell'applicazione in cui
	 * verrà copiato il database
	 * 
	 * @param context
	 *            contesto corrente
	 */
	public AssetDatabaseHelper(Context context) {

		super(context, DB_NAME, null, DB_VERSION);
		// Both branches name the same databases/ folder. On API 17 and later the data dir comes
		// from ApplicationInfo instead of a fixed /data/data prefix.
		if (Build.VERSION.SDK_INT >= 17)
			DB_PATH = context.getApplicationInfo().dataDir + "/" + "databases/";
		else
			DB_PATH = "/data/data/" + context.getPackageName() + "/"
					+ "databases/";

		this.context = context;
	}

	/**
	 * copia il database contenuto in assets nella cartella /data/data/
	 * [PACKAGE]/databases/
	 */
	private void copyDatabaseFromAssets() throws IOException {
		// apro il database contenuto negli assets
		InputStream in = context.getAssets().open(DB_NAME);

		// apro il database contenuto nella cartella database
		String outFileName = DB_PATH + DB_NAME;
		OutputStream out = new FileOutputStream(outFileName);

		// copio il database assets nel database contenuto nella cartella
		// database
		byte[] buffer = new byte[1024];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}

		// flush
		out.flush();

		// chiudo gli stream
		out.close();
		in.close();

	}

	/**
	 * crea il database
	 */
	public void createDatabase() {

		// controllo che la versione sia quella nuova
		if (databaseExists()) {
			// db_version is stored only after a successful copy. A mismatch with DB_VERSION
			// deletes the file so the check below copies the asset again.
			int dbVersion = (int) AppUtils.getPreference(context,
					"db_version");
			if (DB_VERSION != dbVersion) {
				// controllo se posso cancellare il database
				File dbFile = context.getDatabasePath(DB_PATH + DB_NAME);
				// If the delete fails, databaseExists() stays true and the old file is kept.
				if (!dbFile.delete())
					Log.w("DataBaseHelper",
							"Unable to delete the old database");
			}
		}

		// se il db non esiste
		if (!databaseExists()) {
			// Opening and closing once makes the helper create the databases/ folder and a file,
			// so FileOutputStream has somewhere to write. The asset copy then overwrites that
			// file.
			getReadableDatabase();
			this.close();

			try {
				// copia il database contenuto in assets nella cartella
				// database/
				copyDatabaseFromAssets();
				// salvo la versione attuale del database
				AppUtils.setPreference(context,
						"db_version", DB_VERSION);
				Log.d("DataBaseHelper", "createDatabase database created");
			} catch (IOException e) {
				// IOException becomes an Error, which handlers catching Exception or SQLException
				// do not catch.
				throw new Error("Error copying dataBase");
			}
		}
	}

	/**
	 * Controllo se il database esiste
	 * 
	 * @return boolean true se il database esiste
	 */
	public boolean databaseExists() {

		// ottiene il file database
		File dbFile = new File(DB_PATH + DB_NAME);

		// restituisce true se esiste, altrimenti false
		return dbFile.exists();
	}

	/**
	 * Apre il database
	 * 
	 * @return boolean true se il database è stato aperto correttamente
	 */
	public boolean openDatabase() {

		// apri il database
		database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);

		return (database != null ? true : false);
	}

	/**
	 * Closes the database
	 */
	@Override
	public synchronized void close() {
		// Closes the handle from openDatabase as well as the one SQLiteOpenHelper keeps itself.
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Left empty because tables and rows come from the asset copy. onUpgrade likewise only logs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DataBaseHelper", "Upgrading database from version " + oldVersion
				+ " to " + newVersion);

	}

}
