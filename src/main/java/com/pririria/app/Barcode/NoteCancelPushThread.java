/*
 * Removes the note's geo push on the server, off the UI thread. On success it resets the note's
 * push fields, saves the note through NoteDatabase, opens NoteDetailNoPush with the note's extras,
 * finishes the push screen and dismisses its progress dialog. On failure it posts a
 * NoteSaveFailureRunnable through the handler instead, leaving the note unchanged.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.database.NoteDatabase;
import com.pririria.app.ZeroCardCN.R;

final class NoteCancelPushThread extends Thread
{
	NoteCancelPushThread(NoteDetailWaitClickListener notedetailwaitclicklistener)
	{
		holder = notedetailwaitclicklistener;
	}

	@Override
	public final void run()
	{
		// The server call reads the stored pushNoteId, so that id must still be set here; it is
		// cleared only after a true result.
		boolean removed = ZeroCardApi.removeGeoNote(
				AppSettings.getZeroCardId(holder.owner), holder.owner.note.pushNoteId);
		if(removed) {
			// Reset values are the string "false" for setPush, -1 for both coordinates, radius
			// 0, empty store fields, and the "select" text for the category.
			holder.owner.note.setPush = "false";
			holder.owner.note.storeLat = -1D;
			holder.owner.note.storeLon = -1D;
			holder.owner.note.address = "";
			holder.owner.note.city = "";
			holder.owner.note.pushNoteId = "";
			holder.owner.note.radius  = 0;
			holder.owner.note.storeName = "";
			holder.owner.note.storeAddress = "";
			holder.owner.note.storePhone = "";
			holder.owner.note.categoryName = (String)holder.owner.getResources().getText(R.string.select);
		}
		if(removed) {
			// The database is written after the reset, so both the stored note and the extras
			// passed on carry the cleared push fields.
			NoteDatabase notedatabase = new NoteDatabase(holder.owner);
			notedatabase.open();
			notedatabase.updateNote(holder.owner.note);
			notedatabase.close();
			Intent intent = new Intent(holder.owner, NoteDetailNoPush.class);
			Bundle bundle = new Bundle();
			BarcodeUtil.putNoteExtras(bundle, holder.owner.note);
			intent.putExtras(bundle);
			holder.owner.startActivity(intent);
			NoteDetailPush.clearFinishing(holder.owner);
			holder.owner.finish();
			holder.owner.progressDialog.dismiss();
			return;
		} else {
			holder.owner.handler.post(new NoteSaveFailureRunnable(this));
			return;
		}
	}

	final NoteDetailWaitClickListener holder;
}
