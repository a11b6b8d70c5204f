package com.pririria.app.Barcode.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Same asset-copy pattern as StoreTypeDbHelper. The constructor's name goes to SQLiteOpenHelper,
 * while createDatabase() works on the field value "store_name.db".
 */
public final class StoreNameDbHelper extends SQLiteOpenHelper {
	private final Context context;
	private SQLiteDatabase database;
	private String databaseName = "store_name.db";

	public StoreNameDbHelper(Context context, String databaseName) {
		super(context, databaseName, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Copies only when the target file is missing. Unlike StoreTypeDbHelper, an IOException is
	 * only printed, the partial file removed, and the method returns normally.
	 */
	public void createDatabase() throws IOException {
		File dbFile = context.getDatabasePath(databaseName);
		boolean dbExists = dbFile.exists();

		if (!dbExists) {
			if (databaseName.equals("store_name.db")) {
				try {
					// Open your local db as the input stream
					InputStream myInput = context.getAssets().open(databaseName);

					// Get local database location
					File outFile = context.getDatabasePath(databaseName);
					File outFileDir = outFile.getParentFile();
					outFileDir.mkdir();
					outFile.createNewFile();

					// Open the empty database as the output stream
					OutputStream myOutput = new FileOutputStream(outFile);

					// Transfer bytes from the input to the output file
					byte[] buffer = new byte[1024];
					int length;
					while ((length = myInput.read(buffer)) > 0) {
						myOutput.write(buffer, 0, length);
					}

					// Close the streams
					myOutput.flush();
					myOutput.close();
					myInput.close();
				} catch (IOException e) {
					e.printStackTrace();
					// A partial copy would pass the exists() check above next time.
					dbFile.delete();
				}
			}
		}
	}

	/**
	 * Opens once; on SQLiteException the trace is printed and database stays null.
	 */
	public void openDatabase() {
		if (database == null) {
			try {
				database = this.getReadableDatabase();
			} catch (SQLiteException e) {
				e.printStackTrace();
			}
		}
	}

	public Cursor queryStores() {
		Cursor c = null;

		try {
			c = database.query("store", null, null, null, null, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}
	
	/**
	 * Looks up store_picture for one store_id, bound as an argument. The cursor is already moved
	 * to its first row; an unknown id gives an empty cursor. Returns null if the query throws.
	 */
	public Cursor queryPictureByStoreId(String storeId) {
		Cursor c = null;
		String where = "store_id=?";
		// A null storeId becomes the text "null" here, not SQL NULL.
		String[] whereArgs = new String[] { String.valueOf(storeId) };
		String columns[] = new String[] {
				"store_picture"
		};
		
		try {
			c = database.query(false, "store", columns, where, whereArgs, null, null, null, null);
			if (c != null) {
				c.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return c;
	}

	@Override
	public synchronized void close() {
		if (database != null) {
			database.close();
			database = null;
		}
		super.close();
	}

}
