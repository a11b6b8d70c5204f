/*
 * Holds one lazily created MapManager for the app and starts the map engine on a MapStartThread at
 * most once until stopEngine is called.
 */
package com.pririria.app.Barcode;

import android.app.Application;
import android.os.Handler;

import com.pririria.map.MapData;
import com.pririria.map.MapManager;
import com.pririria.map.listener.MapListener;

public class MyApp extends Application
{
	MapManager mapManager;
	Handler handler = new Handler();
	private boolean started = false;
	
	MapListener listener = new MapEventListener(this);
	
	public final synchronized void startEngine()
	{
		// The started flag makes repeated calls do nothing until stopEngine clears it.
		if (!started)
		{
			started = true;
			(new MapStartThread(this)).start();
		}		
	}
	
	public final synchronized void ensureMapManager()
	{
		if (mapManager == null)
		{
			mapManager = new MapManager(this);
		}
	}
	
	public final void stopEngine()
	{
		if (started)
		{
			started = false;
			mapManager.removeListener(listener);
		}
	}
	
	public final synchronized MapData getMapData()
	{
		// Creates the manager on first use before reading its data.
		ensureMapManager();
		return mapManager.getData();
	}
}
