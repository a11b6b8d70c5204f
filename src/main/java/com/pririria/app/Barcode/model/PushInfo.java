package com.pririria.app.Barcode.model;

/**
 * One stored store push: the row of push20110530.pushInfo. Every column is text, coordinates
 * included. rowId is the _id that PushDao.deletePush takes; cityName and districtName are where
 * the push came (looked up on the map screen, not stored).
 */
public final class PushInfo {
	public long rowId;
	public String pushDate;
	public String pushTime;
	public String myLat;
	public String myLon;
	public String shopLat;
	public String shopLon;
	public String text;
	public String beginTsStr;
	public String endTsStr;
	public String subject;
	public String content;
	public String contentType;
	public String shopId;
	public String branchName;
	public String distance;
	public String shopAddress;
	public String url;
	public String shopName;
	public String cencelId;
	public String storePicture;
	public String cityName;
	public String districtName;
}
