/*
 * Shows a coupon the user already holds: item picture, name, price, status text, a CODE_128
 * barcode of the serial, the shop's bank and remit details, and the shop's contact data. onCreate
 * copies every field from the Intent extras into couponData and derives redeemStatusTag from
 * redeemStatus. That tag decides whether the remit button opens CouponRedeemWrite, opens
 * CouponRedeemRead, or is hidden. The item picture arrives later through showCouponPicture.
 * Leaving the screen always returns to Coupon with the tag "CouponMy", except when the write
 * screen was opened.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.google.zxing.BarcodeFormat;
import com.pririria.app.ZeroCardCN.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CouponGetContent extends Activity implements View.OnClickListener{

	//User的兌換狀態有三種
	private static String REDEEM_WRITE = "redeemWrite";
	private static String REDEEM_READ = "redeemRead";
	private static String REDEEM_OVERDUE = "redeemOverdue";
	/**
	 * Set once in onCreate from redeemStatus. It drives both how the remit layout looks and which
	 * screen the remit click opens.
	 */
	private String redeemStatusTag;
	
	private CouponData couponData = new CouponData();
	
	private ImageView couponPicture;
	private TextView goodsName;
	private TextView goodsPrice;
	private TextView goodsTime;
	
	private ImageView barcodePicture;
	private TextView barcodeNumber;
	private TextView remitAccountNumber;
	private TextView remitAccountName;
	private TextView remitTotal;
	private TextView remitPriceDetail;
	private TextView storeName;
	private TextView storePhone;
	private TextView storeContact;
	private TextView storeEmail;
	
	private RelativeLayout remitLayout;
	private ImageButton remitButton;
	private ImageButton couponDetailButton;
	private TextView remitText;
	private TextView couponDetailText;
	
	private ImageButton backButton;
	
	/**
	 * Cleared whenever the next screen has already been started, so finish() does not start Coupon
	 * again.
	 */
	private boolean finishToCoupon = true;
	/**
	 * A Handler built with no arguments binds to the thread that creates it. The activity is
	 * created on the UI thread, so anything posted here runs there.
	 */
	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_get);
		
		// The extras must include couponGetRedeemStatus, because equals is called on it below
		// without a null check.
		Bundle extras = this.getIntent().getExtras();
		
		//以下顯示使用者得到之後應該顯示的優惠券資料
		couponData.couponId = extras.getString("couponGetCouponId");
		couponData.eventId = extras.getString("couponGetEventId");
		couponData.categoryName = extras.getString("couponGetCategotyName");
		couponData.shopName = extras.getString("couponGetShopName");
		couponData.version = extras.getDouble("couponGetVerson");
		couponData.shopBankName = extras.getString("couponGetShopBankName");
		couponData.shopBankAccount = extras.getString("couponGetShopBankAccount");
		couponData.shopContact = extras.getString("couponGetShopContact");
		couponData.shopPhone = extras.getString("couponGetShopPhone");
		couponData.shopEmail = extras.getString("couponGetShopEmail");
		couponData.itemName = extras.getString("couponGetItemName");
		couponData.itemPrice = extras.getString("couponGetItemPrice");
		couponData.itemOriginalPrice = extras.getString("couponGetItemOriginalPrice");
		couponData.itemPkgfee = extras.getString("couponGetItemPkgfee");
		couponData.itemPageLink = extras.getString("couponGetItemPageLink");
		couponData.itemImageLink = extras.getString("couponGetItemImageLink");
		couponData.itemCategoryJson = extras.getString("couponGetItemCategoryJsonstr");
		couponData.couponSerial = extras.getString("couponGetCouponSerial");
		couponData.eventStatus = extras.getString("couponGetEventStatus");
		couponData.expireTs = extras.getLong("couponGetExpireTs");
		couponData.redeemName = extras.getString("couponGetRedeemName");
		couponData.redeemAddress = extras.getString("couponGetRedeemAddress");
		couponData.redeemPhone = extras.getString("couponGetRedeemPhone");
		couponData.redeemBank = extras.getString("couponGetRedeemBank");
		couponData.redeemAccountName = extras.getString("couponGetRedeemAccountName");
		couponData.redeemAccount5Digit = extras.getString("couponGetRedeemAccount5Digit");
		couponData.redeemMemo = extras.getString("couponGetRedeemMemo");
		couponData.redeemStatus = extras.getString("couponGetRedeemStatus");
			
		// "0" and "6" give REDEEM_WRITE, "-2" gives REDEEM_OVERDUE, and every other code gives
		// REDEEM_READ. For example, "1" or "21" both lead to the read-only screen.
		if(couponData.redeemStatus.equals("0") 
				|| couponData.redeemStatus.equals("6")){
			redeemStatusTag = REDEEM_WRITE;
		}else if(couponData.redeemStatus.equals("-2")){
			redeemStatusTag = REDEEM_OVERDUE;
		}else{
			redeemStatusTag = REDEEM_READ;
		}
		
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		couponPicture = (ImageView)findViewById(R.id.ImageView_CouponPicture);
		goodsName = (TextView)findViewById(R.id.TextView_GoodsName);
		goodsPrice = (TextView)findViewById(R.id.TextView_GoodsPrice);
		goodsTime = (TextView)findViewById(R.id.TextView_GoodsTime);
		barcodePicture = (ImageView)findViewById(R.id.ImageView_BarcodePicture);
		barcodeNumber = (TextView)findViewById(R.id.TextView_BarcodeNumber);
		remitAccountNumber = (TextView)findViewById(R.id.TextView_RemitAccountNumber);
		remitAccountName = (TextView)findViewById(R.id.TextView_RemitAccountName);
		remitTotal = (TextView)findViewById(R.id.TextView_RemitMoney_1);
		remitPriceDetail = (TextView)findViewById(R.id.TextView_RemitMoney_2);
		storeName = (TextView)findViewById(R.id.TextView_CouponStoreName);
		storePhone = (TextView)findViewById(R.id.TextView_CouponStorePhone);
		storeContact = (TextView)findViewById(R.id.TextView_CouponStoreContact);
		storeEmail = (TextView)findViewById(R.id.TextView_CouponStoreEmail);
		remitLayout = (RelativeLayout)findViewById(R.id.RelativeLayout_Remit);
		remitButton = (ImageButton)findViewById(R.id.ImageButton_Remit);
		couponDetailButton = (ImageButton)findViewById(R.id.ImageButton_CouponDetail);
		remitText = (TextView)findViewById(R.id.TextView_Remit);
		couponDetailText = (TextView)findViewById(R.id.TextView_CouponDetail);

		// 顯示優惠商品圖片，若讀取圖片失敗則顯示預設圖片
		// The picture is read on CouponPictureThread, off the UI thread, and shown by showCouponPicture.
		if(couponData.itemImageLink != null){
			new CouponPictureThread(this, couponData.itemImageLink).start();
		}
		
		// 顯示產品名稱、產品價錢、截止日期
		if(couponData.itemName != null){
			goodsName.setText(couponData.itemName);
		}

		if(couponData.itemPrice != null){
			// Builds HTML that Html.fromHtml turns into coloured spans. With itemPrice "199" and
			// itemOriginalPrice "399", it gives the discount label and 199 in red, then " / ",
			// then the original label and 399 in grey.
			String priceStr =
					"<font color=\"#F3335B\">" +
					(String) getResources().getText(R.string.discount_price) + " " +
					couponData.itemPrice + "</font>";
			
			if(couponData.itemOriginalPrice != null){
				priceStr =	priceStr + " / " +
						"<font color=\"#838383\">" +
						(String) getResources().getText(R.string.original_price) + " " +
						couponData.itemOriginalPrice + "</font>";
			}
			goodsPrice.setText(Html.fromHtml(priceStr));
		}else{
			goodsPrice.setText("");
		}
		
		String timeStr = "";
		// Only status "0" shows a deadline. Codes 1, 2, 3, 6, 11, 12 and 21 show fixed strings,
		// and any other code leaves the field empty.
		if(couponData.redeemStatus.equals("0")){
			// expireTs is in seconds and Date takes milliseconds. For example, 1500000000 becomes
			// 1500000000000. The value is formatted in the device's default time zone.
			long longTimeStamp = couponData.expireTs*1000;
			Date date = new Date(longTimeStamp);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
			String stringDate = format.format(date);
			timeStr = (String) getResources().getText(R.string.pay_limit_1) + 
					" " + stringDate + " " +
					(String) getResources().getText(R.string.pay_limit_2);
		}else if(couponData.redeemStatus.equals("1") 
				|| couponData.redeemStatus.equals("2")
				|| couponData.redeemStatus.equals("3")){
			timeStr = (String) getResources().getText(R.string.redeem_status_1_2_3);
		}else if(couponData.redeemStatus.equals("6")){
			timeStr = (String) getResources().getText(R.string.redeem_status_6);
		}else if(couponData.redeemStatus.equals("11")){
			timeStr = (String) getResources().getText(R.string.redeem_status_11);
		}else if(couponData.redeemStatus.equals("12")){
			timeStr = (String) getResources().getText(R.string.redeem_status_12);
		}else if(couponData.redeemStatus.equals("21")){
			timeStr = (String) getResources().getText(R.string.redeem_status_21);
		}
		goodsTime.setText(timeStr);
		
		// 若沒有優惠券序號，則顯示提示圖片；若存在，則顯示條碼
		if(couponData.couponSerial != null){
			// The serial is drawn as a CODE_128 barcode by BarcodeUtil, and the number is also
			// shown as plain text below it.
			BarcodeFormat formatTag = BarcodeFormat.CODE_128;
			Bitmap couponBitmap = BarcodeUtil.createBarcodeBitmap(couponData.couponSerial, formatTag);
			barcodePicture.setImageBitmap(couponBitmap);
			barcodeNumber.setText(couponData.couponSerial);
		}else{
			barcodePicture.setImageResource(R.drawable.tip_nobarcode);
			barcodeNumber.setText("");
		}

		// 顯示匯款資訊
		if(couponData.shopBankName != null){
			remitAccountName.setText(couponData.shopBankName);
		}
		
		if(couponData.shopBankAccount != null){
			remitAccountNumber.setText(couponData.shopBankAccount);
		}
		
		// Both strings must be plain integers, or Integer.valueOf throws. For example, price "100"
		// plus fee "60" shows total 160 and the detail "( 100 + <fee label> 60 )".
		if(couponData.itemPrice != null && couponData.itemPkgfee != null){
			int price = Integer.valueOf(couponData.itemPrice).intValue();
			int fee = Integer.valueOf(couponData.itemPkgfee).intValue();
			price += fee;
			String totalPrice = String.valueOf(price); 
			remitTotal.setText(totalPrice);
			
			String strPriceDetail = "( " + couponData.itemPrice +
					" + " + (String) getResources().getText(R.string.fee) +
					" " + couponData.itemPkgfee + " )";
			remitPriceDetail.setText(strPriceDetail);
		}else{
			remitTotal.setText("");
			remitPriceDetail.setText("");
		}
		

		// 顯示商家資訊
		if(couponData.shopName != null){
			storeName.setText(couponData.shopName);
		}else{
			storeName.setText((String) getResources().getText(R.string.no_data));

		}
		
		// Name and phone fall back to the no_data string when missing.
		if(couponData.shopPhone != null){
			storePhone.setText(couponData.shopPhone);
		}else{
			storePhone.setText((String) getResources().getText(R.string.no_data));
		}
		
		// Contact and email have no fallback, so the layout's own text stays when they are
		// missing.
		if(couponData.shopContact != null){
			storeContact.setText(couponData.shopContact);
		}
		
		if(couponData.shopEmail != null){
			storeEmail.setText(couponData.shopEmail);
		}
		
		backButton.setOnClickListener(this);
		remitButton.setOnClickListener(this);
		couponDetailButton.setOnClickListener(this);
		
		// 判斷使用者兌換狀態：若為尚可寫入資料，則使用者可點選remit以編輯兌換資料
		// 若是鎖定不可編輯、並顯示兌換資料，則點選remit為顯示兌換資料。
		if(redeemStatusTag.equals(REDEEM_WRITE)){
			// Both WRITE and READ show the layout but with different labels, so the user can tell
			// whether the remit data can still be edited.
			remitLayout.setVisibility(View.VISIBLE);
			remitText.setText((String) getResources().getText(R.string.remit));
		}else if(redeemStatusTag.equals(REDEEM_READ)){
			remitLayout.setVisibility(View.VISIBLE);
			remitText.setText((String) getResources().getText(R.string.remit_data));
		}else{
			// INVISIBLE keeps the layout's space, so the views around it do not shift for overdue
			// coupons. The remit click then does nothing, because neither branch in onClick
			// matches.
			remitLayout.setVisibility(View.INVISIBLE);
		}
		
		// Attaches a TouchFeedbackListener to each button, together with the text view that
		// belongs to that button.
		setPressFeedback(remitButton, remitText);
		setPressFeedback(couponDetailButton, couponDetailText);
	}
	
	// Runs on the handler once CouponPictureThread is done; null when the picture couldn't be read.
	void showCouponPicture(Bitmap couponBitmap) {
		if(couponBitmap != null){
			couponPicture.setImageBitmap(couponBitmap);
		}else{
			couponPicture.setImageResource(R.drawable.card_noproduct);
		}
	}
	
	@Override
	public void finish() {
		// Returns to Coupon with the fixed tag "CouponMy" instead of a tag passed in. The flag is
		// cleared before the second finish() call, so that call ends the activity.
		if(finishToCoupon){
			Intent intent = new Intent(this, Coupon.class);
			Bundle bundle = new Bundle();
			bundle.putString("couponTag", "CouponMy");
			intent.putExtras(bundle);
			startActivity(intent);
			finishToCoupon = false;
			finish();
		}else{
			super.finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		
		switch(v.getId()){
		case R.id.ImageButton_Back:
			intent = new Intent(this, Coupon.class);
			bundle = new Bundle();
			bundle.putString("couponTag", "CouponMy");
			intent.putExtras(bundle);
			
			startActivity(intent);
			finishToCoupon = false;
			finish();
			break;
			
		case R.id.ImageButton_Remit:
			// The WRITE branch replaces this screen with CouponRedeemWrite, clearing the flag so
			// that finish() does not also start Coupon.
			if(redeemStatusTag.equals(REDEEM_WRITE)){
				intent = new Intent(this, CouponRedeemWrite.class);
				bundle = new Bundle();
				BarcodeUtil.putCouponExtras(bundle, "CouponMy", couponData);
				intent.putExtras(bundle);
				
				startActivity(intent);
				finishToCoupon = false;
				finish();
			}else if(redeemStatusTag.equals(REDEEM_READ)){
				// The READ branch opens CouponRedeemRead on top and keeps this screen open
				// underneath it.
				intent = new Intent(this, CouponRedeemRead.class);
				bundle = new Bundle();
				BarcodeUtil.putCouponExtras(bundle, "CouponMy", couponData);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}
			break;
			
		case R.id.ImageButton_CouponDetail:
			// With no page link, the user gets an alert instead of an empty detail page.
			if(couponData.itemPageLink != null){
				intent = new Intent(this, CouponGoodsDetail.class);
				bundle = new Bundle();
				bundle.putString("couponPageLink", couponData.itemPageLink);
				intent.putExtras(bundle);
				
				startActivity(intent);
			}else{
				BarcodeUtil.showAlertDialog(
						this, "", (String) getResources().getText(R.string.no_goods_detail) , null);
			}
			break;
		}
	}

	/**
	 * Each call makes a new listener, so each button gets its own listener holding its own text
	 * view.
	 */
	private void setPressFeedback(ImageButton imageButton, TextView textView){
		imageButton.setOnTouchListener(
				new TouchFeedbackListener(this, textView));
	}
}
