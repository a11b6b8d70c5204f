package com.pririria.app.Barcode;

final class PushLoadThread extends Thread {

	final Push owner;

	PushLoadThread(Push owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Runs Push.loadPushes off the UI thread, then posts the adapter update.
	 */
	public final void run() {
		Push.loadPushes(owner);
		owner.handler.post(new PushListAdapterUpdater(this));
	}
}
