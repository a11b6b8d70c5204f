/*
 * Redraws NoteMap's map by clearing overlays and child views, then adding a marker for the user's
 * position whose text wraps address and city in two resource strings. It also places the store
 * photo view at the store's coordinates and animates to the user only while centered is false.
 * Each run reads locationInfo afresh, so repeated posts draw the newest coordinates.
 */
package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

final class MapOverlayRunnable implements Runnable
{
	MapOverlayRunnable(NoteMap notemap)
	{
		map = notemap;
	}

	@Override
	public final void run()
	{
		MapController controller  = map.mapView.getController();
		List  overlaylist = map.mapView.getOverlays();
		// Clearing the overlays and the store photo view first makes each run rebuild them instead
		// of stacking copies.
		overlaylist.clear();
		map.mapView.removeAllViews();

		double latitude  = map.locationInfo.myLat;
		double longitude = map.locationInfo.myLon;
		// GeoPoint takes microdegrees, so degrees are multiplied by 1E6 and truncated to int; a
		// latitude of 35.5 becomes 35500000.
		overlaylist.add(new MapItemOverlay(map, map.getResources().getDrawable(R.drawable.mapicon_me),
				new GeoPoint((int)(1E6D * latitude), (int)(1E6D * longitude)),
				(String)map.getResources().getText(R.string.my_location),
				(new StringBuilder())
					.append((String)map.getResources().getText(R.string.get_push_my_location_1))
					.append(map.locationInfo.address)
					.append(" ")
					.append(map.locationInfo.city)
					.append((String)map.getResources().getText(R.string.get_push_my_location_2))
					.toString()));

		double storeLatitude  = map.locationInfo.storeLat;
		double storeLongitude = map.locationInfo.storeLon;
		// The store photo is a child view of mapView, removed above with the other child views.
		View view = LayoutInflater.from(map).inflate(R.layout.map_store_photo, null);
		ImageView imageview = (ImageView)view.findViewById(R.id.StorePicture);
		imageview.setImageResource(map.markerResId);
		imageview.setOnClickListener(new StorePhotoClickListener(this));

		// BOTTOM_CENTER aligns the view's bottom centre with the store point, so the photo sits
		// just above that spot.
		MapView.LayoutParams layoutparams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT, MapView.LayoutParams.WRAP_CONTENT,
				new GeoPoint((int)(storeLatitude * 1E6D), (int)(storeLongitude * 1E6D)),
				MapView.LayoutParams.BOTTOM_CENTER);
		map.mapView.addView(view, layoutparams);
		// The view animates to the user only when centered is false; setCentered is then called on
		// the NoteMap.
		if(!map.centered) {
			controller.animateTo(new GeoPoint((int)(1E6D * latitude), (int)(1E6D * longitude)));
			NoteMap.setCentered(map);
		}
	}

	final NoteMap map;
}
