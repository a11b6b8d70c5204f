package com.pririria.app.Barcode.model;

/**
 * One card: the row of the card tables (card20110511, smartCard) and the 9 card extras.
 * cardId is the store id; custom stores start with "C", chain stores with "H".
 */
public final class CardRecord {
	public int rowId;
	public String cardId;
	public String barcodeNumber;
	public String barcodeFormat;
	public String storeName;
	public String storeType;
	public String storeAddress;
	public String storePhone;
	public String storePicture;
}
