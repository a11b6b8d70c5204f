/*
 * Shows a map of nearby stores for one card. The store picture is decoded once, NearbyStoreThread
 * fetches the stores through loadStores, and a StoreLocationListener tracks the location until
 * onDestroy. LocationUpdateRunnable is kept as updateTask together with handler in package-visible
 * fields. Closing the screen by the back button or by finish() reopens CardDetail with the card's
 * extras.
 */
package com.pririria.app.Barcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.ZeroCardCN.R;
import com.pririria.lib.location.LocationTracker;

import java.util.List;

public class LocationH extends MapActivity implements View.OnClickListener
{

	private ImageButton backButton;
	/**
	 * Filled by getNearbyPoi on NearbyStoreThread. Coordinates are sent as String.valueOf text,
	 * e.g. 25.033 becomes "25.033".
	 */
	List stores;

	private CardRecord storeInfo = new CardRecord();
	private int retryLimit = 10;
	private int retryCount = 0;

	private boolean finishing = true;

	// location
	boolean markerReady = false;
	MapView mapView = null;
	private LocationTracker locationTracker = null;

	Handler handler = new Handler();
	/**
	 * Stays null when the card has no picture; otherwise it holds the decoded store image.
	 */
	Bitmap storeImage = null;
	Runnable updateTask = new LocationUpdateRunnable(this);

	/**
	 * Read from extras when the screen starts; a missing key gives 0.0.
	 */
	double latestLat;
	double latestLon;
	double customLat;
	double customLon;
	private long lastFixTime = 0;

	static void setMarkerReady(LocationH location)
	{
		location.markerReady = true;
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		// Returning false tells MapActivity that no route is displayed.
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

		latestLat = extras.getDouble("latestLat");
		latestLon = extras.getDouble("latestLon");

		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		mapView = (MapView) findViewById(R.id.MapView_MyMap);

		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(16);

		backButton.setOnClickListener(this);

		// decode store picture
		if (storeInfo.storePicture != null && !storeInfo.storePicture.equals(""))
			storeImage = BarcodeUtil.decodeBase64Bitmap(storeInfo.storePicture);

		// Querying data on a thread, so the screen opens at once; NearbyStoreRunnable then adds the
		// store photos or tells that there are none
		new NearbyStoreThread(this).start();

		// start catching location
		locationTracker = new StoreLocationListener(this);
		// The tracker starts before the stores are back, and keeps running until onDestroy.
		locationTracker.setInterval(1000);
		locationTracker.start();

	}

	// Runs on NearbyStoreThread, off the UI thread.
	static void loadStores(LocationH location)
	{
		// Reads latestLat and latestLon at the moment the thread runs; if nothing has updated
		// them, they are still the extras values. retryLimit and retryCount are passed as they
		// stand (10 and 0), and the result replaces stores.
		location.stores = ZeroCardApi.getNearbyPoi(AppSettings.getZeroCardId(location), String.valueOf(location.latestLat), String.valueOf(location.latestLon), location.storeInfo.cardId, location.retryLimit, location.retryCount);
	}

	@Override
	protected void onDestroy()
	{
		// The tracker is always started in onCreate, so it is stopped here; without this call it
		// would outlive the activity.
		locationTracker.stop();
		super.onDestroy();
	}

	@Override
	public void finish()
	{
		// Clearing the flag before re-entering finish() sends the second call to super.finish(),
		// so CardDetail is started only once.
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

				// The back button starts CardDetail itself and clears the flag first, so the
				// finish() below skips the guarded branch.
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
