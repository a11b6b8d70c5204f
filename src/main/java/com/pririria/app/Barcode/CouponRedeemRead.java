/*
 * Shows, read-only, the redeem data the user already entered for a coupon: account name,
 * five-digit account number, bank, receiver name, phone, address and memo. onCreate copies the
 * whole coupon from the Intent extras into couponData, using the same keys that CouponGetContent
 * reads, then fills the text views from the redeem fields. Nothing can be edited, and the only
 * action is back.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

public class CouponRedeemRead extends Activity implements View.OnClickListener{

	//儲存從coupon傳過來的優惠券資料
	private CouponData couponData = new CouponData();
	
	private TextView accountNameText;
	private TextView account5DigitText;
	private TextView receiverNameText;
	private TextView redeemMoneyText;
	private TextView receiverPhoneText;
	private TextView receiverAddressText;
	private TextView memoText;
	private ImageButton backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_redeem_read);
		
		Bundle extras = this.getIntent().getExtras();
		
		// Every coupon field is copied, although only the redeem fields are shown on this screen.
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

		// All views are looked up after setContentView, because findViewById searches the layout
		// inflated there.
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		accountNameText = (TextView)findViewById(R.id.TextView_AccountName);
		account5DigitText = (TextView)findViewById(R.id.TextView_Account5Num);
		redeemMoneyText = (TextView)findViewById(R.id.TextView_RedeemMoney);
		receiverNameText = (TextView)findViewById(R.id.TextView_ReceiverName);
		receiverPhoneText = (TextView)findViewById(R.id.TextView_ReceiverPhone);
		receiverAddressText = (TextView)findViewById(R.id.TextView_ReceiverAddress);		
		memoText = (TextView)findViewById(R.id.TextView_Memo);
		
		//顯示此使用者已兌換過的資料
		accountNameText.setText(
				couponData.redeemAccountName);
		
		account5DigitText.setText(
				couponData.redeemAccount5Digit);
		
		// The view with id TextView_RedeemMoney takes the redeemBank value.
		redeemMoneyText.setText(
				couponData.redeemBank);
		
		receiverNameText.setText(
				couponData.redeemName);
		
		receiverPhoneText.setText(
				couponData.redeemPhone);
		
		receiverAddressText.setText(
				couponData.redeemAddress);
		
		// Each value is shown exactly as it came in the extras, with no fallback text for missing
		// data.
		memoText.setText(
				couponData.redeemMemo);
		
		backButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.ImageButton_Back:
			// When this screen was opened from CouponGetContent's READ branch, that screen stayed
			// open beneath it, so finishing returns to it.
			finish();
			break;
		}
	}
}
