/*
 * Interface with one method, load, which receives a ResultCallback argument.
 */
package com.pririria.app.Barcode.api;

public interface Loader {

  void load(ResultCallback callback);

}
