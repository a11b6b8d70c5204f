package com.pririria.app.Barcode.api;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List adapter over row maps: each from[i] value is bound to the view to[i] of the row layout.
 * A Loader binds through ImageViewBinder, a click listener is set on the view, other values go to
 * an ImageView through ImageViewBinder, an Integer to a background, text to a TextView (markup
 * through Html.fromHtml).
 */
public class CardListAdapter extends BaseAdapter implements Filterable {
  List data;
  ArrayList unfilteredData;
  String[] from;
  int[] to;
  private final int resource;
  private final LayoutInflater inflater;
  private ResultFilter filter;

  public CardListAdapter(Context context, List data, int resource, String[] from, int[] to) {
    this.data = data;
    this.resource = resource;
    this.from = from;
    this.to = to;
    this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return data.size();
  }

  public Object getItem(int position) {
    return data.get(position);
  }

  public long getItemId(int position) {
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      v = inflater.inflate(resource, parent, false);
    }
    Map map = (Map) data.get(position);
    for (int i = 0; i < to.length; i++) {
      View view = v.findViewById(to[i]);
      Object value = map.get(from[i]);
      if (view == null) {
        continue;
      }
      if (value instanceof Loader) {
        ((Loader) value).load(new ImageViewBinder(this, map, from, i, view));
      } else if (value instanceof View.OnClickListener) {
        view.setOnClickListener((View.OnClickListener) value);
      } else if (view instanceof ImageView) {
        new ImageViewBinder(this, map, from, i, view).onResult(value);
      } else if (value instanceof Integer) {
        view.setBackgroundResource((Integer) value);
      } else if (value instanceof String && ((String) value).indexOf('<') >= 0) {
        ((TextView) view).setText(Html.fromHtml((String) value));
      } else if (value != null) {
        ((TextView) view).setText((CharSequence) value);
      }
    }
    return v;
  }

  public Filter getFilter() {
    if (filter == null) {
      filter = new ResultFilter(this);
    }
    return filter;
  }
}
