/*
 * Map screen for one push. onCreate reads the user's and the shop's coordinates, a text and a
 * Base64 store picture from extras. It looks up the city and district for the user's coordinates
 * with Geocoder, decodes the picture into storeBitmap, and sets the map to zoom 16. A
 * PushMapPoster built with this activity is started at the end of onCreate and stopped in
 * onDestroy, so it lives exactly as long as the screen. updateRunnable and handler are created
 * with the activity. centered can only become true, through setCentered.
 */
package com.pririria.app.Barcode;

import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.PushInfo;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

/**
 * Map of one push: the "me" marker where the push came and the store photo at the shop. Push
 * stays beneath, so leaving returns to it.
 */
public class PushMap extends MapActivity implements View.OnClickListener
{
	private ImageButton backButton;

	MapView mapView = null;
	PushInfo pushInfo = new PushInfo();
	Bitmap storeBitmap;
	/**
	 * Starts false. Only setCentered sets it to true, and nothing here resets it.
	 */
	boolean centered = false;

	private PushMapPoster locationTracker = null;

	Handler handler = new Handler();
	Runnable updateRunnable = new PushMapMarkerRunnable(this);

	static void setCentered(PushMap map)
	{
		map.centered = true;
	}

	@Override
	protected boolean isRouteDisplayed()
	{
		// No route is drawn on this map, so it reports false as MapActivity requires.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location);

		Bundle extras = getIntent().getExtras();

		pushInfo.myLat = extras.getString("pushMyLat");
		pushInfo.myLon = extras.getString("pushMyLon");
		pushInfo.shopLat = extras.getString("pushShopLat");
		pushInfo.shopLon = extras.getString("pushShopLon");
		pushInfo.text = extras.getString("pushText");
		pushInfo.storePicture = extras.getString("pushStorePicture");

		// city and district of the place the push came, for the "me" marker
		pushInfo.cityName = "";
		// Both names start empty, so they stay non-null even when the lookup fails or finds
		// nothing.
		pushInfo.districtName = "";
		try
		{
			// Asks for at most one result. Double.valueOf throws on a null or non-numeric
			// coordinate, and the lookup itself can throw; the catch below covers every case and
			// leaves the empty names.
			List<Address> addresses = new Geocoder(this).getFromLocation(Double.valueOf(pushInfo.myLat), Double.valueOf(pushInfo.myLon), 1);
			if (addresses != null && addresses.size() > 0)
			{
				Address address = addresses.get(0);
				// Locality and sub-locality are each checked on their own, so one can be set while
				// the other stays empty.
				if (address.getLocality() != null)
					pushInfo.cityName = address.getLocality();
				if (address.getSubLocality() != null)
					pushInfo.districtName = address.getSubLocality();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		storeBitmap = BarcodeUtil.decodeBase64Bitmap(pushInfo.storePicture);

		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		mapView = (MapView) findViewById(R.id.MapView_MyMap);

		mapView.setBuiltInZoomControls(true);
		mapView.getController().setZoom(16);

		backButton.setOnClickListener(this);

		locationTracker = new PushMapPoster(this);
		// The interval is set before start() so that the poster runs with it from its first cycle.
		locationTracker.setInterval(1000);
		locationTracker.start();
	}

	@Override
	protected void onDestroy()
	{
		// The poster is stopped before the activity is torn down, so it does not keep running for
		// a destroyed screen.
		locationTracker.stop();
		super.onDestroy();
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.ImageButton_Back:
				this.finish();
				break;
		}
	}
}
