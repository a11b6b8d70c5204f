/*
 * Cancel callback tied to a NoteDetailWaitClickListener. onCancel is empty, so cancelling the
 * dialog it is set on does nothing more.
 */
package com.pririria.app.Barcode;

import android.content.DialogInterface;

final class NoteCancelListener implements DialogInterface.OnCancelListener
{
	NoteCancelListener(NoteDetailWaitClickListener notedetailwaitclicklistener)
	{
		holder = notedetailwaitclicklistener;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface)
	{
	}

	private NoteDetailWaitClickListener holder;
}
