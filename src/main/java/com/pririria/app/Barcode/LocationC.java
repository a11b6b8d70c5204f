/*
 * Shows a map for one store card and runs a LocationRefreshTask from onCreate until onDestroy. The
 * starting and custom coordinates come from extras. markerReady and customMarker are set through
 * the static helpers, and a MapOverlayUpdater is kept as updateTask alongside handler. Closing the
 * screen by the back button or by finish() reopens CardDetail with the card's extras.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.lib.location.LocationTracker;

public class LocationC extends MapActivity implements View.OnClickListener
{
	private ImageButton backButton;

	com.pririria.app.Barcode.model.CardRecord storeInfo = new com.pririria.app.Barcode.model.CardRecord();
	private int retryLimit = 10;
	private int retryCount = 0;

	private boolean finishing = true;

	// location
	boolean markerReady = false;
	/**
	 * Holds a drawable resource id; it stays zero until useCustomMarker sets it to
	 * R.drawable.custom.
	 */
	int customMarker;
	MapView mapView = null;

	private LocationTracker locationTracker = null;

	Handler handler = new Handler();
	Runnable updateTask = new MapOverlayUpdater(this);

	double latestLat;
	double latestLon;

	double customLat;
	double customLon;

	private long lastFixTime = 0;

	static void setMarkerReady(LocationC location)
	{
		location.markerReady = true;
	}

	static void useCustomMarker(LocationC location)
	{
		location.customMarker = R.drawable.custom;
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		// MapActivity requires this method; returning false means no route is being shown on the
		// map.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		Bundle extras = getIntent().getExtras();

		storeInfo.rowId = extras.getInt("rowId");
		storeInfo.cardId = extras.getString("cardId");
		storeInfo.barcodeFormat = extras.getString("barcodeFormat");
		storeInfo.barcodeNumber = extras.getString("barcodeNumber");
		storeInfo.storeName = extras.getString("storeName");
		storeInfo.storeType = extras.getString("storeType");
		storeInfo.storeAddress = extras.getString("storeAddress");
		storeInfo.storePhone = extras.getString("storePhone");
		storeInfo.storePicture = extras.getString("storePicture");

		// A missing coordinate key defaults to 0.0 through Bundle.getDouble.
		latestLat = extras.getDouble("latestLat");
		latestLon = extras.getDouble("latestLon");

		customLat = extras.getDouble("customLat");
		customLon = extras.getDouble("customLon");

		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		mapView = (MapView) findViewById(R.id.MapView_MyMap);

		mapView.setBuiltInZoomControls(true);
		// 16 is only the starting zoom level; the built-in controls let the user change it.
		mapView.getController().setZoom(16);

		backButton.setOnClickListener(this);

		// start catching location
		locationTracker = new LocationRefreshTask(this);
		// LocationRefreshTask is a LocationTracker, so setInterval, start and stop come from that
		// type.
		locationTracker.setInterval(1000);
		locationTracker.start();

	}

	@Override
	protected void onDestroy()
	{
		// Stops the tracker started in onCreate, so it does not keep running after the activity is
		// gone.
		locationTracker.stop();
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		// The flag is cleared before finish() is entered again, so the second call reaches
		// super.finish() instead of starting CardDetail a second time.
		if (finishing == true)
		{
			Intent i = new Intent(this, CardDetail.class);
			Bundle bundle = new Bundle();
			
			BarcodeUtil.putCardExtras(bundle, this.storeInfo);
			i.putExtras(bundle);
			this.startActivity(i);
			finishing = false;
			this.finish();
		}
		else
			super.finish();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ImageButton_Back:

				Intent i = new Intent(this, CardDetail.class);
				Bundle bundle = new Bundle();
				
				BarcodeUtil.putCardExtras(bundle, this.storeInfo);
				
				i.putExtras(bundle);
				this.startActivity(i);
				finishing = false;
				this.finish();
				break;
		}
	}
}
