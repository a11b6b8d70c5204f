/*
 * Shows a note whose push is pending and routes both actions through a yes/no dialog: yes on
 * cancel goes to NoteDetailWaitClickListener, yes on refresh to NoteDetailDownloadClickListener.
 * NoteCancelPushThread and NoteDetailDownloadThread later use this activity's note, progressDialog
 * and handler, and call clearFinishing before finish so they can open their own next screen
 * without the note list opening too.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

/**
 * A note whose push is pending: its text, time window and store. It can cancel the push or
 * refresh the note's state. Leaving returns to the note list.
 */
public class NoteDetailPush extends Activity implements View.OnClickListener
{
	GeoNoteData note;
	private TextView cancelPushText;
	private Button refreshButton;
	/**
	 * Dismissed by NoteCancelPushThread, NoteDetailDownloadThread and NoteSaveFailureRunnable; it
	 * is null until a confirmed action has shown it.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created with the activity on the UI thread, so runnables posted to it from worker threads,
	 * such as NoteSaveFailureRunnable, run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * While true, finish() opens the note list; clearFinishing and finish() itself turn it off.
	 */
	private boolean redirectOnFinish = true;

	// lets finish() close this screen without reopening the note list
	static void clearFinishing(NoteDetailPush detail)
	{
		detail.redirectOnFinish = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_detail_push);
		note = Note.readNoteExtras(getIntent().getExtras());
		Note.showNote(this, note);
		cancelPushText = (TextView) findViewById(R.id.TextView_NoteCancelPush);
		refreshButton = (Button) findViewById(R.id.Button_NoteRefresh);
		cancelPushText.setOnTouchListener(new NoteTouchColorListener(this, cancelPushText));
		cancelPushText.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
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
			case R.id.TextView_NoteCancelPush:
				new AlertDialog.Builder(this).setMessage((String) getResources().getText(R.string.note_cancel_push_confirm))
						.setPositiveButton((String) getResources().getText(R.string.yes), new NoteDetailWaitClickListener(this))
						.setNegativeButton((String) getResources().getText(R.string.no), new NoteDetailDismissClickListener(this))
						.show();
				break;
			// Refresh only asks for confirmation here; the reload and the choice of next screen
			// happen in the download flow.
			case R.id.Button_NoteRefresh:
				new AlertDialog.Builder(this).setMessage((String) getResources().getText(R.string.note_refresh_confirm))
						.setPositiveButton((String) getResources().getText(R.string.yes), new NoteDetailDownloadClickListener(this))
						.setNegativeButton((String) getResources().getText(R.string.no), new NoteDetailEmptyClickListener(this))
						.show();
				break;
		}
	}
}
