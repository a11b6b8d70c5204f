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
 * Serves a store database shipped in assets. Call createDatabase() before openDatabase();
 * otherwise the helper creates an empty file, the "store" query throws and queryStores() returns
 * null.
 */
public final class StoreTypeDbHelper extends SQLiteOpenHelper {

	private final Context context;
	private SQLiteDatabase database;
	private static String databaseName = "store_type.db";

	public StoreTypeDbHelper(Context context) {
		super(context, databaseName, null, 1);
		this.context = context;
	}

	/**
	 * Empty: the schema arrives with the copied asset file, so nothing is created here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Copies the asset only when no file exists yet, so an existing copy is never overwritten. Any
	 * IOException is rethrown as an Error.
	 */
	public void createDatabase() throws IOException {
		File dbFile = context.getDatabasePath(databaseName);
		boolean dbExists = dbFile.exists();

		if (!dbExists) {
			try {
				// Open your local db as the input stream
				InputStream myInput = context.getAssets()
						.open(databaseName);

				// Get local database location
				File outFile = context.getDatabasePath(databaseName);
				// Creates the databases directory, which may not exist yet on a fresh install.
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
				// A partial copy would pass the exists() check above next time.
				dbFile.delete();
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Opens once and keeps the handle; an SQLiteException is swallowed, leaving database null.
	 */
	public void openDatabase() {
		if (database == null) {
			try {
				database = this.getReadableDatabase();
			} catch (SQLiteException e) {
			}
		}
	}
	
	/**
	 * Returns null when the query throws, including when openDatabase() was never called or
	 * failed.
	 */
	public Cursor queryStores() {
		Cursor c = null;
		
		try {
			c = database.query("store", null, null, null, null, null, null);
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
