package com.pririria.app.Barcode.api;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Filters adapter rows by word prefix.
 */
final class ResultFilter extends Filter {

  private CardListAdapter adapter;

  ResultFilter(CardListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected final FilterResults performFiltering(CharSequence s) {

    FilterResults fResults = new FilterResults();
    // Takes a snapshot of the full list on first use, so later queries always search every
    // original row, not the previous result.
    if (adapter.unfilteredData == null) {
      adapter.unfilteredData = new ArrayList(adapter.data);
    }

    // A null or empty query restores the full list.
    if (s == null || s.length() == 0) {
      ArrayList dd = adapter.unfilteredData;
      fResults.values = dd;
      fResults.count = dd.size();
    } else {
      String prefix = s.toString().toLowerCase();
      ArrayList fResultList = new ArrayList();
      ArrayList originList = adapter.unfilteredData;
      int size = originList.size();
      int i = 0;
      do {
        if (i >= size)
          break;
        Object object = originList.get(i);
        if (object != null) {
        int length = adapter.to.length; 
          fields:
          for (int j = 0; j < length; j++) {
            Object object2 = ((Map) object).get(adapter.from[j]);
            // Only String fields are matched; pictures and listeners are skipped. Matching is per
            // word split on single spaces and case-insensitive: "Star Coffee" matches "cof" but
            // not "tar". A row is added once, on its first matching field.
            if (!(object2 instanceof String)) {
              continue;
            }
            String[] car = ((String) object2).split(" ");
            for (String sx : car) {
              String sx2 = sx.toLowerCase();
              if (sx2.startsWith(prefix)) {
                fResultList.add(object);
                break fields;
              }
            }
          }
        }
        ++i;
      } while (true);
      fResults.values = fResultList;
      fResults.count = fResultList.size();
    }
    return fResults;
  } // end function performFiltering(CharSequence s)

  @Override
  protected final void publishResults(CharSequence s, FilterResults fr) {
    adapter.data = (List) fr.values;
    // An empty result invalidates the data set instead of reporting a change.
    if (fr.count > 0) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyDataSetInvalidated();
    }
  }

}
