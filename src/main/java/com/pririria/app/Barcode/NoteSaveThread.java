/*
 * Writes the picked start and end date and time into the note as formatted strings, then sends it
 * with addGeoNote. The returned id, whatever its value, is posted to the handler in a
 * NoteSaveResultRunnable.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.database.NoteDatabase;

/**
 * Background thread that uploads a note and stores successful saves in the local database.
 */
final class NoteSaveThread extends Thread {
	final NoteAddStoreTime owner;

	NoteSaveThread(NoteAddStoreTime noteAddStoreTime) {
		owner = noteAddStoreTime;
	}

	public final void run() {
		String zeroCardId = AppSettings.getZeroCardId(owner);
		// The note's time fields are set here from the picker values, so the upload carries the
		// latest choices.
		owner.note.startTime = NoteAddStoreTime.formatTime(owner.startHour, owner.startMinute).toString();
		owner.note.startDate = NoteAddStoreTime.formatDate(owner.startYear, owner.startMonth, owner.startDay).toString();
		owner.note.endTime = NoteAddStoreTime.formatTime(owner.endHour, owner.endMinute).toString();
		owner.note.endDate = NoteAddStoreTime.formatDate(owner.endYear, owner.endMonth, owner.endDay).toString();
		String pushNoteId = ZeroCardApi.addGeoNote(zeroCardId, owner.note);
		// Only a non-empty id is stored on the note and saved through storeNote. An empty id skips
		// the database.
		if (!pushNoteId.equals("")) {
			owner.note.pushNoteId = pushNoteId;
			NoteDatabase noteDatabase = new NoteDatabase(owner);
			noteDatabase.open();
			owner.storeNote(noteDatabase);
			noteDatabase.close();
		}
		owner.handler.post(new NoteSaveResultRunnable(this, pushNoteId));
	}
}
