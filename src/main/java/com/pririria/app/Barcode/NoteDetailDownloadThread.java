/*
 * Runs off the UI thread after a refresh is confirmed on NoteDetailPush. It rereads the note from
 * NoteDatabase, may rewrite its push state, then starts the next screen with the note as extras
 * and closes the current one.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.model.GeoNoteData;

/**
 * Reads the note's row again and opens the screen its state now selects: a fired push (marked
 * read) opens NotePushReceive, a removed one NoteDetailNoPush, a pending one this screen anew.
 */
final class NoteDetailDownloadThread extends Thread
{
	private final NoteDetailDownloadClickListener holder;

	NoteDetailDownloadThread(NoteDetailDownloadClickListener noteDetailDownloadClickListener)
	{
		holder = noteDetailDownloadClickListener;
	}

	@Override
	public final void run()
	{
		// Starts from the copy on screen, so if no row matches its rowId that copy is used
		// unchanged.
		GeoNoteData geoNote = holder.owner.note;
		NoteDatabase noteDatabase = new NoteDatabase(holder.owner);
		noteDatabase.open();
		Cursor c = noteDatabase.queryAllNotes();
		// Every row is scanned rather than queried by id, and a row is read into a note only when
		// its _id equals the note's rowId.
		if (c.moveToFirst()) {
			do {
				if (c.getInt(c.getColumnIndex("_id")) == geoNote.rowId) {
					geoNote = Note.readNote(c);
				}
			} while (c.moveToNext());
		}
		c.close();
		// Default target: any setPush value other than "unread", "read" or "false" reopens
		// NoteDetailPush with the fresh data.
		Class next = NoteDetailPush.class;
		// Both "unread" and "read" count as fired; the value is written back as "read" while the
		// database is still open, so the next screen gets the note already marked.
		if ("unread".equals(geoNote.setPush) || "read".equals(geoNote.setPush)) {
			geoNote.setPush = "read";
			noteDatabase.updateNote(geoNote);
			next = NotePushReceive.class;
		} else if ("false".equals(geoNote.setPush)) {
			next = NoteDetailNoPush.class;
		}
		noteDatabase.close();
		Intent intent = new Intent(holder.owner, next);
		Bundle bundle = new Bundle();
		BarcodeUtil.putNoteExtras(bundle, geoNote);
		intent.putExtras(bundle);
		holder.owner.startActivity(intent);
		// Without this, NoteDetailPush.finish would also open the note list on top of the screen
		// just started.
		NoteDetailPush.clearFinishing(holder.owner);
		holder.owner.finish();
		holder.owner.progressDialog.dismiss();
	}
}
