package com.pririria.app.Barcode;

import com.pririria.map.MapData;
import com.pririria.map.listener.MapListener;

/**
 * The app's registration with the map engine. While it is registered (startEngine to stopEngine)
 * the engine follows the position; screens read it through MyApp.getMapData, so no fix is kept
 * here.
 */
final class MapEventListener implements MapListener
{
	private final MyApp app;

	MapEventListener(MyApp myapp)
	{
		app = myapp;
	}

	@Override
	public final void onMapDataChanged(MapData data)
	{
	}
}
