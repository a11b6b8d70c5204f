package com.pririria.app.Barcode.model;

/**
 * Plain mutable holder for a receiver's name, phone and address; all three start null.
 */
public final class ReceiverInfo {
	public String name; 
	public String phone;
	public String address;
}
