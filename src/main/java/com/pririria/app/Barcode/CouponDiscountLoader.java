/*
 * Background thread that fetches the discount event list for the current user and keeps only
 * active events of type "1". Each kept event becomes a row map keyed by the all-tab column names.
 * It then builds the all-tab adapter and posts a runnable to the coupon screen's handler to show
 * it. Rows are appended to the coupon's allItems, so a repeated run adds to rows already there.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.ZeroCardCN.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CouponDiscountLoader extends Thread {
    final Coupon coupon;

    CouponDiscountLoader(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        List<CouponEvent> list = ZeroCardApi.getEventList(Coupon.obtainUserId(this.coupon), Coupon.defaultLimit, Coupon.defaultOffset);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each event is copied field by field into a fresh CouponEvent, and that copy is what
            // the row's callbacks receive.
            CouponEvent d = new CouponEvent();
            d.eventId = list.get(i).eventId;
            d.status = list.get(i).status;
            d.shopName = list.get(i).shopName;
            d.imageLink = list.get(i).imageLink;
            d.pageLink = list.get(i).pageLink;
            d.itemPrice = list.get(i).itemPrice;
            d.itemOriginalPrice = list.get(i).itemOriginalPrice;
            d.title = list.get(i).title;
            d.startTime = list.get(i).startTime;
            d.endTime = list.get(i).endTime;
            d.eventType = list.get(i).eventType;
            // Only events with status 1 and eventType "1" become rows; all others are skipped.
            if (d.status == 1 && d.eventType.equals("1")) {
                Map<String, Object> item = new HashMap<>();
                // Events without an image link get no picture entry, so that key is absent from
                // their row map.
                if (d.imageLink != null) {
                    item.put("goodsPictureAll", new CouponReceiverCallback(this, d));
                }
                item.put("goodsTitleAll", d.title);
                StringBuilder priceText = new StringBuilder();
                // Builds HTML-styled text: the discount label and price in red, a slash, then the
                // original label and price in small grey.
                priceText.append("<font color=\"#F3335B\">").append((String) this.coupon.getResources().getText(R.string.discount_price)).append(" ").append(d.itemPrice).append("</font>").append(" / ").append("<font color=\"#838383\"><small>").append((String) this.coupon.getResources().getText(R.string.original_price)).append(" ").append(d.itemOriginalPrice).append("</small></font>");
                item.put("goodsPriceAll", priceText.toString());
                // endTime is taken as seconds and multiplied as a long into milliseconds, e.g. 90
                // becomes 90,000, then formatted in the device's default time zone.
                long t = d.endTime * 1000L;
                Date c = new Date(t);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String validDate = sdf.format(c);
                item.put("goodsLimitAll", String.valueOf((String) this.coupon.getResources().getText(R.string.discount_limit)) + " " + validDate);
                item.put("goodsListAll", new CouponEventClickListener(this, d));
                this.coupon.allItems.add(item);
            }
        }
        this.coupon.allAdapter = new CardListAdapter(this.coupon, this.coupon.allItems, R.layout.coupon_listitem, this.coupon.allKeys, this.coupon.allViewIds);
        this.coupon.handler.post(new CouponAllTabRunnable(this));
    }
}
