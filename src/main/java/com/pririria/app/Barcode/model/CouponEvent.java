package com.pririria.app.Barcode.model;

/**
 * Plain mutable holder for one coupon event; startTime and endTime are in seconds.
 */
public final class CouponEvent {
	public String eventId;
	public int status;
	public String shopName;
	public String imageLink;
	public String pageLink;
	public String itemPrice;
	public String itemOriginalPrice;
	public String title;
	public long startTime;
	public long endTime;
	public String eventType;
}
