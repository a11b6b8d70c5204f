package com.pririria.app.Barcode.model;

/**
 * One store promo: type "1" is plain text content, anything else HTML; all fields start null.
 */
public final class DiscountInfo {
	public String type;
	public String subject;
	public String url;
	public String content;
	public String refText;
	public String title;
	public String promoId;
}
