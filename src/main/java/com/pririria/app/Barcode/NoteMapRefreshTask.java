/*
 * Each location update posts NoteMap's overlayRunnable through the map's handler, so the handler
 * runs it.
 */
package com.pririria.app.Barcode;

import com.pririria.lib.location.LocationTracker;

final class NoteMapRefreshTask
	extends LocationTracker
{
	NoteMapRefreshTask(NoteMap notemap)
	{
		map = notemap;
	}

	@Override
	public final void onLocationUpdate()
	{
		map.handler.post(map.overlayRunnable);
	}

	private NoteMap map;
}
