// Stand-in for the maker's own location library (com.pririria.lib.location.LocationTracker): a
// timer that calls onLocationUpdate() at once and then every interval milliseconds, on its own
// background thread, until stop(). Subclasses post to their screen's Handler.
package com.pririria.lib.location;

public abstract class LocationTracker {
	private long interval = 1000;
	private Thread thread;
	private volatile boolean running;

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public synchronized void start() {
		if (running) {
			return;
		}
		running = true;
		thread = new Thread("LocationTracker") {
			@Override
			public void run() {
				while (running) {
					onLocationUpdate();
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}

	public synchronized void stop() {
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public abstract void onLocationUpdate();
}
