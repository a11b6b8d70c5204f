package com.pririria.app.Barcode.api;

/**
 * Receives the result a Loader delivers.
 */
public interface ResultCallback {

  void onResult(Object result);

}
