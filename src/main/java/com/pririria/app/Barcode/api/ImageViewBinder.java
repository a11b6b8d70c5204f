package com.pririria.app.Barcode.api;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Map;

/**
 * 
 * 做一些綁定處理，如bitmap,integer類型的
 * 
 */
final class ImageViewBinder implements ResultCallback {

  private CardListAdapter adapter;
  private final Map values;
  private final String[] keys;
  private final int keyIndex;
  private final View view;

  ImageViewBinder(CardListAdapter adapter, Map values, String[] keys,
                  int keyIndex, View view) {
    this.adapter = adapter;
    this.values = values;
    this.keys = keys;
    this.keyIndex = keyIndex;
    this.view = view;
  }

  /**
   * Records data in the map under keys[keyIndex] before showing it. view must be an ImageView.
   * null or any other type clears both image and background.
   */
  @Override
  public final void onResult(Object data) {
    values.put(keys[keyIndex], data);
    if (data instanceof Integer) {
      ((ImageView) view).setImageResource((Integer) data);
    } else if (data instanceof Bitmap) {
      ((ImageView) view).setImageBitmap((Bitmap) data);
    } else if (data instanceof String) {
      // A String must hold a decimal integer, or NumberFormatException is thrown. It sets the
      // background, not the image source.
      int drawableId = Integer.valueOf(String.valueOf(data));
      ((ImageView) view).setBackgroundResource(drawableId);
    } else {
      ((ImageView) view).setImageResource(0);
      ((ImageView) view).setBackgroundResource(0);
    }
  }
}
