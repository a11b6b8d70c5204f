/*
 * Static helpers for barcode cards, geo notes and coupons: they turn barcode text into images, map
 * star scores and format names to resources and enums, copy model objects into Bundle extras, and
 * load or convert bitmaps. The Bundle writers use fixed string keys that the reading side must
 * match exactly, and getCardExtras reads back the card keys. Encoding, decoding and download
 * failures are caught and reported as a null result, so callers must check for null. No fields are
 * kept between calls.
 */
package com.pririria.app.Barcode.api;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.pririria.app.Barcode.model.CardRecord;
import com.pririria.app.Barcode.model.CouponData;
import com.pririria.app.Barcode.model.CouponEvent;
import com.pririria.app.Barcode.model.GeoNoteData;
import com.pririria.app.Barcode.model.Region;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.pririria.app.ZeroCardCN.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class BarcodeUtil {

  /**
   * Numbers starting with an uppercase "H" name a bundled drawable. For example, "H123" becomes
   * the resource name "h123" and is looked up in this app's package, where getIdentifier returns 0
   * if no such drawable exists. A null number, a lowercase "h" or any other prefix falls back to
   * the custom drawable.
   */
  public static int getDrawableId(final Context context,
      String barcodeNumber) {
    if (barcodeNumber != null && barcodeNumber.startsWith("H")) {
      // Drawable file names may hold only lowercase letters, digits and underscores, so the number
      // is lowercased before the lookup.
      String resourceName = barcodeNumber.toLowerCase();
      return context.getResources().getIdentifier(resourceName, "drawable",
          context.getPackageName());
    } else {
      return R.drawable.custom;
    }
  }
  
  /**
   * Encodes codeText as a 450 by 100 pixel barcode of the given format and saves a PNG copy to a
   * fixed file path before returning the same bitmap. If encoding throws WriterException, null is
   * returned and neither the delete nor the write happens.
   */
  public static Bitmap createBarcodeBitmap(String codeText, BarcodeFormat barcodeFormat) {
    Bitmap bitmap = null;
	try {
	    bitmap = new BarcodeEncoder().encodeBitmap(codeText, barcodeFormat, 450, 100);
	    File barcodeFile = new File("/data/data/com.pririria.app.Barcode/files/barcodePicture.png");
	    // Any earlier copy is removed first; the boolean result is not checked, so a missing file
	    // is not an error.
	    barcodeFile.delete();
        FileOutputStream foutput = null;
        try {
          foutput = new FileOutputStream(barcodeFile);
          // PNG is lossless, so compress ignores the quality argument 0 and the saved image keeps
          // full detail.
          bitmap.compress(Bitmap.CompressFormat.PNG, 0, foutput);
        } catch (FileNotFoundException e) {
          // the file copy is optional, the bitmap is still returned
        } finally {
          // The stream stays null when the file could not be opened, so only an opened stream is
          // closed.
          if (foutput != null){
            try {
              foutput.close();
            } catch (IOException e) {
              // ignored
            }
          }
        }
	} catch (WriterException e) {
		// encoding failed, no bitmap
	}
	return bitmap;
  }  
  
  /**
   * Fills five star slots, stored in Region's left, top, right, bottom and margin fields in that
   * order, for a score of 1 to 10. Slot k (counting from 1) shows icon_star_full when starNumber
   * is at least 2k, icon_star_2 when it is exactly 2k-1, and icon_star_0 otherwise. For 7, the
   * first three slots are full, bottom is icon_star_2 and margin is icon_star_0.
   */
  public static Region getStarImages(int starNumber) {
    Region region = new Region();
    switch (starNumber) {
      case 1:
    	region.left = R.drawable.icon_star_2;
    	region.top = R.drawable.icon_star_0;
    	region.right = R.drawable.icon_star_0;
    	region.bottom = R.drawable.icon_star_0;
    	region.margin = R.drawable.icon_star_0;
        break;
      case 2:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_0;
      	region.right = R.drawable.icon_star_0;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 3:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_2;
      	region.right = R.drawable.icon_star_0;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 4:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_full;
      	region.right = R.drawable.icon_star_0;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 5:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_full;
      	region.right = R.drawable.icon_star_2;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 6:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_full;
      	region.right = R.drawable.icon_star_full;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 7:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_full;
      	region.right = R.drawable.icon_star_full;
      	region.bottom = R.drawable.icon_star_2;
      	region.margin = R.drawable.icon_star_0;
        break;
      case 8:
      	region.left = R.drawable.icon_star_full;
      	region.top = R.drawable.icon_star_full;
      	region.right = R.drawable.icon_star_full;
		region.bottom = R.drawable.icon_star_full;
		region.margin = R.drawable.icon_star_0;
	    break;
      case 9:
      	region.left = R.drawable.icon_star_full;
		region.top = R.drawable.icon_star_full;
		region.right = R.drawable.icon_star_full;
		region.bottom = R.drawable.icon_star_full;
		region.margin = R.drawable.icon_star_2;
	    break;
      case 10:
      	region.left = R.drawable.icon_star_full;
		region.top = R.drawable.icon_star_full;
		region.right = R.drawable.icon_star_full;
		region.bottom = R.drawable.icon_star_full;
		region.margin = R.drawable.icon_star_full;
	    break;
      // Zero, negative scores and anything above 10 show all five slots as icon_star_0.
      default:
      	region.left = R.drawable.icon_star_0;
      	region.top = R.drawable.icon_star_0;
      	region.right = R.drawable.icon_star_0;
      	region.bottom = R.drawable.icon_star_0;
      	region.margin = R.drawable.icon_star_0;
        break;
    }
    return region;
  }
  
  /**
   * Maps a stored format name to the ZXing enum. Most names equal the enum constant, but "RSS14"
   * and "PDF417" map to RSS_14 and PDF_417, so the constant spellings "RSS_14" and "PDF_417" are
   * not among the matched names. A null name throws NullPointerException at the first equals call.
   */
  public static BarcodeFormat parseBarcodeFormat(String name) {
    BarcodeFormat format;
    
    if(name.equals("QR_CODE")){
    	format = BarcodeFormat.QR_CODE;
    }else if(name.equals("DATA_MATRIX")){
    	format = BarcodeFormat.DATA_MATRIX;
    }else if(name.equals("UPC_E")){
    	format = BarcodeFormat.UPC_E;
    }else if(name.equals("UPC_A")){
    	format = BarcodeFormat.UPC_A;
    }else if(name.equals("EAN_8")){
    	format = BarcodeFormat.EAN_8;
    }else if(name.equals("EAN_13")){
    	format = BarcodeFormat.EAN_13;
    }else if(name.equals("UPC_EAN_EXTENSION")){
    	format = BarcodeFormat.UPC_EAN_EXTENSION;
    }else if(name.equals("CODE_128")){
    	format = BarcodeFormat.CODE_128;
    }else if(name.equals("CODE_39")){
    	format = BarcodeFormat.CODE_39;
    }else if(name.equals("CODABAR")){
    	format = BarcodeFormat.CODABAR;
    }else if(name.equals("ITF")){
    	format = BarcodeFormat.ITF;
    }else if(name.equals("RSS14")){
    	format = BarcodeFormat.RSS_14;
    }else if(name.equals("PDF417")){
    	format = BarcodeFormat.PDF_417;
    }else if(name.equals("RSS_EXPANDED")){
    	format = BarcodeFormat.RSS_EXPANDED;
    }else{
    	format = BarcodeFormat.QR_CODE;
    }
    
    return format;
  }
  
  /**
   * Compresses the bitmap to PNG bytes and passes them to Base64Codec.encode, the opposite
   * direction of decodeBase64Bitmap; a null bitmap gives null.
   */
  public static String bitmapToBase64(Bitmap bitmap) {
    String result = null;
    if (bitmap != null) {
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
      byte[] bitmapBytes = baos.toByteArray();
      result = Base64Codec.encode(bitmapBytes);
    }
    return result;
  }

  /**
   * 推出dialog訊息
   * @param context
   * @param title
   * @param message
   */
  public static void showAlertDialog(Context context, String title,
      String message, DialogInterface.OnClickListener listener) {
    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    // setCancelable(false) blocks the back key and outside touches, so the single positive button
    // is the only way to close the dialog, and the listener runs when it is pressed.
    dialog.setTitle(title).setMessage(message).setCancelable(false)
        .setPositiveButton("确定", listener);
    AlertDialog alertDialog = dialog.create();
    alertDialog.show();
  }

  /**
   * Writes each CardRecord field under a key equal to the field name. getCardExtras reads the same
   * nine keys back, so a new field needs a put here and in putCardExtrasWithAction, plus a get
   * there.
   */
  public static void putCardExtras(Bundle bundle, CardRecord cardRecord) {
    bundle.putInt("rowId", cardRecord.rowId);
    bundle.putString("cardId", cardRecord.cardId);
    bundle.putString("barcodeNumber", cardRecord.barcodeNumber);
    bundle.putString("barcodeFormat", cardRecord.barcodeFormat);
    bundle.putString("storeName", cardRecord.storeName);
    bundle.putString("storeType", cardRecord.storeType);
    bundle.putString("storeAddress", cardRecord.storeAddress);
    bundle.putString("storePhone", cardRecord.storePhone);
    bundle.putString("storePicture", cardRecord.storePicture);
    
  }
  
  /**
   * Same nine card keys plus "isAddOrEdit", which carries the action string; getCardExtras does
   * not read that extra key.
   */
  public static void putCardExtrasWithAction(Bundle bundle, CardRecord cardRecord, String action) {
	  bundle.putInt("rowId", cardRecord.rowId);
	  bundle.putString("cardId", cardRecord.cardId);
	  bundle.putString("barcodeNumber", cardRecord.barcodeNumber);
	  bundle.putString("barcodeFormat", cardRecord.barcodeFormat);
	  bundle.putString("storeName", cardRecord.storeName);
	  bundle.putString("storeType", cardRecord.storeType);
	  bundle.putString("storeAddress", cardRecord.storeAddress);
	  bundle.putString("storePhone", cardRecord.storePhone);
	  bundle.putString("storePicture", cardRecord.storePicture);
	  bundle.putString("isAddOrEdit", action);
	}  

  /**
   * Reads back the card that putCardExtras wrote.
   */
  public static CardRecord getCardExtras(Bundle bundle) {
    CardRecord cardRecord = new CardRecord();
    // A Bundle without these keys gives 0 for rowId and null for each string field rather than
    // throwing.
    cardRecord.rowId = bundle.getInt("rowId");
    cardRecord.cardId = bundle.getString("cardId");
    cardRecord.barcodeNumber = bundle.getString("barcodeNumber");
    cardRecord.barcodeFormat = bundle.getString("barcodeFormat");
    cardRecord.storeName = bundle.getString("storeName");
    cardRecord.storeType = bundle.getString("storeType");
    cardRecord.storeAddress = bundle.getString("storeAddress");
    cardRecord.storePhone = bundle.getString("storePhone");
    cardRecord.storePicture = bundle.getString("storePicture");
    return cardRecord;
  }

  /**
   * Note keys carry a "note" prefix, and storeLat and storeLon go under "noteCustomLat" and
   * "noteCustomLon", so readers must use those key names rather than the field names.
   */
  public static void putNoteExtras(Bundle bundle, GeoNoteData geoNoteData) {
	  bundle.putInt("noteRowId", geoNoteData.rowId);
	  bundle.putString("noteSetPush", geoNoteData.setPush);
	  bundle.putString("noteContent", geoNoteData.noteContent);
	  bundle.putString("noteStartDate", geoNoteData.startDate);
	  bundle.putString("noteStartTime", geoNoteData.startTime);
	  bundle.putString("noteEndDate", geoNoteData.endDate);
	  bundle.putString("noteEndTime", geoNoteData.endTime);
	  bundle.putString("noteStoreId", geoNoteData.storeId);
	  bundle.putString("noteStoreName", geoNoteData.storeName);
	  bundle.putDouble("noteCustomLat", geoNoteData.storeLat);
	  bundle.putDouble("noteCustomLon", geoNoteData.storeLon);
	  bundle.putDouble("noteMyLat", geoNoteData.myLat);
	  bundle.putDouble("noteMyLon", geoNoteData.myLon);
	  bundle.putString("notePushId", geoNoteData.pushNoteId);
	  bundle.putInt("noteRadius", geoNoteData.radius);
	}
  
  /**
   * Writes the same fifteen note keys as putNoteExtras plus "isAddOrEdit"; only the order of the
   * radius and push-id puts differs, which a Bundle does not depend on.
   */
  public static void putNoteExtrasWithAction(Bundle bundle, GeoNoteData geoNoteData, String action) {
	  bundle.putInt("noteRowId", geoNoteData.rowId);
	  bundle.putString("noteSetPush", geoNoteData.setPush);
	  bundle.putString("noteContent", geoNoteData.noteContent);
	  bundle.putString("noteStartDate", geoNoteData.startDate);
	  bundle.putString("noteStartTime", geoNoteData.startTime);
	  bundle.putString("noteEndDate", geoNoteData.endDate);
	  bundle.putString("noteEndTime", geoNoteData.endTime);
	  bundle.putString("noteStoreId", geoNoteData.storeId);
	  bundle.putString("noteStoreName", geoNoteData.storeName);
	  bundle.putDouble("noteCustomLat", geoNoteData.storeLat);
	  bundle.putDouble("noteCustomLon", geoNoteData.storeLon);
	  bundle.putDouble("noteMyLat", geoNoteData.myLat);
	  bundle.putDouble("noteMyLon", geoNoteData.myLon);
	  bundle.putInt("noteRadius", geoNoteData.radius);
	  bundle.putString("notePushId", geoNoteData.pushNoteId);
	  bundle.putString("isAddOrEdit", action);
	}
  
  /**
   * Keys are matched by exact spelling on the reading side, so "couponGetVerson" and
   * "couponGetCategotyName" must stay as written.
   */
  public static void putCouponExtras(Bundle bundle, String couponTag, CouponData couponData) {
	  bundle.putString("couponTag", couponTag);
	  bundle.putString("couponGetCouponId", couponData.couponId);
	  bundle.putString("couponGetEventId", couponData.eventId);
	  bundle.putString("couponGetCategotyName", couponData.categoryName);
	  bundle.putString("couponGetShopName", couponData.shopName);
	  // version is put as a double and expireTs below as a long, so readers must use getDouble and
	  // getLong for those two keys; getString on them returns null.
	  bundle.putDouble("couponGetVerson", couponData.version);
	  bundle.putString("couponGetShopBankName", couponData.shopBankName);
	  bundle.putString("couponGetShopBankAccount", couponData.shopBankAccount);
	  bundle.putString("couponGetShopContact", couponData.shopContact);
	  bundle.putString("couponGetShopPhone", couponData.shopPhone);
	  bundle.putString("couponGetShopEmail", couponData.shopEmail);
	  bundle.putString("couponGetItemName", couponData.itemName);
	  bundle.putString("couponGetItemPrice", couponData.itemPrice);
	  bundle.putString("couponGetItemOriginalPrice", couponData.itemOriginalPrice);
	  bundle.putString("couponGetItemPkgfee", couponData.itemPkgfee);	  
	  bundle.putString("couponGetItemPageLink", couponData.itemPageLink);
	  bundle.putString("couponGetItemImageLink", couponData.itemImageLink);
	  bundle.putString("couponGetItemCategoryJsonstr", couponData.itemCategoryJson);
	  bundle.putString("couponGetCouponSerial", couponData.couponSerial);
	  bundle.putString("couponGetEventStatus", couponData.eventStatus);
	  bundle.putLong("couponGetExpireTs", couponData.expireTs);
	  bundle.putString("couponGetRedeemName", couponData.redeemName);
	  bundle.putString("couponGetRedeemAddress", couponData.redeemAddress);
	  bundle.putString("couponGetRedeemPhone", couponData.redeemPhone);
	  bundle.putString("couponGetRedeemBank", couponData.redeemBank);
	  bundle.putString("couponGetRedeemAccountName", couponData.redeemAccountName);	  
	  bundle.putString("couponGetRedeemAccount5Digit", couponData.redeemAccount5Digit);
	  bundle.putString("couponGetRedeemMemo", couponData.redeemMemo);
	  bundle.putString("couponGetRedeemStatus", couponData.redeemStatus);
	  bundle.putString("couponGetEventType", couponData.eventType);
	}
  
  /**
   * Same rule for "couponEventShopNmae".
   */
  public static void putCouponEventExtras(Bundle bundle, String couponTag, CouponEvent couponEvent) {
	  bundle.putString("couponTag", couponTag);
	  bundle.putString("couponEventId", couponEvent.eventId);
	  // status is an int and the start and end times are longs, so the reading side needs getInt
	  // and getLong for them.
	  bundle.putInt("couponEventStatus", couponEvent.status);
	  bundle.putString("couponEventShopNmae", couponEvent.shopName);
	  bundle.putString("couponEventImageLink", couponEvent.imageLink);
	  bundle.putString("couponEventPageLink", couponEvent.pageLink);
	  bundle.putString("couponEventItemPrice", couponEvent.itemPrice);
	  bundle.putString("couponEventItemOriginalPrice", couponEvent.itemOriginalPrice);
	  bundle.putString("couponEventTitle", couponEvent.title);
	  bundle.putLong("couponEventStartTime", couponEvent.startTime);
	  bundle.putLong("couponEventEndTime", couponEvent.endTime);
	  bundle.putString("couponEventType", couponEvent.eventType);
  }
  
  /**
   * 
   * test to find network status
   */
  public static boolean isNetworkAvailable(Context context) {
      // getActiveNetworkInfo returns null when there is no default network, which is reported as
      // false; a network that exists but is not available is also false.
      ConnectivityManager connectivity = (ConnectivityManager) context
              .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connectivity.getActiveNetworkInfo();
      if (info != null) {
          if (info.isAvailable()) {
              return true;
          }
      }
      return false;
  }
  
  /**
   * Decodes a base-64 encoded image into a Bitmap.
   * 
   * @param data
   *          the base-64-encoded image to decode
   * @return the Bitmap encoded by {@code data}, or {@code null} if it was
   *         null, not valid base-64 or not a decodable image
   */
  public static Bitmap decodeBase64Bitmap(String data) {
    byte[] imageBytes = null;

    try {
      if (data != null) {
        imageBytes = Base64Codec.decode(data);
      }
    } catch (IOException e) {
      imageBytes = null;
    }

    return imageBytes == null ? null : BitmapFactory.decodeByteArray(
        imageBytes, 0, imageBytes.length);
  }

    /**
     * 
     * tot load pic form net by url
     */

    public static Bitmap loadBitmapFromUrl(String url) {
        // 把传过来的路径转成URL
        URL imageUrl;
        // Downloads the image at url and decodes it downsampled. Exceptions from URL parsing,
        // connecting or decoding are caught and give null, and an OutOfMemoryError while decoding
        // also leaves the result null.
        Bitmap bitmap = null;
        InputStream input = null;
        try {
            imageUrl = new URL(url);
            // Once opened, the stream must be closed; the finally block does that on every path,
            // including the return of the decoded bitmap inside the try.
            input = imageUrl.openConnection().getInputStream();
            if (imageUrl.equals("")){
                throw new RuntimeException("couponPictureInputstream is null"); 
            }
            
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // With inSampleSize 4 each side is divided by four, so a 1600 by 1200 picture decodes
            // to 400 by 300 and needs one sixteenth of the pixel memory.
            opts.inSampleSize = 4;	//sample rate設為1/4

            try{// decoding a large picture may run out of memory
            	bitmap = BitmapFactory.decodeStream(input, null, opts);	
            	
            }catch(OutOfMemoryError e)
            {
            	e.printStackTrace();
            }
            return bitmap;
            
        } catch (MalformedURLException e) {        
            e.printStackTrace();            
        } catch (IOException e) {
            e.printStackTrace();
            
        } catch (Exception e){
          
        }finally{
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
       // Reached only after a caught exception, so any such failure gives null to the caller.
       return null;
        
    }
  
}
