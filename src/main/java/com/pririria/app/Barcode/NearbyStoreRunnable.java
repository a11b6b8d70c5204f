package com.pririria.app.Barcode;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.StoreInfo;
import com.pririria.app.ZeroCardCN.R;

/**
 * Handler runnable of LocationH once the stores are back: one store photo per nearby branch, or
 * the no-store alert.
 */
final class NearbyStoreRunnable implements Runnable {
	final LocationH owner;

	NearbyStoreRunnable(LocationH owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// The screen may have been left while the query ran; a closed screen takes no alert.
		if (owner.isFinishing())
			return;
		// no store
		if (owner.stores == null) {
			// Shown only when the query returned null. An empty list shows no alert.
			BarcodeUtil.showAlertDialog(owner, "", (String) owner.getResources().getText(R.string.no_store_data), new NoStoreDataListener(owner));
			return;
		}
		// The branches do not move, so their photos are added once.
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
							(int) (Double.valueOf(store.lon) * 1000000D)), MapView.LayoutParams.BOTTOM_CENTER);
			owner.mapView.addView(view, layoutParams);
		}
	}
}
