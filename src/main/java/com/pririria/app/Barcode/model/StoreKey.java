package com.pririria.app.Barcode.model;

/**
 * Pairs a store's display name with its id; both start null.
 */
public final class StoreKey {
	public String storeName;
	public String storeId;
}
