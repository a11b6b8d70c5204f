package com.pririria.app.Barcode.api;

import android.util.Base64;

import java.io.IOException;

/**
 * Base64 text for the images kept in the databases (store pictures, barcode pictures).
 */
public final class Base64Codec {

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	// Text that is not Base64 throws IOException.
	public static byte[] decode(String data) throws IOException {
		try {
			return Base64.decode(data, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException("bad Base64 text", e);
		}
	}
}
