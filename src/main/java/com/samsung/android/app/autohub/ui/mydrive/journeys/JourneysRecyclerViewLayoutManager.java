/*
 * A LinearLayoutManager for journey lists that always reports a positive amount of extra layout
 * space. The space is either a value the caller set or a default of 600 pixels, so views beyond
 * the visible area are laid out ahead of scrolling.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class JourneysRecyclerViewLayoutManager extends LinearLayoutManager {

  /**
   * A value of -1 means unset. Any value of zero or below falls back to the default in
   * getExtraLayoutSpace.
   */
  private int extraLayoutSpace = -1;
  private Context context;
  private static final int defaultExtraLayoutSpace = 600;

  public JourneysRecyclerViewLayoutManager(Context context) {
    super(context);
    this.context = context;
  }

  public JourneysRecyclerViewLayoutManager(Context context, int extraLayoutSpace) {
    super(context);
    this.context = context;
    this.extraLayoutSpace = extraLayoutSpace;
  }

  public JourneysRecyclerViewLayoutManager(Context context, int orientation,
                                        boolean reverseLayout) {
    super(context, orientation, reverseLayout);
    this.context = context;
  }

  public void setExtraLayoutSpace(int extraLayoutSpace) {
    this.extraLayoutSpace = extraLayoutSpace;
  }

  @Override
  protected int getExtraLayoutSpace(RecyclerView.State state) {
    // The state argument is ignored. For example, setExtraLayoutSpace(1200) gives 1200, while
    // setExtraLayoutSpace(0) or the initial -1 gives 600.
    if (extraLayoutSpace > 0) {
      return extraLayoutSpace;
    }
    return defaultExtraLayoutSpace;
  }
}
