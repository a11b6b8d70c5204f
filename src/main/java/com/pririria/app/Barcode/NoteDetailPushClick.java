/*
 * Click handler on the Note screen. It opens NoteDetailPush with the GeoNoteData's fields packed
 * into extras by BarcodeUtil.putNoteExtras, then finishes Note, so Back from the new screen does
 * not return to it.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.api.BarcodeUtil;

final class NoteDetailPushClick implements View.OnClickListener {

	private Note note;
	private final GeoNoteData geoNote;

	NoteDetailPushClick(Note note, GeoNoteData geoNote) {
		this.note = note;
		this.geoNote = geoNote;
	}

	public final void onClick(View view) {
		Intent intent = new Intent(note, NoteDetailPush.class);
		Bundle bundle = new Bundle();
		BarcodeUtil.putNoteExtras(bundle, geoNote);
		intent.putExtras(bundle);
		note.startActivity(intent);
		note.finish();
	}

}
