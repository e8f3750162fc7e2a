package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.b.FriendInfo;

/**
 * Call open() before any other method, because database is only set there.
 */
public class ProfileDao {

	private SQLiteDatabase database;
	private CgDatabaseHelper helper;
	/**
	 * cursorToProfile reads by position in this array, so reordering it changes the values it
	 * gets.
	 */
	private String[] columns = { "_id", "email", "name", "surname", "age", "start_date", "nick", "last_question_id", "dollar", "guru_dollar" };
	/**
	 * Only index 1, dollar, is queried below.
	 */
	private String[] question_and_dollars_columns = { "last_question_id", "dollar" };

	/**
	 * Crea accesso alla table profile
	 * 
	 * @param context
	 *            contesto esecuzione
	 */
	public ProfileDao(Context context) {
		helper = new CgDatabaseHelper(context);
	}
	
	/**
	 * Inserisci un profile nella table
	 * @param info informazioni di profilo
	 * @return int esito insert (>0 ok; <0 ko)
	 */
	public int insertProfile(FriendInfo info) {
		// A new row starts at question 1 with zero dollars and is_login 0, and its other columns
		// stay null. A repeated email breaks the primary key and returns -1.
		int result = 1;
		try {
			// preparo i valori da inserire nella table
			ContentValues values = new ContentValues();
			values.put("email", info.email);
			values.put("nick", info.nick);
			values.put("last_question_id", 1);
			values.put("is_login", 0);
			values.put("dollar", 0);
			values.put("guru_dollar", 0);

			// inserisco la riga
			long insertId = database.insert("profile", null, values);
			if (insertId != -1)
				Log.d("PROFILE_DAO", "RECORD profile = " + info.email + ": ok!");
			else {
				Log.e("PROFILE_DAO", "RECORD profile = " + info.email + ": ko!");
				result = -1;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			result = -1;
		}
		
		return result;
	}
	
	/**
	 * Recupera il flag di login
	 * @param email email utente
	 * @return int valore is_login
	 */
	public int getLoginState(String email) {
		int result;
		try {
			// cerco in profile la riga con email
			Cursor cursor = database.query("profile", new String[]{"is_login"}, "email=?", new String[]{String.valueOf(email)}, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
				cursor.close();
			}
			else
				result = -1;
			Log.v("PROFILE_DAO", "@@@@@ is_login = " + result);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		
		return result;
	}

	/**
	 * Legge un FriendInfo dai dati in posizione corrente del cursore
	 * @param cursor cursore posizionato sulle informazioni utente
	 * @return FriendInfo
	 */
	public FriendInfo cursorToProfile(Cursor cursor) {
		// The cursor must already be on a row.
		FriendInfo p = new FriendInfo();
		p.email = cursor.getString(1);
		p.lastQuestionId = cursor.getString(7);
		p.dollar = cursor.getString(8);
		p.guruDollar = cursor.getString(9);
		return p;
	}
	
	/**
	 * Crea una connessione al database e lo rende scrivibile
	 */
	public void open() {
		database = helper.getWritableDatabase();
	}	

	/**
	 * Aggiungi gettoni ad un utente
	 * @param email email associata ai dati da modificare
	 * @param dollars gottoni da aggiungere
	 * @return boolean true se le modifiche s'è concluse con successo.
	 */
	public boolean addDollars(String email, int dollars) {
		boolean result;
		try {
			// cerco in profile la riga con email
			Cursor cursor = database.query("profile", 
					new String[]{question_and_dollars_columns[1]}, "email=?", new String[]{String.valueOf(email)}, null, null, null);
			// An unknown email makes getInt throw, so the method returns false and updates
			// nothing.
			if (cursor != null) {
				cursor.moveToFirst();
				int dollar = cursor.getInt(0);
				cursor.close();
				// No floor here: 5 dollars plus -8 stores -3.
				dollar += dollars;
				// Only logged. The statement actually run binds its values.
				String sql = "UPDATE profile SET dollar = " + dollar + " WHERE email='" + email + "'";
				Log.d("PROFILE_DAO", sql);
				database.execSQL("UPDATE profile SET dollar = ? WHERE email = ?", new Object[] {dollar, String.valueOf(email)});
			}
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	/**
	 * Se l'utente risponde in modo errato
	 * @param email email associata ai dati da modificare
	 * @param last_question_id numero ultima question
	 * @param dollars gettoni da aggiungere (negativi toglie gettoni all'utente)
	 * @return boolean true se le modifiche s'è concluse con successo.
	 */
	public boolean updateQuestionAndDollars(String email, int last_question_id, int dollars) {
		boolean result;
		try {
			// cerco in profile la riga con email
			Cursor cursor = database.query("profile", 
					new String[]{question_and_dollars_columns[1]}, "email=?", new String[]{String.valueOf(email)}, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int dollar = cursor.getInt(0);
				cursor.close();
				dollar += dollars;
				// Floored at zero: 3 dollars plus -5 stores 0, not -2.
				if (dollar < 0)
					dollar = 0;
				
				String sql = "UPDATE profile SET last_question_id = " + last_question_id + ", dollar = " + dollar + " WHERE email='" + email + "'";
				Log.d("PROFILE_DAO", sql);
				database.execSQL("UPDATE profile SET last_question_id = ?, dollar = ? WHERE email = ?", new Object[] {last_question_id, dollar, String.valueOf(email)});
			}
			
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	/**
	 * Recupera ultima question
	 * @param email utente
	 * @return ultima question id
	 */
	public int getLastQuestionId(String email) {
		int result;
		try {
			// cerco in profile la riga con email
			Cursor cursor = database.query("profile", new String[]{"last_question_id"}, "email=?", new String[]{String.valueOf(email)}, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();				
				result = cursor.getInt(0);
				cursor.close();
			}
			else
				result = -1;
			Log.v("PROFILE_DAO", "last_question_id = " + result);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}
		
		return result;
	}

	/**
	 * Chiude una connessione al database
	 */
	public void close() {
		helper.close();
	}

	/**
	 * Impostazione flag di login
	 * @param email utente
	 * @param isLogin flag
	 * @return boolean true se le modifiche s'è concluse con successo.
	 */
	public boolean setLogin(String email, int isLogin) {
		boolean result = true;
		try {
			// execSQL does not report matched rows, so an unknown email still returns true.
			database.execSQL("UPDATE profile SET is_login = ? WHERE email = ?", new Object[] {isLogin, String.valueOf(email)});
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		
		return result;
	}

	/**
	 * Recupera numero di gettoni
	 * @param email utente
	 * @return numero di gettoni
	 */
	public int getDollars(String email) {
		int result;
		try {
			// cerco in profile la riga con email
			Cursor cursor = database.query("profile", new String[]{"dollar"}, "email=?", new String[]{String.valueOf(email)}, null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				result = cursor.getInt(0);
				cursor.close();
			}
			else
				result = -1000;
			Log.v("PROFILE_DAO", "dollars = " + result);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1000;
		}
		
		return result;
	}

	/**
	 * Legge le informazioni utente
	 * @return FriendInfo
	 */
	public FriendInfo getProfile() {
		FriendInfo p = new FriendInfo();
		// cerco in profile la prima riga
		Cursor cursor = database.query("profile", columns, null, null, null, null, null);
		// With no profile row an empty FriendInfo comes back instead of null. With several rows
		// only the first is read.
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			p = cursorToProfile(cursor);
		}
		if (cursor != null)
			cursor.close();
		
		return p;
	}
}
