/*
 * Collects a receiver's name, phone and address, stores them through ReceiverDao, and goes back to
 * Coupon. Every exit reopens Coupon with the couponTag received in the extras, so the user returns
 * to the same tab. The redirectOnFinish flag keeps finish() from starting Coupon a second time
 * when a handler has already started it.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.database.ReceiverDao;
import com.pririria.app.ZeroCardCN.R;

public class CouponAddReceiver extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	private ImageButton confirmButton;
	
	private EditText nameInput;
	private EditText phoneInput;
	private EditText addressInput;
	
    private boolean redirectOnFinish = true;
    
    private String couponTag;

    @Override
    public void finish(){
		// A plain finish, such as one from the back key, also returns to Coupon. The flag is
		// cleared before the inner finish(), so that call reaches super.finish().
		if ( redirectOnFinish ){
			Intent intent = new Intent(this, Coupon.class);
			Bundle bundle = new Bundle();
			bundle.putString("couponTag", couponTag);
			intent.putExtras(bundle);
			startActivity(intent);
			redirectOnFinish = false;
			finish();
		}
		else{
			super.finish();
		}
	}
    
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ImageButton_Back:
				Intent intent = new Intent(this, Coupon.class);
				Bundle bundle = new Bundle();
				bundle.putString("couponTag", couponTag);
				intent.putExtras(bundle);
				startActivity(intent);
				redirectOnFinish = false;
				this.finish();
				break;
				
			case R.id.ImageButton_ReceiverFinal:
				String rName = nameInput.getText().toString();
				String rPhone = phoneInput.getText().toString();
				String rAddress = addressInput.getText().toString();
				// Fields are checked in the order name, phone, address. Only the first empty one
				// is reported, and nothing is saved. Text made only of spaces is not equal to ""
				// and passes.
				if ( rName.equals("") ){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_name), null);
				}
				else if ( rPhone.equals("") ){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_phone), null);
				}
				else if ( rAddress.equals("") ){
					BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.enter_receiver_address), null);
				}
				else{
	    			// The database is opened just for this insert and closed right after it.
	    			ReceiverDao receiver = new ReceiverDao(this);
	    			receiver.openDatabase();
	    			receiver.insertReceiver(rName, rPhone, rAddress);
	    			receiver.closeDatabase();
	    			Intent intent2 = new Intent(this, Coupon.class);
	    			Bundle bundle2 = new Bundle();
	    			bundle2.putString("couponTag", couponTag);
	    			intent2.putExtras(bundle2);
	    			startActivity(intent2);
	    			redirectOnFinish = false;
	    			finish();
				}
				break;
	    }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_add_receiver);
        
        Bundle bundle = getIntent().getExtras();
        // Passed back to Coupon unchanged on every exit.
        couponTag = bundle.getString("couponTag");
        
        backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
        nameInput = (EditText)findViewById(R.id.EditText_ReceiverName);
        phoneInput = (EditText)findViewById(R.id.EditText_ReceiverPhone);
        addressInput = (EditText)findViewById(R.id.EditText_ReceiverAddress);
        confirmButton = (ImageButton)findViewById(R.id.ImageButton_ReceiverFinal);

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
    }
}
