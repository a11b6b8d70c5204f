/*
 * A cancel listener for the refresh progress dialog; it keeps the NoteDetailDownloadClickListener
 * it was built with, and cancelling the dialog runs no code.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class NoteDetailDownloadCancelListener implements DialogInterface.OnCancelListener
{
	NoteDetailDownloadCancelListener(NoteDetailDownloadClickListener noteDetailDownloadClickListener)
	{
		holder = noteDetailDownloadClickListener;
	}

	/**
	 * Cancelling the progress dialog triggers no follow-up action here.
	 */
	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private NoteDetailDownloadClickListener holder;
}
