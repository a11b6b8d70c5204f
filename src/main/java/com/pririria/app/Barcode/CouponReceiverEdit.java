/*
 * Edits a saved receiver's name, phone and address, which come from the Intent extras along with
 * the row id. Save checks that all three fields are filled in, in a set order, then writes the row
 * through ReceiverDao and reopens Coupon with the incoming couponTag. Delete asks for confirmation
 * in a dialog whose buttons are handled by CouponEditSaveListener and CouponEditCancelListener.
 * Every exit path goes back to Coupon, and finishToCoupon stops finish() from opening it twice.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pririria.app.Barcode.database.ReceiverDao;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.ZeroCardCN.R;

public class CouponReceiverEdit extends Activity implements View.OnClickListener{

	private ImageButton backButton;
	private ImageButton deleteButton;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText addressEdit;
	private ImageButton saveButton;
	private TextView titleText;
	
	String couponTag;
	
	private String receiverName;
	private String receiverPhone;
	private String receiverAddress;
	/**
	 * Bundle.getInt returns 0 when the key is missing, so the update then targets row id 0.
	 */
	int receiverRowId;
	
	/**
	 * True until an explicit Coupon start. clearFinishToCoupon lets helper classes clear it after
	 * they have opened Coupon themselves.
	 */
	boolean finishToCoupon = true;
	
	/**
	 * Lets outside helpers stop finish() from reopening Coupon after they have opened it themselves.
	 */
	static void clearFinishToCoupon(CouponReceiverEdit edit){
		edit.finishToCoupon = false;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_receiver_edit);
		
		Bundle extras = this.getIntent().getExtras();
		couponTag = extras.getString("couponTag");
		receiverName = extras.getString("couponReceiverName");
		receiverPhone = extras.getString("couponReceiverPhone");
		receiverAddress = extras.getString("couponReceiverAddress");
		receiverRowId = extras.getInt("couponReceiverRowId");
		
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		nameEdit = (EditText)findViewById(R.id.EditText_ReceiverName);
		phoneEdit = (EditText)findViewById(R.id.EditText_ReceiverPhone);
		addressEdit = (EditText)findViewById(R.id.EditText_ReceiverAddress);
		saveButton = (ImageButton)findViewById(R.id.ImageButton_ReceiverFinal);
		titleText = (TextView)findViewById(R.id.TextView_Title);
		deleteButton = (ImageButton)findViewById(R.id.ImageButton_DeleteReceiver);
		
		titleText.setText((String) getResources().getText(R.string.edit_receiver));
		
		nameEdit.setText(receiverName);
		phoneEdit.setText(receiverPhone);
		addressEdit.setText(receiverAddress);
		
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	@Override
	public void finish() {
		// Starts Coupon with the stored tag, clears the flag, and calls finish() again so that the
		// second call reaches super.finish().
		if(finishToCoupon){
			Intent intent = new Intent(this, Coupon.class);
			Bundle bundle = new Bundle();
			bundle.putString("couponTag", couponTag);
			intent.putExtras(bundle);
			startActivity(intent);
			finishToCoupon = false;
			finish();
		}else{
			super.finish();
		}
	}
	
	@Override
	public void onClick(View v){
		Intent intent;
		Bundle bundle;
		
		switch(v.getId()){
		case R.id.ImageButton_Back:
			intent = new Intent(this, Coupon.class);
			bundle = new Bundle();
			bundle.putString("couponTag", couponTag);
			intent.putExtras(bundle);
			
			startActivity(intent);
			finishToCoupon = false;
			finish();
			break;
		case R.id.ImageButton_ReceiverFinal:
			String editName = nameEdit.getText().toString();
			String editPhone = phoneEdit.getText().toString();
			String editAddress = addressEdit.getText().toString();

			// The fields are checked in the order name, phone, address. Only the first empty one
			// is reported, and nothing is saved until all three are filled. Whitespace alone
			// counts as filled.
			if(editName.equals("")){
				BarcodeUtil.showAlertDialog(this, "", (String) getResources().getText(R.string.enter_receiver_name), null);
			}else if(editPhone.equals("")){
				BarcodeUtil.showAlertDialog(this, "", (String) getResources().getText(R.string.enter_receiver_phone), null);
			}else if(editAddress.equals("")){
				BarcodeUtil.showAlertDialog(this, "", (String) getResources().getText(R.string.enter_receiver_address), null);
			}else{
				// The database is opened just for this update and closed right after it.
				ReceiverDao dao = new ReceiverDao(this);	
				dao.openDatabase();
				dao.updateReceiver(receiverRowId, editName, editPhone, editAddress);
				dao.closeDatabase();
				
				intent = new Intent(this, Coupon.class);
				bundle = new Bundle();
				bundle.putString("couponTag", couponTag);
				intent.putExtras(bundle);
				
				startActivity(intent);
				// The flag is cleared before finish(), because Coupon was already started two
				// lines above.
				finishToCoupon = false;
				finish();
			}
			break;
		case R.id.ImageButton_DeleteReceiver:
			// Nothing is deleted here. Only the dialog's positive listener acts, and a cancel or
			// the negative button keeps the receiver.
			CouponEditSaveListener deleteReceiverListener =
					new CouponEditSaveListener(this);
			CouponEditCancelListener cancelDeleteListener =
					new CouponEditCancelListener(this);
			
			String confirmCue =
					(String) getResources().getText(R.string.confirm_delete);
			
			AlertDialog.Builder alertDialogBuilder_Delete = 
					new AlertDialog.Builder(this);
				
			AlertDialog alertDialog_Delete =
					alertDialogBuilder_Delete
							.setTitle("")
							.setMessage(confirmCue)
							.setCancelable(true)
							.setPositiveButton((String) getResources().getText(R.string.yes), deleteReceiverListener)
							.setNegativeButton((String) getResources().getText(R.string.no), cancelDeleteListener)
							.create();
				
			alertDialog_Delete.show();
			break;
		}
	}
}
