/*
 * Filter for CardListAdapter rows. It keeps a snapshot of the adapter's full list on first use and
 * builds a filtered list of the row maps whose string fields hold a word starting with the typed
 * text. It then swaps that list into the adapter. Android runs performFiltering on a worker thread
 * and publishResults on the UI thread, so the adapter's fields are read in one and written in the
 * other.
 */
package com.pririria.app.Barcode.api;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ResultFilter extends Filter {

  private CardListAdapter adapter;

  ResultFilter(CardListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  protected final FilterResults performFiltering(CharSequence constraint) {

    FilterResults fResults = new FilterResults();
    // The first call copies adapter.data into unfilteredData, and later calls filter that copy, so
    // an empty constraint restores every row even after earlier narrowing.
    if (adapter.unfilteredData == null) {
      adapter.unfilteredData = new ArrayList(adapter.data);
    }

    if (constraint == null || constraint.length() == 0) {
      fResults.values = adapter.unfilteredData;
      fResults.count = adapter.unfilteredData.size();
    } else {
      String prefix = constraint.toString().toLowerCase();
      ArrayList fResultList = new ArrayList();
      ArrayList originList = adapter.unfilteredData;
      int size = originList.size();
      int i = 0;
      do {
        if (i >= size)
          break;
        Object row = originList.get(i);
        if (row != null) {
        // Columns are counted by adapter.to but looked up through adapter.from, so from needs at
        // least as many entries as to.
        int length = adapter.to.length; 
          fields:
          for (int j = 0; j < length; j++) {
            Object value = ((Map) row).get(adapter.from[j]);
            // Only String fields are matched; pictures and listeners are skipped. Matching is per
            // word split on single spaces and case-insensitive: "Star Coffee" matches "cof" but
            // not "tar". A row is added once, on its first matching field.
            if (!(value instanceof String)) {
              continue;
            }
            String[] words = ((String) value).split(" ");
            for (String word : words) {
              if (word.toLowerCase().startsWith(prefix)) {
                fResultList.add(row);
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
  } // end function performFiltering(CharSequence constraint)

  @Override
  protected final void publishResults(CharSequence constraint, FilterResults results) {
    adapter.data = (List) results.values;
    // An empty result invalidates the list instead of just signalling a change.
    if (results.count > 0) {
      adapter.notifyDataSetChanged();
    } else {
      adapter.notifyDataSetInvalidated();
    }
  }

}
