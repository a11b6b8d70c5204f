/*
 * Carries one coupon as public fields with no behaviour: the shop and item fields describe the
 * offer, eventType, couponSerial, eventStatus and expireTs give its state, and the redeem fields
 * hold what was entered to claim it. Every field stays null or zero until a caller sets it.
 */
package com.pririria.app.Barcode.model;

/**
 * Plain mutable holder for one coupon the user holds, with its event data and redemption data.
 */
public final class CouponData {
	public String couponId;
	public String eventId;
	public String categoryName;
	public String shopName;
	public double version;
	public String shopBankName;
	public String shopBankAccount;
	public String shopContact;
	public String shopPhone;
	public String shopEmail;
	public String itemName;
	public String itemPrice;
	public String itemOriginalPrice;
	public String itemPkgfee;
	public String itemPageLink;
	public String itemImageLink;
	public String itemCategoryJson;
	public String eventType;
	public String couponSerial;
	public String eventStatus;
	public long expireTs;
	public String redeemStatus;
	public String redeemName;
	public String redeemAddress;
	public String redeemPhone;
	public String redeemBank;
	public String redeemAccountName;
	public String redeemAccount5Digit;
	public String redeemMemo;
}
