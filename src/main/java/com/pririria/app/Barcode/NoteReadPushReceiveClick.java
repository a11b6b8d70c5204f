/*
 * Click handler on the Note screen that marks a received note as read, then opens NotePushReceive
 * with the note's extras and finishes Note.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class NoteReadPushReceiveClick implements View.OnClickListener {

	private Note note;
	private final GeoNoteData geoNote;

	NoteReadPushReceiveClick(Note note, GeoNoteData geoNote) {
		this.note = note;
		this.geoNote = geoNote;
	}

	public final void onClick(View view) {
		// The flag is set and saved through noteDb before putNoteExtras packs the note, so the
		// packed note carries the read state.
		geoNote.setPush = "read";
		note.noteDb.updateNote(geoNote);
		Intent intent = new Intent(note, NotePushReceive.class);
		Bundle bundle = new Bundle();
		BarcodeUtil.putNoteExtras(bundle, geoNote);
		intent.putExtras(bundle);
		note.startActivity(intent);
		note.finish();
	}
}
