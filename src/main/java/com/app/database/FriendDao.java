package com.app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.b.Profile;

/**
 * Call open() before any other method, because database is only set there.
 */
public class FriendDao {

	private SQLiteDatabase database;
	private CgDatabaseHelper helper;
	private String[] columns = { "_id", "recipient", "start_date", "nick_recipient", "sex", "age", "clazz", "flag_meet" };

	/**
	 * Crea accesso alla table friend
	 * 
	 * @param context
	 *            contesto esecuzione
	 */
	public FriendDao(Context context) {
		helper = new CgDatabaseHelper(context);
	}
	
	/**
	 * Inserisci un amico nella table
	 * @param info informazioni dell'amico
	 * @return long esito insert
	 *      -1: errore SQL; -3: già registrato.
	 *      
	 */
	public long insertFriend(Profile info) {
		long insertId;
		try {
			// preparo i valori da inserire nella table
			ContentValues values = new ContentValues();
			values.put("recipient", info.recipient);
			values.put("nick_recipient", info.nick);
			values.put("sex", info.sex);
			values.put("age", info.age);
			// Insert time in milliseconds. Together with recipient it forms the primary key.
			values.put("start_date", System.currentTimeMillis());			
			values.put("clazz", info.clazz);
			values.put("flag_meet", 0);
			
			// controllo se già inserito
			Cursor cur = database
					.rawQuery(
							"SELECT count(*) FROM friend WHERE recipient=?",
							new String[] { String.valueOf(info.recipient) });
			// count(*) always yields exactly one row, so moveToFirst always finds a row here.
			cur.moveToFirst();
			int count = cur.getInt(0);
			cur.close();
			Log.d("RUBRICA_DAO", "count in friend di " + info.recipient + " = " + count);
			// -3 means a row with this recipient already exists and nothing is inserted. -1 means
			// an SQL error. Otherwise the new rowid, or -1 if insert fails.
			insertId = -3;
			if (count == 0) {
				insertId = database.insert("friend", null, values);
				Log.d("RUBRICA_DAO", "inserito friend destinatario = " + info.recipient + " nick_dest = " + info.nick + ": ok!");
			}
		} catch (SQLException e) {
			e.printStackTrace();
			insertId = -1;
		}
		
		return insertId;
	}
	
	
	
	/**
	 * Crea una connessione al database e lo rende scrivibile
	 */
	public void open() {
		database = helper.getWritableDatabase();
	}	

	/**
	 * Cambia il flag di incontro
	 * @param recipient destinatario associato ai dati da modificare
	 * @return boolean true se le modifiche s'è connclusa con successo.
	 */
	public boolean setMeetFlag(String recipient) {
		boolean result = true;
		
		// preparo i valori da inserire nella table
		ContentValues values = new ContentValues();
		values.put("flag_meet", 1);
		
		try {
			// modifico le informazioni sul medesimo utente
			int num = database.update("friend", values, "recipient=?",
					new String[] { String.valueOf(recipient) });
			// se 1 ok!
			if (num != 1)
				result = false;
		} catch (SQLException e) {
			e.printStackTrace();
			result = false;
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
	 * Recupera tutti gli amici
	 * @return cursor per leggere le informazioni
	 */
	public Cursor getAllFriends() {
		Cursor cursor = null;
		try {
			// The cursor comes back already on its first row, so a moveToNext loop would skip it.
			// The caller closes it. null after an SQLException.
			cursor = database.query("friend", columns, null, null, null, null, null);
			if (cursor != null)
				cursor.moveToFirst();
		} catch (SQLException e) {
			e.printStackTrace();
			cursor = null;
		}
		
		return cursor;
	}
}
