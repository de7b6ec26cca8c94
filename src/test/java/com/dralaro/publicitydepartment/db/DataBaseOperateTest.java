/*
 * Runs one row through DataBaseOperate against a DatabaseHelper on the Robolectric application:
 * insert, look up by DriverId, delete, then look up again.
 */
package com.dralaro.publicitydepartment.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseOperateTest {

    @Test
    public void insertFindAndDeleteByDriverId() {
        DatabaseHelper helper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        ContentValues values = new ContentValues();
        values.put("DriverId", "d1");
        values.put("DriverName", "张师傅");
        SQLiteDatabase db = helper.getWritableDatabase();

        assertEquals(1, DataBaseOperate.Insert(db, DatabaseHelper.TABLE_NAME, values));
        // Insert closes the database it was given, so each later call takes a new one from the
        // helper.
        assertFalse(db.isOpen());
        assertTrue(DataBaseOperate.hasData(helper.getReadableDatabase(), "d1"));
        assertFalse(DataBaseOperate.hasData(helper.getReadableDatabase(), "d2"));
        // delete must report 1 matched row, the one inserted above.
        assertEquals(1, DataBaseOperate.delete(helper.getWritableDatabase(), DatabaseHelper.TABLE_NAME,
                "DriverId = ?", new String[] {"d1"}));
        assertFalse(DataBaseOperate.hasData(helper.getReadableDatabase(), "d1"));
    }
}
