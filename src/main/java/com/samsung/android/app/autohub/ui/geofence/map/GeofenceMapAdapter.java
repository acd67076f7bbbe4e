/*
 * Backs an auto-complete list of location suggestions with case-insensitive substring filtering
 * and highlighting of the typed text. The filter keeps the last query in filterText and publishes
 * matches into visibleItems. getView renders each row from items and passes its text through
 * highlightString, which colors every occurrence of that query. Rows reuse their inflated views
 * through a ViewHolder kept in the view's tag.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

import java.util.ArrayList;
import java.util.Locale;

public class GeofenceMapAdapter extends ArrayAdapter<GeoSet> implements ListAdapter {
  /**
   * Static so that the static highlightString can resolve the highlight color; each new adapter
   * overwrites it.
   */
  private static Context context;
  /**
   * Last non-null query seen by the filter; it starts empty, so rows render without highlighting
   * before any typing.
   */
  String filterText = "";
  private LocationFilter filter;
  private ArrayList<GeoSet> items;
  private int layoutResource;
  /**
   * Starts as the same list object as items and is replaced by each published filter result.
   */
  private ArrayList<GeoSet> visibleItems;

  public GeofenceMapAdapter(Context context, int layoutResource, int textViewResourceId, ArrayList<GeoSet> items) {
    super(context, layoutResource, textViewResourceId, items);
    this.context = context;
    this.layoutResource = layoutResource;
    this.items = items;
    this.visibleItems = items;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    ViewHolder viewHolder;

    if (view == null) {
      LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      view = inflater.inflate(layoutResource, parent, false);
      viewHolder = new ViewHolder();
      viewHolder.locationTextView = (TextView) view.findViewById(R.id.geo_fence_list_loc_text);
      view.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) view.getTag();
    }

    viewHolder.locationTextView.setText(
        highlightString(filterText, items.get(position).getLocation()));
    return view;
  }

  /**
   * One filter per adapter, created on first request and reused after that.
   */
  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new LocationFilter();
    }
    return filter;
  }

  private class LocationFilter extends Filter {
    private final Object lock = new Object();

    /**
     * The text that stands for a chosen suggestion is its location string.
     */
    @Override
    public CharSequence convertResultToString(Object datasetItem) {
      return locationOf(datasetItem);
    }

    public String locationOf(Object object) {
      return ((GeoSet) object).getLocation();
    }

    /**
     * Runs on the Filter's worker thread. A null query leaves filterText unchanged, and a null or
     * empty query returns a copy of every item.
     */
    @Override
    protected FilterResults performFiltering(CharSequence seedTyped) {
      FilterResults filterResults = new FilterResults();
      if (seedTyped != null) {
        filterText = seedTyped.toString();
      }
      // When items is null, it is rebuilt as a copy of visibleItems before any matching.
      if (items == null) {
        synchronized (lock) {
          items = new ArrayList<>(visibleItems);
        }
      }
      if (seedTyped == null || seedTyped.length() == 0) {
        synchronized (lock) {
          ArrayList<GeoSet> list = new ArrayList<>(items);
          filterResults.values = list;
          filterResults.count = list.size();
        }
      } else {
        // Matches anywhere in the location, not only at the start, both sides lower-cased: typing
        // "an" keeps "Banana" as well as "Andover".
        String prefix = seedTyped.toString().toLowerCase();
        ArrayList<GeoSet> allItems = items;
        int count = allItems.size();

        ArrayList<GeoSet> matchingItems = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
          GeoSet item = allItems.get(i);
          if (item.getLocation().toLowerCase().contains(prefix)) {
            matchingItems.add(item);
          }
        }
        filterResults.values = matchingItems;
        filterResults.count = matchingItems.size();
      }

      return filterResults;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
      // Runs on the UI thread. Null values become an empty list, and an empty result invalidates
      // the data set instead of reporting a change.
      visibleItems = results.values != null ?
          (ArrayList<GeoSet>) results.values : new ArrayList<GeoSet>();
      if (results.count > 0) {
        notifyDataSetChanged();
      } else {
        notifyDataSetInvalidated();
      }
    }
  }

  public static class ViewHolder {
    public TextView locationTextView = null;
  }

  /**
   * Colors each non-overlapping occurrence of the trimmed match, ignoring case. For match "an" in
   * "Banana", index 1 is found and 1 to 3 is colored; the search resumes at 3 and colors 3 to 5;
   * the next search from 5 returns -1 and the loop stops.
   */
  public static CharSequence highlightString(String match, String name) {
    CharSequence res = name;
    match = match.trim();
    // Both strings are lower-cased with a fixed English locale, and the indexes found are applied
    // to the original name; the Math.min calls below keep span ends within its length.
    String lowerCaseName = name.toLowerCase(Locale.ENGLISH);
    String lowerCaseMatch = match.toLowerCase(Locale.ENGLISH);
    int idx = lowerCaseName.indexOf(lowerCaseMatch);
    // An empty match would never advance the search index.
    if (idx >= 0 && !match.isEmpty()) {
      Spannable highlightedName = new SpannableString(name);
      while (idx >= 0) {
        int spanStart = Math.min(idx, name.length());
        int spanEnd = Math.min(idx + match.length(), name.length());
        highlightedName.setSpan(new ForegroundColorSpan(
                context.getResources().getColor(R.color.auto_complete_highlight_text)),
            spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        idx = lowerCaseName.indexOf(lowerCaseMatch, spanEnd);
      }
      res = highlightedName;
    }
    return res;
  }
}
