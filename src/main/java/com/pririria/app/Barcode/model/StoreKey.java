package com.pririria.app.Barcode.model;

/**
 * A store's overall rating and this user's own rating, as text 0 to 10; both start null.
 */
public final class StoreKey {
	public String overallRating;
	public String myRating;
}
