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

/**
 * Background thread that turns the user's coupons into rows in myItems, then builds myAdapter and
 * posts a tab update.
 */
final class CouponListLoader extends Thread {
    final Coupon coupon;

    CouponListLoader(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final void run() {
        List<CouponData> list = ZeroCardApi.getMyCoupons(Coupon.getUserKey(this.coupon));
        // An empty list adds no rows, but the adapter is still built and the update still posted.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each entry is copied into a new CouponData, and that copy is what the row callbacks
            // hold.
            CouponData d = new CouponData();
            d.id = list.get(i).id;
            d.orderId = list.get(i).orderId;
            d.eventId = list.get(i).eventId;
            d.storeId = list.get(i).storeId;
            d.storeName = list.get(i).storeName;
            d.storeAddress = list.get(i).storeAddress;
            d.storePhone = list.get(i).storePhone;
            d.goodsId = list.get(i).goodsId;
            d.goodsType = list.get(i).goodsType;
            d.goodsDescription = list.get(i).goodsDescription;
            d.goodsTitle = list.get(i).goodsTitle;
            d.discountPrice = list.get(i).discountPrice;
            d.originalPrice = list.get(i).originalPrice;
            d.quantity = list.get(i).quantity;
            d.totalPrice = list.get(i).totalPrice;
            d.goodsPicture = list.get(i).goodsPicture;
            d.orderNumber = list.get(i).orderNumber;
            d.orderTime = list.get(i).orderTime;
            d.payTime = list.get(i).payTime;
            d.createTime = list.get(i).createTime;
            d.payDeadline = list.get(i).payDeadline;
            d.redeemCode = list.get(i).redeemCode;
            d.redeemTime = list.get(i).redeemTime;
            d.startTime = list.get(i).startTime;
            d.endTime = list.get(i).endTime;
            d.contactName = list.get(i).contactName;
            d.contactPhone = list.get(i).contactPhone;
            d.contactEmail = list.get(i).contactEmail;
            d.statusCode = list.get(i).statusCode;
            Map<String, Object> item = new HashMap<>();
            // A row without a picture has no goodsPictureMy key at all.
            if (d.goodsPicture != null) {
                item.put("goodsPictureMy", new CouponEventCallback(this, d));
            }
            item.put("goodsTitleMy", d.goodsTitle);
            StringBuilder priceText = new StringBuilder();
            // Markup showing the discount price in one colour, then the original price smaller and
            // in grey.
            priceText.append("<font color=\"#F3335B\">").append((String) this.coupon.getResources().getText(R.string.discount_price)).append(" ").append(d.discountPrice).append("</font>").append(" / ").append("<font color=\"#838383\"><small>").append((String) this.coupon.getResources().getText(R.string.original_price)).append(" ").append(d.originalPrice).append("</small></font>");
            item.put("goodsPriceMy", priceText.toString());
            // Status codes not listed below leave this empty.
            String redeemStatus = "";
            if (d.statusCode.equals("0")) {
                // payDeadline is in seconds, and 1000L keeps the product in long arithmetic, e.g.
                // 1,000,000,000 s gives 1,000,000,000,000 ms.
                long t = d.payDeadline * 1000L;
                Date c = new Date(t);
                // Formatted in the device's default time zone.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String validDate = sdf.format(c);
                redeemStatus = String.valueOf((String) this.coupon.getResources().getText(R.string.pay_limit_1)) + " " + validDate + " " + ((String) this.coupon.getResources().getText(R.string.pay_limit_2));
            } else if (d.statusCode.equals("1") || d.statusCode.equals("2") || d.statusCode.equals("3")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_1_2_3);
            } else if (d.statusCode.equals("6")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_6);
            } else if (d.statusCode.equals("11")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_11);
            } else if (d.statusCode.equals("12")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_12);
            } else if (d.statusCode.equals("21")) {
                redeemStatus = (String) this.coupon.getResources().getText(R.string.redeem_status_21);
            }
            item.put("goodsLimitMy", redeemStatus);
            item.put("goodsListMy", new CouponOpenClickListener(this, d));
            // myItems is not cleared here, so each run appends to what is already there.
            this.coupon.myItems.add(item);
        }
        Coupon coupon = this.coupon;
        Coupon coupon2 = this.coupon;
        coupon.myAdapter = new CardListAdapter(coupon2, coupon2.myItems, R.layout.coupon_listitem, this.coupon.myKeys, this.coupon.myViewIds);
        // Posted after myAdapter is set, so the update runs with the new adapter in place.
        this.coupon.handler.post(new CouponTabUpdater(this));
    }
}
