package com.pririria.app.Barcode;

/**
 * Fetches LocationH's nearby stores off the UI thread, then posts NearbyStoreRunnable.
 */
final class NearbyStoreThread extends Thread {
	private final LocationH owner;

	NearbyStoreThread(LocationH owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		LocationH.loadStores(owner);
		owner.handler.post(new NearbyStoreRunnable(owner));
	}
}
