package com.pririria.app.Barcode.model;

import org.json.JSONArray;

/**
 * Holder for one store; branches is kept as a raw JSONArray and is not parsed here.
 */
public final class StoreInfo {
	public String storeId;
	public String storeName;
	public String storePhone; 
	public String storeAddress;
	public String storePicture;
	public String category;
	public double distance;
	public JSONArray  branches;
}
