/*
 * Collects the bank account and shipping details for redeeming one coupon, validates them, then
 * hands them to CouponRedeemThread behind a cancelable progress dialog. The coupon arrives as
 * Intent extras copied field by field into couponData. That same object and couponTag are sent
 * back to CouponGetContent whenever the screen closes. The finishing flag decides whether finish()
 * first reopens CouponGetContent; the back button opens that page itself and clears the flag so it
 * is not opened twice. Receiver fields can also be filled from CouponReceiverSelect through
 * request code 999.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.ZeroCardCN.R;

public class CouponRedeemWrite extends Activity implements View.OnClickListener
{
	private ImageButton backButton;
	private EditText accountNameEdit;
	private EditText account5NumEdit;
	private EditText redeemMoneyEdit;
	private ImageButton loadReceiverButton;
	private EditText receiverNameEdit;
	private EditText receiverPhoneEdit;
	private EditText receiverAddressEdit;
	EditText memoEdit;
	private ImageButton finalButton;
	
	/**
	 * Passed back unchanged with couponData whenever CouponGetContent is reopened.
	 */
	private String couponTag;
	CouponData couponData = new CouponData();
	/**
	 * True by default, so a plain finish(), such as one from the system back key, reopens the
	 * coupon page; it is set to false once that page has been started.
	 */
	boolean finishing = true;
	/**
	 * Set only after every required field passes validation; until then it stays null.
	 */
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	
	// lets finish() close this screen without reopening the coupon page
	static void clearFinishing(CouponRedeemWrite write)
	{
		write.finishing = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_redeem_write);

		// The starting Intent must carry extras, and each key must match exactly what the sender
		// wrote; a missing numeric key yields 0 (version 0.0, expireTs 0L) while a missing string
		// key yields null.
		Bundle extras = getIntent().getExtras();
		this.couponTag = extras.getString("couponTag");
		
		this.couponData.couponId = extras.getString("couponGetCouponId");
		this.couponData.eventId = extras.getString("couponGetEventId");
		this.couponData.categoryName = extras.getString("couponGetCategotyName");
		this.couponData.shopName = extras.getString("couponGetShopName");
		this.couponData.version = extras.getDouble("couponGetVerson");
		this.couponData.shopBankName = extras.getString("couponGetShopBankName");
		this.couponData.shopBankAccount = extras.getString("couponGetShopBankAccount");
		this.couponData.shopContact = extras.getString("couponGetShopContact");
		this.couponData.shopPhone = extras.getString("couponGetShopPhone");
		this.couponData.shopEmail = extras.getString("couponGetShopEmail");
		this.couponData.itemName = extras.getString("couponGetItemName");
		this.couponData.itemPrice = extras.getString("couponGetItemPrice");
		this.couponData.itemOriginalPrice = extras.getString("couponGetItemOriginalPrice");
		this.couponData.itemPkgfee = extras.getString("couponGetItemPkgfee");
		this.couponData.itemPageLink = extras.getString("couponGetItemPageLink");
		this.couponData.itemImageLink = extras.getString("couponGetItemImageLink");
		this.couponData.itemCategoryJson = extras.getString("couponGetItemCategoryJsonstr");
		this.couponData.couponSerial = extras.getString("couponGetCouponSerial");
		this.couponData.eventStatus = extras.getString("couponGetEventStatus");
		this.couponData.expireTs = extras.getLong("couponGetExpireTs");
		this.couponData.redeemName = extras.getString("couponGetRedeemName");
		this.couponData.redeemAddress = extras.getString("couponGetRedeemAddress");
		this.couponData.redeemPhone = extras.getString("couponGetRedeemPhone");
		this.couponData.redeemBank = extras.getString("couponGetRedeemBank");
		this.couponData.redeemAccountName = extras.getString("couponGetRedeemAccountName");
		this.couponData.redeemAccount5Digit = extras.getString("couponGetRedeemAccount5Digit");
		this.couponData.redeemMemo = extras.getString("couponGetRedeemMemo");
		this.couponData.redeemStatus = extras.getString("couponGetRedeemStatus");
		
		backButton = (ImageButton) findViewById(R.id.ImageButton_Back);
		accountNameEdit = (EditText)findViewById(R.id.EditText_AccountName);
		account5NumEdit = (EditText)findViewById(R.id.EditText_Account5Num);
		redeemMoneyEdit = (EditText)findViewById(R.id.EditText_RedeemMoney);
		loadReceiverButton = (ImageButton)findViewById(R.id.ImageButton_LoadingReceiver);
		receiverNameEdit = (EditText)findViewById(R.id.EditText_ReceiverName);
		receiverPhoneEdit = (EditText)findViewById(R.id.EditText_ReceiverPhone);
		receiverAddressEdit = (EditText)findViewById(R.id.EditText_ReceiverAddress);
		memoEdit = (EditText)findViewById(R.id.EditText_Memo);
		finalButton = (ImageButton)findViewById(R.id.ImageButton_ReceiverFinal);

		backButton.setOnClickListener(this);
		loadReceiverButton.setOnClickListener(this);
		finalButton.setOnClickListener(this);
	}
	
	@Override
	public void finish(){
		
		// With the flag set, this branch opens CouponGetContent, clears the flag and calls
		// finish() again, which now takes the else branch to super.finish(); clearing the flag
		// before that call is what ends the recursion.
		if (this.finishing == true)
		{
			Intent i = new Intent(this, CouponGetContent.class);
			Bundle bundle = new Bundle();
			
			BarcodeUtil.putCouponExtras(bundle, this.couponTag, this.couponData);
			i.putExtras(bundle);
			startActivity(i);
			
			this.finishing = false;
			
			this.finish();
		}
		else
			super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the receiver fields
		// untouched.
		if (resultCode == RESULT_OK){
			
			switch (requestCode){
				// 999 is the request code the load-receiver button passes when it starts
				// CouponReceiverSelect.
				case 999:

					Bundle bundle=data.getExtras();
					String name = bundle.getString("couponReceiverLoadingName");
					String phone = bundle.getString("couponReceiverLoadingPhone");
					String address = bundle.getString("couponReceiverLoadingAddress");
					receiverNameEdit.setText(name);
					receiverPhoneEdit.setText(phone);
					receiverAddressEdit.setText(address);
				break;
			}
		}
	}

	@Override
	public void onClick(View view){

		switch (view.getId())
		{
			case R.id.ImageButton_Back:
				
				// Opens the coupon page here and clears finishing, so the overridden finish() goes
				// straight to super.finish() rather than starting CouponGetContent a second time.
				Intent i = new Intent(this, CouponGetContent.class);
				Bundle bundle = new Bundle();
				BarcodeUtil.putCouponExtras(bundle, this.couponTag, this.couponData);
				i.putExtras(bundle);
				startActivity(i);
				this.finishing = false;
				this.finish();
				break;
				
			case R.id.ImageButton_ReceiverFinal:
				String accountNameStr = accountNameEdit.getText().toString();
				String account5NumStr = account5NumEdit.getText().toString();
				String redeemMoneyStr = redeemMoneyEdit.getText().toString();
				String receiverNameStr = receiverNameEdit.getText().toString();
				String receiverPhoneStr = receiverPhoneEdit.getText().toString();
				String receiverAddressStr = receiverAddressEdit.getText().toString();
				
				// Checks run in screen order, and each failure breaks out of the switch, so only
				// the first empty field is reported; for example, an empty account name and an
				// empty phone show just the account-name prompt. The memo field is not among the
				// required ones.
				if (accountNameStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_redeem_account_name), null);
					break;
				}
				
				if (account5NumStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_redeem_account_5num), null);
					break;
				}
				
				if (redeemMoneyStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_redeem_money), null);
					break;
				}
				
				if (receiverNameStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_name), null);
					break;
				}
				
				if (receiverPhoneStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_phone), null);
					break;
				}
				
				if (receiverAddressStr.equals("")){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_address), null);
					break;
				}
				
				// The dialog is not indeterminate but is cancelable, and cancelling runs
				// CouponRedeemCancelListener with this activity. The worker thread then takes the
				// six values in the order name, address, phone, account name, five-digit account,
				// money, which differs from the order of the checks above.
				this.progressDialog = ProgressDialog.show(CouponRedeemWrite.this, "", (String)getResources().getText(R.string.waiting), false, true, new CouponRedeemCancelListener(this));
				(new CouponRedeemThread(this, receiverNameStr, receiverAddressStr, receiverPhoneStr, accountNameStr, account5NumStr, redeemMoneyStr)).start();
				
				break;
				
			case R.id.ImageButton_LoadingReceiver:
				startActivityForResult(new Intent(this, CouponReceiverSelect.class), 999);
				break;
		}
	}
}
