package com.pririria.app.Barcode;

final class PushLoadThread extends Thread {

	final Push owner;

	PushLoadThread(Push owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Runs Push.access$100 off the UI thread, then posts the adapter update.
	 */
	public final void run() {
		Push.access$100(owner);
		owner.handler.post(new PushListAdapterUpdater(this));
	}
}
