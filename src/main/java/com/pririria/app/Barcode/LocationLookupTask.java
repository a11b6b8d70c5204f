package com.pririria.app.Barcode;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.GeoNoteData;

import java.util.List;

/**
 * Before NoteMap opens: looks up the address of the place where the note fired. Without internet,
 * a geocoder or that place, or when the address is not found or the lookup fails, the matching
 * alert is posted to the screen instead.
 */
final class LocationLookupTask extends Thread
{
	final NotePushReceive activity;

	LocationLookupTask(NotePushReceive notePushReceive)
	{
		activity = notePushReceive;
	}

	@Override
	public final void run()
	{
		if (!BarcodeUtil.isNetworkAvailable(activity)) {
			activity.handler.post(new NoInternetRunnable(this));
			return;
		}
		if (!Geocoder.isPresent()) {
			activity.handler.post(new NoLocationNoMapRunnable(this));
			return;
		}
		GeoNoteData note = activity.note;
		if (note.myLat == 0D && note.myLon == 0D) {
			activity.handler.post(new NoLocationRunnable(this));
			return;
		}
		AddressLookupListener listener = new AddressLookupListener();
		activity.geocoder.getFromLocation(note.myLat, note.myLon, 1, listener);
		List<Address> addresses = listener.await();
		if (listener.errorMessage != null) {
			activity.message = listener.errorMessage;
			activity.handler.post(new ShowMessageRunnable(this));
			return;
		}
		if (addresses == null || addresses.isEmpty()) {
			activity.handler.post(new LocationErrorRunnable(this));
			return;
		}
		Intent intent = new Intent(activity, NoteMap.class);
		Bundle bundle = new Bundle();
		BarcodeUtil.putNoteExtras(bundle, note);
		bundle.putString("noteAddress", addresses.get(0).getAddressLine(0));
		bundle.putString("noteCity", addresses.get(0).getLocality());
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.progressDialog.dismiss();
	}
}
