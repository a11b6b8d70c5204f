/*
 * Wraps the noteData table behind LegacyNoteDbHelper: open obtains a writable database, the
 * insert, update, delete and query methods use it, and close releases it. Each data method uses
 * the db field set by open, so open must be called first, and none may be used after close.
 */
package com.pririria.app.Barcode.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pririria.app.Barcode.model.GeoNoteData;

public final class NoteDatabase {
  /**
   * Null until open is called.
   */
  private	SQLiteDatabase		db;
  private final Context				context;
  private LegacyNoteDbHelper	dbHelper;
        
  public NoteDatabase(Context context) { 
    this.context = context;
    dbHelper = new LegacyNoteDbHelper(context);
  } 

  /**
   * Copies every GeoNoteData field except rowId into a new row, letting the database assign _id;
   * returns the new row id, or -1 when SQLite rejects the insert.
   */
  public final long insertNote(GeoNoteData _inGeo)
  { 
    ContentValues initialValues = new ContentValues();
    initialValues.put("setPush", _inGeo.setPush);
    initialValues.put("noteContent", _inGeo.noteContent);
    initialValues.put("startDate", _inGeo.startDate);
    initialValues.put("startTime", _inGeo.startTime);
    initialValues.put("endDate", _inGeo.endDate);
    initialValues.put("endTime", _inGeo.endTime);
    initialValues.put("storeId", _inGeo.storeId);
    initialValues.put("storeName", _inGeo.storeName);
    initialValues.put("storeLat", _inGeo.storeLat);
    initialValues.put("storeLon", _inGeo.storeLon);
    initialValues.put("myLat", _inGeo.myLat);
    initialValues.put("myLon", _inGeo.myLon);
    initialValues.put("radius", _inGeo.radius);
    initialValues.put("pushNoteId", _inGeo.pushNoteId);  
    return db.insert("noteData", null, initialValues);
  }
  
  public final NoteDatabase open() {
    db = dbHelper.getWritableDatabase();
    return this;

  }
  
  public final boolean deleteNote(long rowId) {
    // Returns true when a row with that _id was removed; the numeric id is written straight into
    // the WHERE text, so no argument array is passed.
    return db.delete("noteData", "_id=" + rowId, null) > 0;
  }

  public final void close() {
    db.close();

  }  

  /**
   * Writes every stored column of the row whose _id equals geoNoteData.rowId, so a null field in
   * the object stores null; false means no row had that id.
   */
  public final boolean updateNote( GeoNoteData geoNoteData)
  {
    ContentValues args = new ContentValues();	            
    args.put("setPush", geoNoteData.setPush);
    args.put("noteContent",geoNoteData.noteContent);         
    args.put("startDate",geoNoteData.startDate);       
    args.put("startTime",geoNoteData.startTime);	      
    args.put("endDate",geoNoteData.endDate);    
    args.put("endTime",geoNoteData.endTime);    	      
    args.put("storeId",geoNoteData.storeId);    
    args.put("storeName",geoNoteData.storeName);      
    args.put("storeLat",geoNoteData.storeLat);      
    args.put("storeLon",geoNoteData.storeLon);      
    args.put("myLat",geoNoteData.myLat);      
    args.put("myLon",geoNoteData.myLon);      
    args.put("radius",geoNoteData.radius);  				
    args.put("pushNoteId",geoNoteData.pushNoteId);      
     		  
    return db.update("noteData", args, 
                     "_id="+geoNoteData.rowId, null) > 0;

  }
        

  
   /**
    * Returns every note, newest _id first, as a cursor the caller must close; the column order
    * matches the array, starting with _id.
    */
   public final Cursor queryAllNotes()
   {
    return db.query("noteData", new String[] {

    "_id","setPush","noteContent","startDate","startTime","endDate","endTime","storeId", "storeName",
    "storeLat", "storeLon","myLat","myLon","radius","pushNoteId"

    	}, null, null, null, null, "_id DESC");
   }

  
  
  /**
   * Matches rows by pushNoteId instead of _id and writes the same columns as updateNote except
   * pushNoteId itself, which is the match key. The result is true when at least one row matched,
   * and several notes sharing a push id are all updated.
   */
  public final boolean updateNoteByPushId(GeoNoteData geoNoteData)
  {
    ContentValues args = new ContentValues();	            
    args.put("setPush", geoNoteData.setPush);
    args.put("noteContent",geoNoteData.noteContent);         
    args.put("startDate",geoNoteData.startDate);       
    args.put("startTime",geoNoteData.startTime);	      
    args.put("endDate",geoNoteData.endDate);    
    args.put("endTime",geoNoteData.endTime);    	      
    args.put("storeId",geoNoteData.storeId);    
    args.put("storeName",geoNoteData.storeName);      
    args.put("storeLat",geoNoteData.storeLat);      
    args.put("storeLon",geoNoteData.storeLon);      
    args.put("myLat",geoNoteData.myLat);      
    args.put("myLon",geoNoteData.myLon);      
    args.put("radius",geoNoteData.radius);  				
	return db.update("noteData", args, "pushNoteId=?",
	    new String[] { String.valueOf(geoNoteData.pushNoteId) }) > 0;
	}
}
