/*
 * Lets the user choose a custom point and radius for a note, then forwards it to the time-window
 * screen. The point comes from a long press on the map (the GestureDetector with
 * MapLongPressListener), a landmark search (GeoPointLookupThread using lookupGeoPoint), or the
 * app's current MapData (MapAnimateToRunnable). selectPoint writes the point into note and enables
 * Next, which starts disabled. The isAddOrEdit extra decides the next screen, and the edit path
 * also saves the note to AppSettings.
 */
package com.pririria.app.Barcode;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.map.MapData;

import java.util.List;

/**
 * Picks the point of a custom note on the map: by a long press, a landmark search or the current
 * position, with a radius. Next goes on to the time window (NoteAddStoreTime, or NoteEditStoreTime
 * when a note is edited). Leaving returns to the note list.
 */
public class NoteSetPushMap extends MapActivity implements View.OnClickListener, View.OnTouchListener
{
	GeoNoteData note;
	/**
	 * The isAddOrEdit extra: "NoteAdd" leads to NoteAddStoreTime; any other value, null included,
	 * leads to NoteEditStoreTime.
	 */
	String callerName;
	MapView mapView;
	private EditText landmarkEdit;
	private EditText radiusEdit;
	private Button searchButton;
	private Button myLocationButton;
	Button nextButton;
	private GestureDetector gestureDetector;
	Geocoder geocoder;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	private boolean redirectOnFinish = true;

	@Override
	protected boolean isRouteDisplayed()
	{
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.note_set_push_map);
		Bundle extras = getIntent().getExtras();
		note = Note.readNoteExtras(extras);
		callerName = extras.getString("isAddOrEdit");
		// A note on a map point has the store id "C", so it is uploaded with its point and radius.
		note.storeId = "C";
		note.storeName = (String) getResources().getText(R.string.note_custom_point);

		mapView = (MapView) findViewById(R.id.MapView_NoteMap);
		landmarkEdit = (EditText) findViewById(R.id.EditText_Landmark);
		radiusEdit = (EditText) findViewById(R.id.EditText_Radius);
		searchButton = (Button) findViewById(R.id.Button_Landmark);
		myLocationButton = (Button) findViewById(R.id.Button_MyLocation);
		nextButton = (Button) findViewById(R.id.Button_NoteNext);
		geocoder = new Geocoder(this);
		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(16);
		gestureDetector = new GestureDetector(this, new MapLongPressListener(this));
		mapView.setOnTouchListener(this);
		searchButton.setOnClickListener(this);
		myLocationButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		// A positive radius from the note is kept; zero or less shows the default 500.
		radiusEdit.setText(String.valueOf(note.radius > 0 ? note.radius : 500));
		// Next needs a point first and only selectPoint enables it, even when the note already
		// carries coordinates.
		nextButton.setEnabled(false);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		gestureDetector.onTouchEvent(event);
		// Returning false leaves the event unconsumed, so the MapView still pans and zooms; the
		// detector only watches for gestures.
		return false;
	}

	/**
	 * The chosen point becomes the note's point and its marker.
	 */
	static void selectPoint(NoteSetPushMap map, GeoPoint point)
	{
		// GeoPoint stores microdegrees, so dividing by 1E6 gives degrees, e.g. 121500000 / 1E6 =
		// 121.5.
		map.note.storeLat = point.getLatitudeE6() / 1E6D;
		map.note.storeLon = point.getLongitudeE6() / 1E6D;
		List overlays = map.mapView.getOverlays();
		// Clearing first keeps a single marker on the map; a new pick replaces the old one.
		overlays.clear();
		overlays.add(new MapItemOverlay(map, map.getResources().getDrawable(R.drawable.custom), point,
				(String) map.getResources().getText(R.string.note_custom_point), (String) map.getResources().getText(R.string.note_custom_point)));
		map.nextButton.setEnabled(true);
	}

	/**
	 * The first place the Geocoder finds for the text, or null. Runs on GeoPointLookupThread.
	 */
	GeoPoint lookupGeoPoint(String address)
	{
		AddressLookupListener listener = new AddressLookupListener();
		// Asks for at most one result and waits on listener.await for the reply, so this must run
		// off the UI thread.
		geocoder.getFromLocationName(address, 1, listener);
		List<Address> list = listener.await();
		// A null or empty reply, meaning no place was found, gives null instead of a point.
		if (list != null && !list.isEmpty()) {
			// Degrees are scaled back to microdegrees and truncated by the int cast, e.g. 121.5
			// becomes 121500000.
			return new GeoPoint((int) (list.get(0).getLatitude() * 1E6D), (int) (list.get(0).getLongitude() * 1E6D));
		}
		return null;
	}

	@Override
	public void finish()
	{
		if (redirectOnFinish) {
			startActivity(new Intent(this, Note.class));
		}
		super.finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
			case R.id.Button_Landmark:
				// The dialog is not cancelable; GeoPointLookupThread does the lookup off the UI
				// thread with the typed text as it stands, empty text included.
				progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false, false);
				new GeoPointLookupThread(this, landmarkEdit.getText().toString()).start();
				break;
			case R.id.Button_MyLocation:
				// getMapData can return null when no location is known; then only a toast is shown
				// and the map does not move.
				MapData mapData = ((MyApp) getApplication()).getMapData();
				if (mapData != null) {
					// Posted rather than run here, so the map moves in a later UI-thread message.
					handler.post(new MapAnimateToRunnable(this, mapData));
				} else {
					Toast.makeText(this, (String) getResources().getText(R.string.no_location_no_map), Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.Button_NoteNext:
				String radius = radiusEdit.getText().toString();
				// Empty text stores radius 0; otherwise the text is parsed as a whole number, e.g.
				// "800" gives 800.
				note.radius = radius.equals("") ? 0 : Integer.parseInt(radius);
				Intent intent;
				if ("NoteAdd".equals(callerName)) {
					intent = new Intent(this, NoteAddStoreTime.class);
				} else {
					// Only the edit path saves the note, because NoteEditStoreTime.loadNote reads
					// it back from AppSettings rather than from the extras.
					AppSettings.saveNote(this, note);
					intent = new Intent(this, NoteEditStoreTime.class);
				}
				Bundle bundle = new Bundle();
				BarcodeUtil.putNoteExtrasWithAction(bundle, note, callerName);
				intent.putExtras(bundle);
				startActivity(intent);
				// Cleared before finish() so moving on to the time window does not also reopen the
				// note list.
				redirectOnFinish = false;
				finish();
				break;
		}
	}
}
