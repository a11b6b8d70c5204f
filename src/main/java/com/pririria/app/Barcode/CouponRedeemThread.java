package com.pririria.app.Barcode;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.model.CouponRequest;

import java.util.List;

/**
 * Background thread that submits a coupon redemption request.
 */
final class CouponRedeemThread extends Thread {
	final private String receiverName;
	final private String receiverAddress;
	final private String receiverPhone;
	final private String accountName;
	final private String account5Num;
	final private String redeemMoney;
	CouponRedeemWrite owner;

	/**
	 * Creates a redemption thread for the receiver and payment fields the form shows.
	 */
	CouponRedeemThread(CouponRedeemWrite couponRedeemWrite, String receiverName, String receiverAddress, String receiverPhone, String accountName, String account5Num, String redeemMoney) {
		owner = couponRedeemWrite;
		this.receiverName = receiverName;
		this.receiverAddress = receiverAddress;
		this.receiverPhone = receiverPhone;
		this.accountName = accountName;
		this.account5Num = account5Num;
		this.redeemMoney = redeemMoney;
	}

	/**
	 * Submits the redemption request and posts the parsed result to the handler.
	 */
	public final void run() {
		CouponRequest couponRequest = new CouponRequest();
		couponRequest.name = receiverName;
		couponRequest.addr = receiverAddress;
		couponRequest.phone = receiverPhone;
		couponRequest.accName = accountName;
		couponRequest.lastFiveDigits = account5Num;
		couponRequest.bank = redeemMoney;
		// The memo is read from the input view when the thread runs, not captured in the
		// constructor like the other fields.
		couponRequest.memo = owner.memoEdit.getText().toString();
		String zeroCardId = AppSettings.getZeroCardId(owner);
		// Element 0 of the returned list is taken as the status and element 1 as the message. Both
		// are cast to String.
		List list = ZeroCardApi.redeemCoupon(couponRequest, owner.couponData.couponId, zeroCardId);
		String status = (String) list.get(0);
		String listMessage = (String) list.get(1);
		// The coupon is fetched again after redeeming, so the result runnable gets its current
		// state along with the status.
		CouponData redeemedCoupon = ZeroCardApi.getCouponSingle(zeroCardId, owner.couponData.couponId);
		owner.handler.post(new RedeemResultRunnable(this, status, listMessage, redeemedCoupon));
	}
}
