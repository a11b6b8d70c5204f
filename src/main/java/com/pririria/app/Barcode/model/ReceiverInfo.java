package com.pririria.app.Barcode.model;

/**
 * Plain mutable holder for a comment's name, content and time; all three start null.
 */
public final class ReceiverInfo {
	public String name; 
	public String content;
	public String time;
}
