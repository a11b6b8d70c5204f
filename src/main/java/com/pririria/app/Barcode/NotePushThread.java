/*
 * Deletes the note whose rowId the host activity holds, opening and closing its own NoteDatabase
 * around the delete, then opens Note and finishes the activity.
 */
package com.pririria.app.Barcode;

import android.content.Intent;

import com.pririria.app.Barcode.database.NoteDatabase;

/**
 * Background thread that deletes a pushed note locally and returns to the list.
 */
final class NotePushThread extends Thread {
	private NotePushHost owner;

	NotePushThread(NotePushHost notePushHost) {
		owner = notePushHost;
	}

	public final void run() {
		NoteDatabase noteDatabase = new NoteDatabase(owner.activity);
		noteDatabase.open();
		noteDatabase.deleteNote(owner.activity.note.rowId);
		noteDatabase.close();
		Intent intent = new Intent(owner.activity, Note.class);
		owner.activity.startActivity(intent);
		NotePushReceive.clearFinishing(owner.activity);
		owner.activity.finish();
		// The progress dialog is dismissed last, after finish.
		owner.activity.progressDialog.dismiss();
	}
}
