/*
 * Checks that onUpgrade on each of seven SQLite helpers empties its table while leaving the table
 * in place. For each helper, one row is inserted and onUpgrade is called from version 1 to 2. The
 * count must then be zero, and queryNumEntries would throw if the table were missing.
 * LegacyNoteDbHelper is checked against NoteDbHelper's table name.
 */
package com.pririria.app.Barcode.database;

import static org.junit.Assert.*;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUpgradeTest {
	@Test
	public void upgradeDropsAndRecreatesEachTable() {
		Context c = RuntimeEnvironment.getApplication();
		Object[][] cases = { { new CardDbHelper(c), CardDbHelper.DATABASE_TABLE }, { new LegacyCardDbHelper(c), LegacyCardDbHelper.DATABASE_TABLE },
				{ new SmartCardDbHelper(c), SmartCardDbHelper.DATABASE_TABLE }, { new NoteDbHelper(c), NoteDbHelper.DATABASE_TABLE },
				{ new LegacyNoteDbHelper(c), NoteDbHelper.DATABASE_TABLE }, { new PushDbHelper(c), PushDbHelper.DATABASE_TABLE },
				{ new ReceiverDbHelper(c), ReceiverDbHelper.DATABASE_TABLE } };
		for (Object[] k : cases) {
			SQLiteOpenHelper h = (SQLiteOpenHelper) k[0];
			SQLiteDatabase db = h.getWritableDatabase();
			// The inserted row makes an empty count prove the old table was dropped, not merely
			// that it started empty.
			db.execSQL("insert into " + k[1] + " (_id) values (1)");
			h.onUpgrade(db, 1, 2);
			// The database name serves as the assertion message, so a failure names the helper.
			assertEquals(h.getDatabaseName(), 0, DatabaseUtils.queryNumEntries(db, (String) k[1]));
			h.close();
		}
	}
}
