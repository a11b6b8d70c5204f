// Stand-in for Google Maps v1 (com.google.android.maps.Overlay, the Google APIs add-on library):
// something shown over a MapView.
package com.google.android.maps;

public abstract class Overlay {
}
