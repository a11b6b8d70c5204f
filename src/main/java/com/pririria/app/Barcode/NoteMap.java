package com.pririria.app.Barcode;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;

/**
 * A fired note on the map: "me" where the push came and the note's store point, redrawn on each
 * location tick. Opened by NotePushReceive with the note extras plus the address and city of
 * "me".
 */
public class NoteMap extends MapActivity
{
	MapView mapView;
	GeoNoteData locationInfo;
	int markerResId;
	boolean centered = false;
	Handler handler = new Handler();
	Runnable overlayRunnable = new MapOverlayRunnable(this);
	private NoteMapRefreshTask refreshTask;

	static void setCentered(NoteMap map)
	{
		map.centered = true;
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_map);
		Bundle extras = getIntent().getExtras();
		locationInfo = Note.readNoteExtras(extras);
		locationInfo.address = extras.getString("noteAddress");
		locationInfo.city = extras.getString("noteCity");
		markerResId = BarcodeUtil.getDrawableId(this, locationInfo.storeId);
		mapView = (MapView) findViewById(R.id.MapView_NoteMap);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(16);

		refreshTask = new NoteMapRefreshTask(this);
		refreshTask.setInterval(1000);
		refreshTask.start();
	}

	@Override
	protected void onDestroy()
	{
		refreshTask.stop();
		super.onDestroy();
	}
}
