package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

/**
 * Handler runnable used by the map screen to place the user marker and the
 * store photo view, animating to the user's location when needed.
 */
final class MapOverlayUpdater implements Runnable {
	final LocationC owner;

	/**
	 * Creates the map overlay updater runnable for a specific host object.
	 */
	MapOverlayUpdater(LocationC owner) {
		this.owner = owner;
	}

	/**
	 * Adds the current map overlays and animates to the user's location unless already done.
	 */
	@Override
	public final void run() {
		MapController mapController = owner.mapView.getController();
		List mapOverlays = owner.mapView.getOverlays();
		// Overlays and the store photo view are cleared first, so repeated location updates replace
		// them instead of stacking copies.
		mapOverlays.clear();
		owner.mapView.removeAllViews();
		// GeoPoint takes microdegrees, so a latitude of 25.033 becomes 25033000.
		mapOverlays.add(new MapItemOverlay(owner, owner.getResources().getDrawable(
				R.drawable.mapicon_me), new GeoPoint((int) (owner.latestLat * 1000000D),
				(int) (owner.latestLon * 1000000D)), (String) owner.getResources().getText(
				R.string.my_location), (String) owner.getResources().getText(R.string.my_location)));
		// The map is animated to the user's position only while markerReady is false.
		if (!owner.markerReady) {
			mapController.animateTo(new GeoPoint((int) (owner.latestLat * 1000000D),
					(int) (owner.latestLon * 1000000D)));
			LocationC.setMarkerReady(owner);
		}
		View view = LayoutInflater.from(owner).inflate(R.layout.map_store_photo, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.StorePicture);
		imageView.setOnClickListener(new ShowStatusClick(this));
		// Null and empty icons both fall back to customMarker. Any other icon string is decoded
		// from Base64 into a bitmap.
		if (owner.storeInfo.storePicture == null) {
			LocationC.useCustomMarker(owner);
			imageView.setImageResource(owner.customMarker);
		} else if (owner.storeInfo.storePicture.equals("")) {
			LocationC.useCustomMarker(owner);
			imageView.setImageResource(owner.customMarker);
		} else {
			imageView.setImageBitmap(BarcodeUtil.decodeBase64Bitmap(owner.storeInfo.storePicture));
		}
		MapView.LayoutParams layoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, new GeoPoint((int) (owner.customLat * 1000000D),
						(int) (owner.customLon * 1000000D)), MapView.LayoutParams.BOTTOM_CENTER);
		owner.mapView.addView(view, layoutParams);
	}
}
