/*
 * Shows one of three tabs: all coupons, the user's coupons, or receiver addresses. Each tab has
 * its own list, adapter, row keys and view ids. onCreate picks the starting tab from the couponTag
 * extra. Tapping a tab changes couponTag and reloads only when it names a different tab. Each load
 * clears that tab's rows, shows a cancelable progress dialog in the shared progressDialog field,
 * and starts a loader thread for that tab. Adding a receiver works only from the receiver tab, and
 * it hands couponTag on to CouponAddReceiver.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.List;

public class Coupon extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	TextView titleView;
	ImageView allTab, myTab, receiverTab;
	TextView allTabLabel, myTabLabel, receiverTabLabel;
	ListView allList, myList, receiverList;
	ImageButton addReceiverButton;
	
	/**
	 * Names the current tab. It is set from the extras, then by onClick to "CouponAll", "CouponMy"
	 * or "CouponSettingReceiver". onClick compares against it to avoid reloading the tab already
	 * shown.
	 */
	String couponTag;
	
	ProgressDialog progressDialog;

	CardListAdapter allAdapter;
	Handler handler = new Handler();
	/**
	 * Each keys array pairs by index with its view ids array, so the nth key of a row map belongs
	 * to the nth view id.
	 */
	String[] allKeys = {"goodsPictureAll", "goodsTitleAll", "goodsPriceAll", "goodsLimitAll", "goodsListAll"};
	int[] allViewIds = {R.id.ImageView_GoodsPicture, R.id.TextView_GoodsTitle, R.id.TextView_GoodsPrice, R.id.TextView_GoodsLimit, R.id.RelativeLayout_CouponListitem};
	List allItems = new ArrayList();
	
	CardListAdapter myAdapter;
	String[] myKeys = {"goodsPictureMy", "goodsTitleMy", "goodsPriceMy", "goodsLimitMy", "goodsListMy"};
	int[] myViewIds = {R.id.ImageView_GoodsPicture, R.id.TextView_GoodsTitle, R.id.TextView_GoodsPrice, R.id.TextView_GoodsLimit, R.id.RelativeLayout_CouponListitem};
	List myItems = new ArrayList();
	
	CardListAdapter receiverAdapter;
	String[] receiverKeys = {"receiverName", "receiverPhone", "receiverAddress", "receiverList"};
	int[] receiverViewIds = {R.id.TextView_ReceiverName, R.id.TextView_ReceiverPhone, R.id.TextView_ReceiverAddress, R.id.RelativeLayout_CouponListitem};
	List receiverItems = new ArrayList();
	
	static String defaultLimit = "10";
	static String defaultOffset = "0";
	
	//取得使用者ID,尚未取得時以裝置ID向伺服器申請並儲存
	static String obtainUserId(Context context){
		// getZeroCardId must return a non-null string, since equals is called on it. An empty
		// string means no id is stored yet.
		String userId = AppSettings.getZeroCardId(context);
		if ( userId.equals("") ){
			// Registers using the device id from TelephonyManager. The reply must also be
			// non-null, since equals is called on it next.
			userId = ZeroCardApi.subscribe(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
			// An empty reply is returned but not saved, so the next call asks the server again.
			if ( !userId.equals("") ){
				AppSettings.setUserId(context, userId);
			}
		}
		return userId;
	}
	
	private void loadAllCoupons(){
		// This tab's rows are cleared before the dialog and thread start, so the new load begins
		// from an empty list.
		allItems.clear();
		// Every load stores its dialog in the single progressDialog field, replacing any earlier
		// reference.
		progressDialog = ProgressDialog.show(Coupon.this,"",getResources().getText(R.string.reading), false, true, new CouponDialogCancelListener(this));
		new CouponDiscountLoader(this).start();
	}
	
	private void loadMyCoupons(){
		myItems.clear();
		progressDialog = ProgressDialog.show(Coupon.this,"",getResources().getText(R.string.reading), false, true, new CouponProgressCancelListener(this));
		new CouponListLoader(this).start();
	}
	
	private void loadReceivers(){
		receiverItems.clear();
		progressDialog = ProgressDialog.show(Coupon.this,"",getResources().getText(R.string.reading), false, true, new CouponCancelListener(this));
		new ReceiverLoadThread(this).start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ImageButton_Back:
				this.finish();
				break;
				
			case R.id.ImageView_CouponAll:
				// Only a change of tab reloads. Tapping the tab already shown does nothing.
				if ( !couponTag.equals("CouponAll") ){
					couponTag = "CouponAll";
					loadAllCoupons();
				}
				break;
			
			case R.id.ImageView_CouponMy:
				if ( !couponTag.equals("CouponMy") ){	
					couponTag = "CouponMy";
					loadMyCoupons();
				}
				break;
				
			case R.id.ImageView_SettingReceiver:
				if ( !couponTag.equals("CouponSettingReceiver") ){
					couponTag = "CouponSettingReceiver";
					loadReceivers();
				}
				break;
				
			case R.id.ImageButton_AddReceiver:
				// The add button acts only on the receiver tab. This screen is finished after
				// CouponAddReceiver starts, and that screen reopens Coupon with the same tag.
				if ( couponTag.equals("CouponSettingReceiver") ){
					Intent intent = new Intent(this, CouponAddReceiver.class);
					Bundle bundle = new Bundle();
					bundle.putString("couponTag", couponTag);
					intent.putExtras(bundle);
					startActivity(intent);
					finish();
				}
				break;
	    }
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_list);
        
        Bundle bundle = getIntent().getExtras();
        // couponTag must be in the extras, since the tab choice below calls equals on it. Any value
        // other than CouponMy or CouponSettingReceiver shows the all-coupons tab.
        couponTag = bundle.getString("couponTag");
        
        //UI
        backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
        titleView = (TextView)findViewById(R.id.TextView_CouponTitle);
        allTab = (ImageView)findViewById(R.id.ImageView_CouponAll);
        myTab = (ImageView)findViewById(R.id.ImageView_CouponMy);
        receiverTab = (ImageView)findViewById(R.id.ImageView_SettingReceiver);
        allTabLabel = (TextView)findViewById(R.id.TextView_CouponAll);
        myTabLabel = (TextView)findViewById(R.id.TextView_CouponMy);
        receiverTabLabel = (TextView)findViewById(R.id.TextView_SettingReceiver);
        allList = (ListView)findViewById(R.id.ListView_CouponAll);
        myList = (ListView)findViewById(R.id.ListView_CouponMy);
        receiverList = (ListView)findViewById(R.id.ListView_SettingReceiver);
        addReceiverButton = (ImageButton)findViewById(R.id.ImageButton_AddReceiver);
        
        if ( couponTag.equals("CouponMy") ){
        	loadMyCoupons();
        }
        else if ( couponTag.equals("CouponSettingReceiver") ){
        	loadReceivers();
        }
        else{
        	loadAllCoupons();
        }
        
		allTab.setOnClickListener(this);
		myTab.setOnClickListener(this);
		backButton.setOnClickListener(this);
		receiverTab.setOnClickListener(this);
		addReceiverButton.setOnClickListener(this);
    }
}
