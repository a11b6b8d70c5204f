package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.MapItemOverlay;
import com.pririria.app.Barcode.model.StoreInfo;
import com.pririria.app.ZeroCardCN.R;

import java.util.List;

/**
 * Handler runnable of LocationH: places the user marker and, on the first run, one store photo
 * per nearby branch, animating to the user's location once.
 */
final class LocationUpdateRunnable implements Runnable {
	final LocationH owner;

	LocationUpdateRunnable(LocationH owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MapController mapController = owner.mapView.getController();
		List mapOverlays = owner.mapView.getOverlays();
		mapOverlays.clear();
		mapOverlays.add(new MapItemOverlay(owner, owner.getResources().getDrawable(
				R.drawable.mapicon_me), new GeoPoint((int) (owner.latestLat * 1000000D),
				(int) (owner.latestLon * 1000000D)), (String) owner.getResources().getText(
				R.string.my_location), (String) owner.getResources().getText(R.string.my_location)));
		if (owner.markerReady)
			return;
		mapController.animateTo(new GeoPoint((int) (owner.latestLat * 1000000D),
				(int) (owner.latestLon * 1000000D)));
		LocationH.setMarkerReady(owner);
		// The branches do not move, so their photos are added once.
		if (owner.stores == null)
			return;
		for (int i = 0; i < owner.stores.size(); i++) {
			StoreInfo store = (StoreInfo) owner.stores.get(i);
			if (store.lat.equals("") || store.lon.equals(""))
				continue;
			View view = LayoutInflater.from(owner).inflate(R.layout.map_store_photo, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.StorePicture);
			if (owner.storeImage == null)
				imageView.setImageResource(R.drawable.custom);
			else
				imageView.setImageBitmap(owner.storeImage);
			MapView.LayoutParams layoutParams = new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
					MapView.LayoutParams.WRAP_CONTENT, new GeoPoint((int) (Double.valueOf(store.lat) * 1000000D),
							(int) (Double.valueOf(store.lon) * 1000000D)), 81);
			owner.mapView.addView(view, layoutParams);
		}
	}
}
