package com.pririria.app.Barcode.model;

import org.json.JSONArray;

/**
 * Holder for one store branch; phone is kept as a raw JSONArray and is not parsed here.
 */
public final class StoreInfo {
	public String shopId;
	public String shopBranchId;
	public String lat;
	public String lon;
	public String addr;
	public JSONArray phone;
	public String shopName;
	public double dist;
}
