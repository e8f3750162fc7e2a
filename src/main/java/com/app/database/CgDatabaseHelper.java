package com.app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper for the local writable cg_db. AnswerBufferDao, FriendDao and ProfileDao each build their
 * own instance.
 */
public class CgDatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "cg_db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * costruiamo un database "cg_db" con questa versione (serve per capire se
	 * in futuro il database deve essere aggiornato automaticamente)
	 * 
	 * @param context
	 *            contesto corrente
	 */
	public CgDatabaseHelper(Context context) {
		// Raising DATABASE_VERSION triggers onUpgrade, which only logs. Existing tables and rows
		// stay as they are.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Method is called during creation of the database
	@Override
	public void onCreate(SQLiteDatabase database) {
		// creo tabella per il profilo
		String query = "create table profile(_id numeric,email text,name text,surname text,age numeric,start_date text,nick text,last_question_id numeric,dollar numeric,guru_dollar numeric,is_login numeric, primary key(email));";
		Log.d("DATABASE_HELPER", query);
		database.execSQL(query);
		
		// creo tabella per gli amici
		query = "create table friend(_id numeric,recipient text,start_date numeric,nick_recipient text,sex text,age text,clazz numeric,flag_meet numeric, primary key(recipient,start_date));";
		Log.d("DATABASE_HELPER", query);
		database.execSQL(query);		
		
		// creo tabella per il buffer di risposte
		query = "create table answer_buffer(_id numeric, primary key(_id));";
		Log.d("DATABASE_HELPER", query);
		database.execSQL(query);
	}

	// Method is called during an upgrade of the database, e.g. if you increase
	// the database version
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion,
			int newVersion) {
		Log.w("DATABASE_HELPER",
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion
						+ ", which will destroy all old data");

	}
}
