package com.pririria.app.Barcode.model;

/**
 * One geo-note, with the column names of the note table. setPush holds the note's state: "true"
 * (push pending on the server), "false" (no push), "unread" (the push fired, not opened yet) or
 * "read". address, city, storeAddress, storePhone and categoryName are not stored.
 */
public final class GeoNoteData
{
    public int rowId;
    public String setPush;
    public String noteContent;
    public String startDate;
    public String startTime;
    public String endDate;
    public String endTime;
    public String storeId;
    public String storeName;
    public double storeLat;
    public double storeLon;
    public double myLat;
    public double myLon;
    public int radius;
    public String pushNoteId;
    public String address;
    public String city;
    public String storeAddress;
    public String storePhone;
    public String categoryName;
}
