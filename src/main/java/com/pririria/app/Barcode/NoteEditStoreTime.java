package com.pririria.app.Barcode;

import android.os.Bundle;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.Barcode.model.GeoNoteData;

/**
 * The time window of a note being edited, with the store or point just picked (the note saved by
 * AppSettings.saveNote). Save uploads it again and updates its row.
 */
public class NoteEditStoreTime extends NoteAddStoreTime
{
	@Override
	GeoNoteData loadNote(Bundle extras)
	{
		return AppSettings.getNote(this);
	}

	@Override
	void storeNote(NoteDatabase noteDatabase)
	{
		noteDatabase.updateNote(note);
	}
}
