package com.pririria.app.Barcode;

/**
 * Starts the map engine off the UI thread: creates the manager and registers the app's listener,
 * which keeps the position fresh until stopEngine.
 */
final class MapStartThread extends Thread
{
	private final MyApp app;

	MapStartThread(MyApp myapp)
	{
		app = myapp;
	}

	@Override
	public final void run()
	{
		app.ensureMapManager();
		app.mapManager.addListener(app.listener);
	}
}
