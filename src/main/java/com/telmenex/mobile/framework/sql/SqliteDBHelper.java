/*
 * Creates and versions the local SQLite file that stores chat history rows. Android's open helper
 * calls onCreate the first time the file is made and onUpgrade when the stored version is older
 * than databaseVersion. An upgrade drops chatHistory and rebuilds it empty.
 */
package com.telmenex.mobile.framework.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class SqliteDBHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes existing installs run onUpgrade, which erases every stored chat
	 * row.
	 */
	private static final int databaseVersion = 3;
	private static final String databaseName = "shgt_trading.db";

	private static final String createTableSql =
	// history
			"create table chatHistory (kid integer primary key autoincrement, "
					+ "userName text not null, "
					+ "packIds text not null, "
					+ "contents text not null, "
					+ "status integer, "
					+ "desc text null, "
					+ "createdate date null, "
					+ "updatedate date null); ";

	public SqliteDBHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	public SqliteDBHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, String tableName) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("SqlliteDbHelp", "Upgrading from version "
				+ oldVersion + " to " + newVersion
				+ " , which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS chatHistory");
		onCreate(db);
	}
}
