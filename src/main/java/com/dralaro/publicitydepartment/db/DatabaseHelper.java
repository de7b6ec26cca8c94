/*
 * Opens the app's SQLite file through SQLiteOpenHelper and builds the collect table of driver and
 * vehicle fields on first open. The schema is version 1, and an upgrade only logs the two
 * versions.
 */
package com.dralaro.publicitydepartment.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dralaro.cai_lib.tolls.Mlog;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private final static String DATABASES_NAME = "smart.db";
	/** 数据库版本 **/
	private static final int VERSION = 1;
	/**
	 * Public because DataBaseOperate.hasData queries this table by name.
	 */
	public static final String TABLE_NAME = "collect";

	public DatabaseHelper(Context context) {
		super(context, DATABASES_NAME, null, VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// DriverId has no unique constraint, so duplicates are possible unless callers check with
		// hasData first.
		String createTableSQL = "CREATE TABLE " + TABLE_NAME
				+ "(_id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "DriverId VARCHAR(256), "
				+ "DriverName VARCHAR(256),"
				+ "MobileNo VARCHAR(256), "
				+ "VehicleNo VARCHAR(256),"
				+ "VehicleType VARCHAR(256), "
				+ "AvatarUrl VARCHAR(256))";
		// A failing execSQL is caught and printed, so onCreate still returns normally even if the
		// table was not created.
		try {
			Mlog.d(createTableSQL);
			db.execSQL(createTableSQL);
			Mlog.d(" \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Nothing changes the schema here, so raising VERSION alone leaves an existing table as it
		// is.
		Mlog.d("old = " + oldVersion + " new =" + newVersion);
		
	}

}
