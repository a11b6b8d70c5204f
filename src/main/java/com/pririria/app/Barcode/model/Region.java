/*
 * Plain mutable holder for four edge coordinates and a margin, all starting at 0.
 */
package com.pririria.app.Barcode.model;

public final class Region {
	public int top;
	public int bottom;
	public int left;
	public int right;
	public int margin;
}
