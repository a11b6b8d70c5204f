/*
 * Lists saved receivers in a ListView. onCreate empties receivers, shows a cancelable "reading"
 * dialog handled by CouponReceiverCancelListener, and starts CouponReceiverLoadThread with this
 * activity.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.List;

public class CouponReceiverSelect extends Activity implements View.OnClickListener{

	ListView receiverListView;
	CardListAdapter receiverAdapter;
	/**
	 * Both arrays hold four entries in the same order, so an entry in one belongs with the entry
	 * at the same index in the other.
	 */
	String[] receiverExtraKeys =
			{"receiverName", "receiverPhone", "receiverAddress", "receiverList"};
	int[] receiverViewIds =
			{	R.id.TextView_ReceiverName,
				R.id.TextView_ReceiverPhone,
				R.id.TextView_ReceiverAddress,
				R.id.RelativeLayout_ReceiverSelectListitem};
	
	List receivers = new ArrayList();
	
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	
	private ImageButton backButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_receiver_selectlist);
		
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		receiverListView = (ListView)findViewById(R.id.ListView_SelectReceiver);
		
		backButton.setOnClickListener(this);
		
		// Emptied before the load starts, so the list holds only what this load adds.
		receivers.clear();
		
		progressDialog = 
				ProgressDialog.show(
						this,
						"",
						getResources().getText(R.string.reading),
						false,
						true,
						new CouponReceiverCancelListener(this));
		
		CouponReceiverLoadThread loadThread = new CouponReceiverLoadThread(this);
		loadThread.start();
	}
	
	@Override
	public void onClick(View v) {
		// Only the back button is given this listener, so any click here closes the screen.
		finish();
	}
}
