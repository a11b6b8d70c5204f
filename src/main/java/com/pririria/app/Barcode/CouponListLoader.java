/*
 * Background thread that fetches the user's own coupons and copies each into a fresh CouponData.
 * Each copy becomes a row for the my-coupons tab with a picture callback, item name, HTML price
 * text, a redeem status line and a click listener. Unlike the discount loader, it turns every
 * returned coupon into a row. Once all rows are in myItems, it builds the adapter and posts a
 * runnable to the coupon screen's handler.
 */
package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class CouponListLoader extends Thread {
    final Coupon coupon;

    CouponListLoader(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        List<CouponData> list = ZeroCardApi.getCouponList(Coupon.obtainUserId(this.coupon));
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // A fresh CouponData is filled from the list entry, so each row's callbacks get a
            // separate object.
            CouponData d = new CouponData();
            d.couponId = list.get(i).couponId;
            d.categoryName = list.get(i).categoryName;
            d.eventId = list.get(i).eventId;
            d.version = list.get(i).version;
            d.shopName = list.get(i).shopName;
            d.shopBankName = list.get(i).shopBankName;
            d.shopPhone = list.get(i).shopPhone;
            d.shopBankAccount = list.get(i).shopBankAccount;
            d.eventType = list.get(i).eventType;
            d.itemPkgfee = list.get(i).itemPkgfee;
            d.itemName = list.get(i).itemName;
            d.itemPrice = list.get(i).itemPrice;
            d.itemOriginalPrice = list.get(i).itemOriginalPrice;
            d.itemPageLink = list.get(i).itemPageLink;
            d.itemCategoryJson = list.get(i).itemCategoryJson;
            d.itemImageLink = list.get(i).itemImageLink;
            d.couponSerial = list.get(i).couponSerial;
            d.eventStatus = list.get(i).eventStatus;
            d.redeemName = list.get(i).redeemName;
            d.redeemAddress = list.get(i).redeemAddress;
            d.expireTs = list.get(i).expireTs;
            d.redeemPhone = list.get(i).redeemPhone;
            d.redeemBank = list.get(i).redeemBank;
            d.redeemAccountName = list.get(i).redeemAccountName;
            d.redeemAccount5Digit = list.get(i).redeemAccount5Digit;
            d.shopContact = list.get(i).shopContact;
            d.redeemMemo = list.get(i).redeemMemo;
            d.shopEmail = list.get(i).shopEmail;
            d.redeemStatus = list.get(i).redeemStatus;
            Map<String, Object> item = new HashMap<>();
            // Coupons with no image link get no picture key in their row.
            if (d.itemImageLink != null) {
                item.put("goodsPictureMy", new CouponEventCallback(this, d));
            }
            item.put("goodsTitleMy", d.itemName);
            StringBuilder priceText = new StringBuilder();
            // Price text uses inline font tags: discount label and price in red, a slash, then the
            // original label and price in small grey.
            priceText.append("<font color=\"#F3335B\">").append((String) this.coupon.getResources().getText(R.string.discount_price)).append(" ").append(d.itemPrice).append("</font>").append(" / ").append("<font color=\"#838383\"><small>").append((String) this.coupon.getResources().getText(R.string.original_price)).append(" ").append(d.itemOriginalPrice).append("</small></font>");
            item.put("goodsPriceMy", priceText.toString());
            // Stays empty for any redeem status not matched below, so such rows show a blank
            // status line.
            String redeemStatus = "";
            // Status "0" shows a pay deadline: two label strings around the formatted expiry date.
            // redeemStatus must be non-null here, or equals throws.
            if (d.redeemStatus.equals("0")) {
                // expireTs is in seconds, and 1000L keeps the product in long arithmetic, e.g.
                // 1,000,000,000 s gives 1,000,000,000,000 ms.
                long t = d.expireTs * 1000L;
                Date c = new Date(t);
                // Pattern gives year/month/day and 24-hour time in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String validDate = sdf.format(c);
                redeemStatus = String.valueOf((String) this.coupon.getResources().getText(R.string.pay_limit_1)) + " " + validDate + " " + ((String) this.coupon.getResources().getText(R.string.pay_limit_2));
            } else if (d.redeemStatus.equals("1") || d.redeemStatus.equals("2") || d.redeemStatus.equals("3")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_1_2_3);
            } else if (d.redeemStatus.equals("6")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_6);
            } else if (d.redeemStatus.equals("11")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_11);
            } else if (d.redeemStatus.equals("12")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_12);
            } else if (d.redeemStatus.equals("21")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_21);
            }
            item.put("goodsLimitMy", redeemStatus);
            // The row's click listener is built with the copied coupon data for this row.
            item.put("goodsListMy", new CouponOpenClickListener(this, d));
            this.coupon.myItems.add(item);
        }
        // The adapter is built on this thread over the complete list before the handler post hands
        // it over.
        this.coupon.myAdapter = new CardListAdapter(this.coupon, this.coupon.myItems, R.layout.coupon_listitem, this.coupon.myKeys, this.coupon.myViewIds);
        this.coupon.handler.post(new CouponTabUpdater(this));
    }
}
