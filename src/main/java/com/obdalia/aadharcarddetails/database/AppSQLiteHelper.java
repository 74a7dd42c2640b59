/*
 * Opens or creates the SQLite file appSQLite.sqlite at schema version 1. On first creation it
 * builds the single history_data table, with one text column per card field plus the scan date.
 * HistoryRepository creates a new helper for each call and closes the database itself.
 */
package com.obdalia.aadharcarddetails.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppSQLiteHelper extends SQLiteOpenHelper{
	
	public static String DB_NAME = "appSQLite.sqlite";
    private static int DATABASE_VERSION = 1;
    private static String databasePath;
	protected SQLiteDatabase database;

	Context context;

	public AppSQLiteHelper(Context context) {
		super(context, DB_NAME, null, DATABASE_VERSION);
		this.context = context;
		databasePath = "/data/data/"+this.context.getPackageName()+"/databases/";
	}
	
	@Override
	public synchronized void close() {	
	    // database is assigned only in onCreate, that is, when the file is first created; on later
	    // opens it stays null and only super.close runs.
	    if (database != null)
		    database.close();

	    super.close();
	}  
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
	@Override
	public  void onCreate(SQLiteDatabase db) {
		database = db;
	       // USER_ID has no unique constraint, so one row per user exists only because
	       // HistoryRepository.save checks for the id before it inserts.
	       db.execSQL(" CREATE TABLE history_data(USER_ID TEXT, " +
	               "NAME TEXT, " +
	               "GENDER TEXT, " +
	               "CARE_OF TEXT, " +
	               "KEY_HOUSE TEXT, " +
	               "STREET TEXT, " +
	               "LOCATION TEXT, " +
	               "VTC TEXT, " +
	               "PO TEXT, " +
	               "DISTRICT TEXT, " +
	               "STATE TEXT, " +
	               "PINCODE TEXT, " +
	               "KEY_URL TEXT, " +
	               "SCAN_DATE TEXT, " +
	               "DOB TEXT)");
	}
}
