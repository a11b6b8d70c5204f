/*
 * Shows one coupon event's web page and lets the user ask for its coupon. onCreate copies the
 * event fields from the Intent extras into eventData and loads the page link. The get button opens
 * a yes/no dialog whose buttons are handled by CouponEventRetryClickListener and
 * CouponEventNoOpClickListener, and startGetCoupon shows a cancelable wait dialog and starts
 * CouponEventLoadThread. Leaving by any route goes back to Coupon with the same couponTag, unless
 * finishToCoupon was cleared because the next screen was already opened.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.ZeroCardCN.R;

public class CouponEventContent extends Activity implements View.OnClickListener{
	
	/**
	 * Filled once from the Intent extras in onCreate and only read after that.
	 */
	CouponEvent eventData = new CouponEvent();
	
	private WebView webView;
	
	private ImageButton getCouponButton;
	private TextView getCouponText;
	private ImageButton backButton;
	
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	
	//判斷使用者拿到優惠券頁面的跳頁方向
	String couponTag;
	/**
	 * True means finish() must reopen Coupon first. It is cleared before every finish() that
	 * follows an explicit startActivity, so the user does not get two Coupon screens.
	 */
	boolean finishToCoupon = true;
	
	/**
	 * Lets outside helpers stop finish() from reopening Coupon after they have opened the next
	 * screen themselves.
	 */
	static void clearFinishToCoupon(CouponEventContent content){
		content.finishToCoupon = false;
	}
	
	// 顯示等待對話框，並開始取得優惠券
	void startGetCoupon() {
		// The dialog is cancelable, and a cancel goes to CouponEventCancelListener. The load
		// thread is started only after progressDialog is assigned, so the thread can rely on the
		// field being set.
		progressDialog = ProgressDialog.show(this, "", (String) getResources().getText(R.string.waiting), false,
				true, new CouponEventCancelListener(this));
		new CouponEventLoadThread(this).start();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_notget);
		
		Bundle extras = this.getIntent().getExtras();
		
		// Kept only to hand back to Coupon, so the list screen is reopened with the tag it passed
		// in.
		couponTag = extras.getString("couponTag");
		
		eventData.eventId = extras.getString("couponEventId");
		eventData.status = extras.getInt("couponEventStatus");
		eventData.shopName = extras.getString("couponEventShopNmae");
		eventData.imageLink = extras.getString("couponEventImageLink");
		eventData.pageLink = extras.getString("couponEventPageLink");
		eventData.itemPrice = extras.getString("couponEventItemPrice");
		eventData.itemOriginalPrice = extras.getString("couponEventItemOriginalPrice");
		eventData.title = extras.getString("couponEventTitle");
		eventData.startTime = extras.getLong("couponEventStartTime");
		eventData.endTime = extras.getLong("couponEventEndTime");

		webView = (WebView)findViewById(R.id.WebView_CouponDetailNotget);
		backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
		getCouponButton = (ImageButton)findViewById(R.id.ImageButton_GetCoupon);
		getCouponText = (TextView)findViewById(R.id.TextView_GetCoupon);
		
		// Without a page link the WebView is left blank rather than loading a null URL.
		if(eventData.pageLink != null){
			webView.loadUrl(eventData.pageLink);
		}
		
		backButton.setOnClickListener(this);
		getCouponButton.setOnClickListener(this);
		
		// 圖片背後新增一片TextView，做點選的回饋效果
		getCouponButton.setOnTouchListener(
				new CouponEventTouchListener(this, getCouponText));
	}

	@Override
	public void finish() {
		// With the flag set, this starts Coupon, clears the flag and calls finish() again. The
		// second call takes the else branch, so the recursion is exactly one level deep.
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
	public void onClick(View v) {
		Intent intent;
		Bundle bundle;
		
		switch(v.getId()){
		case R.id.ImageButton_Back:
			intent = new Intent(this, Coupon.class);
			bundle = new Bundle();
			bundle.putString("couponTag", couponTag);
			intent.putExtras(bundle);
			
			startActivity(intent);
			// The flag must be cleared before finish(), or finish() would start a second Coupon on
			// top of the one just opened.
			finishToCoupon = false;
			finish();
			break;
			
		case R.id.ImageButton_GetCoupon:
			CouponEventRetryClickListener getCouponListener =
					new CouponEventRetryClickListener(this);
			CouponEventNoOpClickListener noOpClickListener =
					new CouponEventNoOpClickListener(this);
			
			String getCouponCue =
					(String) getResources().getText(R.string.get_coupon_cue);
			AlertDialog.Builder alertDialogBuilder_getCouponCue = 
					new AlertDialog.Builder(this);
			// The fetch starts only from the positive button's listener. The negative button and a
			// cancel leave the screen as it is.
			AlertDialog alertDialog_getCouponCue = 
					alertDialogBuilder_getCouponCue
							.setTitle("")
							.setMessage(getCouponCue)
							.setCancelable(true)
							.setPositiveButton((String) getResources().getText(R.string.yes), getCouponListener)
							.setNegativeButton((String) getResources().getText(R.string.no), noOpClickListener)
							.create();
			alertDialog_getCouponCue.show();
			break;
		}
	}
}
