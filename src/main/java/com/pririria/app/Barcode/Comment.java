/*
 * Shows a store's comments and star ratings for one card, and lets the user rate the store or go
 * write a comment. onCreate reads the card from the intent extras and wires the buttons. When the
 * network is up it shows a progress dialog and starts CommentLoadThread; otherwise it shows an
 * alert instead. The static helpers fill the activity's shared fields: loadComments stores the
 * comments and ratings, updateStarSets turns the ratings into star images, and buildCommentRows
 * turns the comments into list rows keyed like commentKeys. A plain finish returns to CardDetail
 * with the same card extras.
 */
package com.pririria.app.Barcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.pririria.app.Barcode.model.ReceiverInfo;
import com.pririria.app.Barcode.api.ZeroCardApi;
import com.pririria.app.Barcode.api.AppSettings;
import com.pririria.app.Barcode.api.BarcodeUtil;
import com.pririria.app.Barcode.api.CardListAdapter;
import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.Region;
import com.pririria.app.Barcode.model.StoreKey;
import com.pririria.app.ZeroCardCN.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Comment extends Activity implements View.OnClickListener{
	ListView commentList;
	
	private ImageButton backButton;
	private TextView storeNameView;
	private ImageButton writeCommentButton;
	ImageView averageStar1, averageStar2, averageStar3, averageStar4, averageStar5;
	ImageView myStar1, myStar2, myStar3, myStar4, myStar5;
	private ImageButton myStarButton;
	
	CardListAdapter adapter;
	CardRecord cardInfo = new CardRecord();
	
	Handler handler = new Handler();
	ProgressDialog progressDialog;
	
	/**
	 * When true, finish() first opens CardDetail. Handlers that start their own next screen clear
	 * it, so that finish() only closes this one.
	 */
	private boolean redirectOnFinish = true;
	
	/**
	 * Paired by index with commentViewIds: the value stored under the nth key in a row map from
	 * buildCommentRows belongs to the nth view id.
	 */
	String[] commentKeys = {"commentName", "commentContent", "commentTime"};
	int[] commentViewIds = {R.id.TextView_CommentListName, R.id.TextView_CommentListContent, R.id.TextView_CommentListTime};
	List commentRows = new ArrayList();
	List comments = new ArrayList();
	String userId;
    /**
     * Starts as an empty StoreKey and is replaced by loadComments. updateStarSets treats its null
     * or empty ratings as 0.
     */
    StoreKey starResult = new StoreKey();
    /**
     * Star image sets for the overall rating and the user's own rating, filled by updateStarSets.
     */
    Region firstStarSet = new Region();
    Region secondStarSet = new Region();
    
    private boolean isOnline;
    private long timestamp = 0L;
	
	@Override
    public void finish(){
		// The redirect runs once: the flag is cleared before the inner finish(), so that call
		// reaches super.finish() instead of looping.
		if ( redirectOnFinish ){
			Intent intent1 = new Intent(this, CardDetail.class);
			Bundle bundle1 = new Bundle();
			BarcodeUtil.putCardExtras(bundle1, cardInfo);
			intent1.putExtras(bundle1);
			startActivity(intent1);
			redirectOnFinish = false;
			finish();
		}
		else{
			super.finish();
		}
	}
	
	//讀取評論列表與星等資料
	static void loadComments(Comment comment){
		// result must hold the comment list at index 0 and a StoreKey at index 1, or the casts
		// below throw ClassCastException.
		Object[] result = ZeroCardApi.getShopComments(comment.userId, comment.cardInfo.cardId);
		comment.comments = (ArrayList) result[0];
		comment.starResult = (StoreKey) result[1];
	}
	
	//依星等數值取得星星圖片
	static void updateStarSets(Comment comment){
		String first = comment.starResult.overallRating;
		// A null or empty rating counts as 0. Any other text must parse as an integer, or
		// Integer.valueOf throws NumberFormatException.
		int firstValue = first != null && !first.equals("") ? Integer.valueOf(first).intValue() : 0;
		String second = comment.starResult.myRating;
		int secondValue = second != null && !second.equals("") ? Integer.valueOf(second).intValue() : 0;
		comment.firstStarSet = BarcodeUtil.getStarImages(firstValue);
		comment.secondStarSet = BarcodeUtil.getStarImages(secondValue);
	}
	
	//建立評論列表資料
	static void buildCommentRows(Comment comment){
		// Rows are appended, and commentRows is cleared only in onCreate, so a second call adds
		// every comment again.
		int size = comment.comments.size();
		for (int i=0;i<size;i++){
			ReceiverInfo row = new ReceiverInfo();
			row.name = ((ReceiverInfo) comment.comments.get(i)).name;
			row.content = ((ReceiverInfo) comment.comments.get(i)).content;
			// Keeps the first 16 characters of the time. A time shorter than that throws
			// StringIndexOutOfBoundsException.
			row.time = ((ReceiverInfo) comment.comments.get(i)).time.substring(0, 16);
			HashMap item = new HashMap();
			item.put("commentName", row.name);
			item.put("commentContent", row.content);
			item.put("commentTime", row.time);
			comment.commentRows.add(item);
		}
	}
	
	private void showStarDialog(){
		int iPosition = 0;
		List data = new ArrayList();
		
		// Builds six rows with values 0, 2, 4, 6, 8 and 10, so row n shows the star set for 2n;
		// for example, row 3 uses 6.
		for (int i=0;i<6;i++){
	    	Region newStarSet = BarcodeUtil.getStarImages(iPosition);
	        
	        //建立Item
			Map item = new HashMap();
		    // The five Region fields serve as the five star image resources, Star1 to Star5, the
		    // same order submitStar uses for myStar1 to myStar5.
		    item.put("Star1", newStarSet.left);
		    item.put("Star2", newStarSet.top);
		    item.put("Star3", newStarSet.right);
		    item.put("Star4", newStarSet.bottom);
		    item.put("Star5", newStarSet.margin);
			
	        //加入List
			data.add(item);
			iPosition+=2;
		}
		
        //宣告ListAdapter
        ListAdapter starAdapter=
            new SimpleAdapter(this, data, R.layout.star,
                    new String[] {"Star1", "Star2", "Star3", "Star4","Star5"},
                    new int[] {R.id.Star1, R.id.Star2, R.id.Star3, R.id.Star4, R.id.Star5});
        
		AlertDialog.Builder starDialog= new AlertDialog.Builder(this);
        starDialog.setTitle((String)getResources().getText(R.string.chooseStar));
        // -1 leaves no row preselected. The choice is handled by CommentItemClickListener.
        starDialog.setSingleChoiceItems(starAdapter, -1, new CommentItemClickListener(this));
        starDialog.create().show();
	}
	
	public final void submitStar(int starBar){
		// Doubling puts the value on the scale of the dialog rows: a value of 3 becomes 6, the
		// star set that row 3 showed.
		starBar = starBar * 2;
    	Region newStarSet = BarcodeUtil.getStarImages(starBar);

        //顯示Star
        myStar1.setImageResource(newStarSet.left);
        myStar2.setImageResource(newStarSet.top);
        myStar3.setImageResource(newStarSet.right);
        myStar4.setImageResource(newStarSet.bottom);
        myStar5.setImageResource(newStarSet.margin);
        
        // The user's new stars are shown before the post starts. The cancelable dialog is shown
        // while CommentPostThread is started with the doubled value.
        progressDialog = ProgressDialog.show(Comment.this,"", (String)getResources().getText(R.string.waiting), false, true, new CommentDismissCancelListener(this));
		new CommentPostThread(this, starBar).start();
	}
	
    @Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.ImageButton_Back:
				Intent intent1 = new Intent(this, CardDetail.class);
				Bundle bundle = new Bundle();
				BarcodeUtil.putCardExtras(bundle, cardInfo);
				intent1.putExtras(bundle);
				startActivity(intent1);
				// Cleared because CardDetail is already started here. Without this, finish() would
				// open a second CardDetail.
				redirectOnFinish = false;
				finish();
				break;
			
			case R.id.ImageButton_WriteComment:
				Intent intent2 = new Intent(this, WriteComment.class);
				Bundle bundle2 = new Bundle();
				BarcodeUtil.putCardExtras(bundle2, cardInfo);
				intent2.putExtras(bundle2);
				startActivity(intent2);
				// Cleared so that finish() only closes this screen instead of also opening
				// CardDetail on top of WriteComment.
				redirectOnFinish = false;
				finish();
				break;
			
			case R.id.ImageButton_MyStar:
	            // The network is checked on each tap. When offline, an alert is shown and the
	            // rating dialog is not opened.
	            isOnline = BarcodeUtil.isNetworkAvailable(this);
	            if ( !isOnline ){
	            	BarcodeUtil.showAlertDialog( this, "", (String)getResources().getText( R.string.no_internet_no_comment ), new CommentCancelClickListener(this));
	            }
	            else{
	            	showStarDialog();
	            }
				break;
	    }
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment);
        
		// The extras must be present. A missing bundle throws at the first get, and cardId is
		// later sent to getShopComments.
		Bundle bundle = getIntent().getExtras();
		cardInfo.rowId = bundle.getInt("rowId");
		cardInfo.cardId = bundle.getString("cardId");
		cardInfo.barcodeFormat = bundle.getString("barcodeFormat");
		cardInfo.barcodeNumber = bundle.getString("barcodeNumber");
		cardInfo.storeName = bundle.getString("storeName");
		cardInfo.storeType = bundle.getString("storeType");
		cardInfo.storeAddress = bundle.getString("storeAddress");
		cardInfo.storePhone = bundle.getString("storePhone");
		cardInfo.storePicture = bundle.getString("storePicture");

		// The list starts empty here because buildCommentRows only appends.
		commentRows.clear();
        
        commentList = (ListView)findViewById(R.id.ListView_Comment);
        backButton = (ImageButton)findViewById(R.id.ImageButton_Back);
        storeNameView = (TextView)findViewById(R.id.TextView_CommentStoreName);
        writeCommentButton = (ImageButton)findViewById(R.id.ImageButton_WriteComment);
		myStar1 = (ImageView) findViewById(R.id.ImageView_MyStar1);
		myStar2 = (ImageView) findViewById(R.id.ImageView_MyStar2);
		myStar3 = (ImageView) findViewById(R.id.ImageView_MyStar3);
		myStar4 = (ImageView) findViewById(R.id.ImageView_MyStar4);
		myStar5 = (ImageView) findViewById(R.id.ImageView_MyStar5);
        averageStar1 = (ImageView) findViewById(R.id.ImageView_EverageStar1);
        averageStar2 = (ImageView) findViewById(R.id.ImageView_EverageStar2);
        averageStar3 = (ImageView) findViewById(R.id.ImageView_EverageStar3);
        averageStar4 = (ImageView) findViewById(R.id.ImageView_EverageStar4);
        averageStar5 = (ImageView) findViewById(R.id.ImageView_EverageStar5);
        myStarButton = (ImageButton) findViewById(R.id.ImageButton_MyStar);
		
		storeNameView.setText(cardInfo.storeName);
		
		backButton.setOnClickListener(this);
		writeCommentButton.setOnClickListener(this);
		myStarButton.setOnClickListener(this);
		
		//表單讀取
		progressDialog = ProgressDialog.show(Comment.this,"",(String)getResources().getText(R.string.reading), false, true, new CommentCancelListener(this));
        // userId is set here, before the load thread starts. loadComments sends it together with
        // the card id.
        userId = AppSettings.getZeroCardId(this);
        
		//有網路時才讀取評論
		isOnline = BarcodeUtil.isNetworkAvailable(this);
		if ( !isOnline ){
			// The loading dialog is dismissed first, so that only the offline alert remains.
			progressDialog.dismiss();
			BarcodeUtil.showAlertDialog(this,"", (String)getResources().getText(R.string.no_internet_no_comment), new CommentDialogCancelListener(this));
		}
		else{
			new CommentLoadThread(this).start();
		}
    }
}
