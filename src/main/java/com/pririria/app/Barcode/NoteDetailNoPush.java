/*
 * Shows a note without a push and hands it to StoreNameList when a push is set. Its finish() opens
 * the note list at most once, and only when no forward screen was started first.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

/**
 * A note without a push: its text, time window and store. Setting a push picks a store again in
 * StoreNameList (caller "NoteEdit"). Leaving returns to the note list.
 */
public class NoteDetailNoPush extends Activity implements View.OnClickListener
{
	GeoNoteData note;
	private Button setPushButton;
	/**
	 * Read by finish(): true means leaving should open the note list; cleared once the list is
	 * opened or another screen is started.
	 */
	private boolean redirectOnFinish = true;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_detail_no_push);
		note = Note.readNoteExtras(getIntent().getExtras());
		Note.showNote(this, note);
		setPushButton = (Button) findViewById(R.id.Button_NoteSetPush);
		setPushButton.setOnClickListener(this);
	}

	@Override
	public void finish()
	{
		if (redirectOnFinish) {
			startActivity(new Intent(this, Note.class));
			// Cleared so a second finish() call does not start the note list again.
			redirectOnFinish = false;
		}
		super.finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.Button_NoteSetPush:
				Intent intent = new Intent(this, StoreNameList.class);
				Bundle bundle = new Bundle();
				BarcodeUtil.putNoteExtrasWithAction(bundle, note, "NoteEdit");
				intent.putExtras(bundle);
				startActivity(intent);
				// Cleared before finish() so going on to StoreNameList does not also open the note
				// list.
				redirectOnFinish = false;
				finish();
				break;
		}
	}
}
