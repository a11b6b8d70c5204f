/*
 * Plain mutable holder for one note's id, content, store name, start date and radius.
 */
package com.pririria.app.Barcode.model;

public final class NoteInfo
{
    public int id;
    public String noteContent;
    public String storeName;
    public String startDate;
    public int radius;
}
