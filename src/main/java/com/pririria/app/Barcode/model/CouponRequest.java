package com.pririria.app.Barcode.model;

/**
 * Plain mutable holder for the redemption data sent with a coupon; bank holds the amount paid.
 */
public final class CouponRequest {
	public String name;
	public String addr;
	public String phone;
	public String bank;
	public String accName;
	public String lastFiveDigits;
	public String memo;
}
