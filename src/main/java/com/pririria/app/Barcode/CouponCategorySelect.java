/*
 * Lists coupon categories from a JSON string in the extras and lets the user pick one before
 * fetching. onCreate rebuilds the coupon event from the extras. It then turns each category object
 * into a row whose select button carries a CategoryItemClickListener bound to that row and its
 * PushNote. The finish button requires selectedCategory to be set; it then shows a progress dialog
 * and starts CouponFetchThread. Leaving by back, or any finish while redirectOnFinish is true,
 * reopens CouponEventContent for the same event with the tag "CouponAll".
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.Barcode.model.PushNote;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CouponCategorySelect extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	private ImageButton selectButton;
	
	private ListView categoryList;
    /**
     * listChoose and listBackground both map to the same select button view id, so each row
     * supplies two values for that one view.
     */
    private String[] categoryKeys = {"storeName", "listChoose", "listBackground"};
    private int[] categoryViewIds = {R.id.TextView_StoreName, R.id.ImageButton_Select, R.id.ImageButton_Select};
	private List categoryRows = new ArrayList();
    CardListAdapter categoryAdapter;
    
    Handler handler = new Handler();
    /**
     * Empty means no category has been chosen yet. The finish button checks this before fetching.
     */
    String selectedCategory = "";
    private String categoryJson;
    
    boolean redirectOnFinish = true;
    
    ProgressDialog progressDialog;
    
    String couponTag;
    
	HashMap selectedItem;
	
    CouponEvent couponEvent = new CouponEvent();
    
    /**
     * Lets code outside the instance turn off the redirect in finish().
     */
    static void clearRedirect(CouponCategorySelect select){
    	select.redirectOnFinish = false;
    }
	    
    @Override
    public void finish(){
    	if ( redirectOnFinish ){
			Intent intent = new Intent(this, CouponEventContent.class);
			Bundle bundle = new Bundle();
			// Always passes "CouponAll" as the tag, not the couponTag read from the extras.
			BarcodeUtil.putCouponEventExtras(bundle, "CouponAll", couponEvent);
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
        // Perform action on click
        switch (v.getId()) {
	        case R.id.ImageButton_Back:
			    Intent intent1 = new Intent(this, CouponEventContent.class);
			    Bundle bundle1 = new Bundle();
			    BarcodeUtil.putCouponEventExtras(bundle1, "CouponAll", couponEvent);
			    intent1.putExtras(bundle1);
			    startActivity(intent1);
			    redirectOnFinish = false;
			    finish();
	            break;
	        
	        case R.id.ImageButton_SelectFinish:
	        	//尚未選擇類別
	        	if ( selectedCategory.equals("") ){
	        		BarcodeUtil.showAlertDialog(this, "", (String)getResources().getText(R.string.please_choose_category), new CategoryDialogClickListener(this));
	        	}
	        	else{
	    			//選完,跳出讀取畫面
	    			progressDialog = ProgressDialog.show(this,"",(String)getResources().getText(R.string.waiting), false, true, new CategoryCancelListener(this));
					new CouponFetchThread(this).start();
	        	}	        		  
	            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_category_select);
        
        Bundle bundle = getIntent().getExtras();
        couponTag = bundle.getString("couponTag");
        categoryJson = bundle.getString("couponCategoryString");
        
        couponEvent.eventId = bundle.getString("couponEventId");
        couponEvent.status = bundle.getInt("couponEventStatus");
        couponEvent.shopName = bundle.getString("couponEventShopNmae");
        couponEvent.imageLink = bundle.getString("couponEventImageLink");
        couponEvent.pageLink = bundle.getString("couponEventPageLink");
        couponEvent.itemPrice = bundle.getString("couponEventItemPrice");
        couponEvent.itemOriginalPrice = bundle.getString("couponEventItemOriginalPrice");
        couponEvent.title = bundle.getString("couponEventTitle");
        couponEvent.startTime = bundle.getLong("couponEventStartTime");
        couponEvent.endTime = bundle.getLong("couponEventEndTime");
        
        categoryRows.clear();
        if ( categoryAdapter != null ){
        	categoryAdapter.notifyDataSetChanged();
        }
        
        backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
        selectButton = (ImageButton)findViewById(R.id.ImageButton_SelectFinish);
        categoryList = (ListView)findViewById(R.id.ListView_Category);
        
		backButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);
        
        //類別列表
        try{
            // The whole category list is one JSON array. Each element is read as a string and then
            // parsed again as an object.
            JSONArray result = new JSONArray(categoryJson);
	        for(int i=0;i<result.length();i++){
	        	JSONObject msgObj = new JSONObject(result.getString(i));
	        	
	    		PushNote pushNote = new PushNote();
                // PushNote fields are reused: title holds the name, content holds cat_id, and
                // timestamp holds qty. A missing field becomes "" or 0 through optString and
                // optInt.
                pushNote.title = msgObj.optString("name");
                pushNote.content = msgObj.optString("cat_id");
                pushNote.timestamp = msgObj.optInt("qty");		            //類別內產品數量
         
                HashMap item = new HashMap();
                //類別內產品數量為0時加註
                if ( pushNote.timestamp > 0 ){
                	item.put("storeName", pushNote.title);
                }
            	else{
            		// A qty of 0 or less, including a missing qty, appends the zero-quantity note
            		// in brackets after the name.
            		item.put("storeName", pushNote.title+" ("+(String) getResources().getText(R.string.category_0_quantity)+")");
            	}
            	item.put("listBackground", R.drawable.list_check);
        		// Each row gets its own listener, which keeps references to this row map and its
        		// PushNote.
        		item.put("listChoose", new CategoryItemClickListener(this, item, pushNote));
                
                categoryRows.add(item);
	        }
        } catch (Exception e) {
        	// A parse error stops the loop but keeps the rows built so far, and the adapter below
        	// is still set.
        	e.printStackTrace();
        }
        
        categoryAdapter = new CardListAdapter(this, categoryRows, R.layout.push_store_listitem, categoryKeys, categoryViewIds);
        categoryList.setAdapter(categoryAdapter);
    }
}
