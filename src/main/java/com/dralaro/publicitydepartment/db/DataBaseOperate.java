/*
 * Static helpers that each run one lookup, insert or delete on a passed-in SQLiteDatabase and then
 * close it. Every call uses up its handle, so callers must open a new one for each operation.
 */
package com.dralaro.publicitydepartment.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseOperate {
	public static boolean hasData(SQLiteDatabase db, String driverId) {
		Cursor query = db.query(DatabaseHelper.TABLE_NAME, null, "DriverId = ?", new String[] {driverId}, null, null, null);
		// True when at least one row has this DriverId; read before the cursor and database are
		// closed.
		boolean moveToNext = query.moveToNext();
		query.close();
		db.close();
		return moveToNext;
	}

	public static long Insert(SQLiteDatabase db, String DBTableName, ContentValues values) {
		long pk_id = -1;
		// Returns the new row id, or -1 if the insert failed.
		pk_id = db.insert(DBTableName, null, values);
		db.close();
		return pk_id;
	}

	public static int delete(SQLiteDatabase db, String dbTableName, String whereClause, String[] whereArgs) {
		int result = -1;
		// Returns the count of rows removed.
		result = db.delete(dbTableName, whereClause, whereArgs);
		db.close();
		return result;
	}
}
