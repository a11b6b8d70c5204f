package com.pririria.app.Barcode;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Receives what the Geocoder finds for a landmark or a position; await() waits for it (null when
 * nothing came or the lookup failed, with its message in errorMessage).
 */
final class AddressLookupListener implements Geocoder.GeocodeListener
{
	private final CountDownLatch done = new CountDownLatch(1);
	private List<Address> found;
	String errorMessage;

	public final void onGeocode(List<Address> addresses)
	{
		found = addresses;
		done.countDown();
	}

	public final void onError(String message)
	{
		errorMessage = message;
		done.countDown();
	}

	final List<Address> await()
	{
		try {
			done.await(10, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			// no result
		}
		return found;
	}
}
