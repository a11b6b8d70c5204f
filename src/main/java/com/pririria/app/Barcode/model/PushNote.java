/*
 * Plain mutable holder for one push note's title, content and integer timestamp.
 */
package com.pririria.app.Barcode.model;

public final class PushNote
{
    public String title;
    public String content;
    public int timestamp;
}
