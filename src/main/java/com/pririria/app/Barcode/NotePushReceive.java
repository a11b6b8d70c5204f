/*
 * Shows a fired note and offers a map view and a delete. The map button shows a non-cancelable
 * progress dialog and starts LocationLookupTask with this activity and its geocoder; delete asks
 * first, and on yes NotePushHost shows a cancelable progress dialog and runs NotePushThread.
 * Results from those threads can be posted back through handler, which belongs to the UI thread.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

/**
 * A fired note: its text, time window and store. The map button looks up where it fired
 * (LocationLookupTask) and opens NoteMap; delete removes it. Leaving returns to the note list.
 */
public class NotePushReceive extends Activity implements View.OnClickListener
{
	GeoNoteData note;
	String message;
	Geocoder geocoder;
	private Button mapButton;
	private Button deleteButton;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	/**
	 * While true, finish() opens the note list once; clearFinishing turns it off for a flow that
	 * starts another screen itself.
	 */
	private boolean redirectOnFinish = true;

	// lets finish() close this screen without reopening the note list
	static void clearFinishing(NotePushReceive receive)
	{
		receive.redirectOnFinish = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_push_receive);
		note = Note.readNoteExtras(getIntent().getExtras());
		Note.showNote(this, note);
		geocoder = new Geocoder(this);
		mapButton = (Button) findViewById(R.id.Button_NoteMap);
		deleteButton = (Button) findViewById(R.id.Button_NoteDelete);
		mapButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void finish()
	{
		if (redirectOnFinish) {
			startActivity(new Intent(this, Note.class));
			redirectOnFinish = false;
		}
		super.finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.Button_NoteMap:
				// The last argument false makes this dialog not cancelable, so Back cannot close
				// it while the lookup runs.
				progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, false);
				new LocationLookupTask(this).start();
				break;
			case R.id.Button_NoteDelete:
				new AlertDialog.Builder(this).setMessage((String) getResources().getText(R.string.note_delete_confirm))
						.setPositiveButton((String) getResources().getText(R.string.yes), new NotePushHost(this))
						.setNegativeButton((String) getResources().getText(R.string.no), null)
						.show();
				break;
		}
	}
}
