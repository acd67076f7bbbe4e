/*
 * Drives the dashboard RecyclerView by handing each step to DashBoardItem objects. The view type,
 * holder creation and binding all come from the item at each position. The adapter holds the
 * caller's item list by reference and can swap, insert and remove entries and pass lifecycle
 * changes on to every item. requestDashboardItemData starts a refresh on every item and records
 * completion per view type in a map. The progress icon is hidden as soon as every entry completes,
 * and a timed hide is always scheduled as a fallback.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ViewGroup;

import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.ui.base.DashBoardItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardRecyclerAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<DashBoardItem> dashboardItems;
    private DashboardView dashboardView;
    /**
     * Completion flags keyed by view type: false while an update is pending, true once its
     * listener fires. It stays null until the first requestDashboardItemData call. Items sharing a
     * view type share one flag.
     */
    private Map<Integer, Boolean> itemUpdateStatus;

    private static final String LOG_TAG = "DashboardRecycler";

    public DashboardRecyclerAdapter(Context context,
            List<DashBoardItem> dashboardItems, DashboardView dashboardView) {
        this.context = context;
        this.dashboardItems = dashboardItems;
        this.dashboardView = dashboardView;
        // Stable ids are off, although getItemId still returns the position.
        setHasStableIds(false);
    }

    public List<DashBoardItem> getDashboardItemList() {
        return this.dashboardItems;
    }

    /**
     * Every old item is detached before the list is replaced. This method sends no notify call, so
     * the RecyclerView is not told about the change here.
     */
    public void setDashboardItemList(List<DashBoardItem> dashBoardItems) {

        if (this.dashboardItems != null) {
            for (DashBoardItem dashboardItem : this.dashboardItems) {
                dashboardItem.onDetachedViewHolder();
            }
        }

        this.dashboardItems = dashBoardItems;
    }

    public void removeDashboardItem(DashBoardItem dashBoardItem, int position) {

        // The given item is detached first, then the entry at the position is removed and the
        // removal is notified. The position must be a valid index.
        dashBoardItem.onDetachedViewHolder();

        dashboardItems.remove(position);
        notifyItemRemoved(position);
    }

    public void insertDashboardItem(DashBoardItem dashBoardItem, int position) {

        dashboardItems.add(position, dashBoardItem);
        notifyItemInserted(position);
    }

    /**
     * Scans every item, so when several items share the view type, the last match's holder is
     * returned. Returns null if nothing matches or if an item throws; the exception is only
     * logged.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        try {
            for (DashBoardItem item : dashboardItems) {

                if (item.getViewType() == viewType) {
                    viewHolder = item.onCreateViewHolder();
                }
            }
        } catch (Exception e) {
            Log.d(LOG_TAG, "onCreateViewHolder : " + e.getMessage());
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // The holder argument is unused: the item at the position binds the holder it created
            // itself.
            dashboardItems.get(position).onBindViewHolder();
        } catch(Exception e) {
            Log.d(LOG_TAG, "onBindViewHolder : " + e.getMessage());
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        return dashboardItems.size();
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemViewType(int position) {
        return dashboardItems.get(position).getViewType();
    }

    /**
     * Rebinds every item of the given type directly, without notifying the adapter.
     */
    public void setOnBindViewHolder(int viewType) {
        if (dashboardItems != null) {
            for (DashBoardItem item : dashboardItems) {
                if (item.getViewType() == viewType) {
                    item.onBindViewHolder();
                }
            }
        }
    }

    /**
     * Starts an update for the matching items with a listener that ignores completion, so
     * itemUpdateStatus and the progress icon are not affected.
     */
    public void setUpdateDashboardItem(int viewType) {

        if (dashboardItems != null) {
            for (DashBoardItem item : dashboardItems) {
                if (item.getViewType() == viewType) {
                    item.updateDashboardItem(new DashboardItemUpdateListener() {

                        @Override
                        public void completed(int dashboardItem) {


                        }
                    });
                }
            }
        }
    }

    /**
     * Asks every item to build its holder again and discards the results.
     */
    public void setOnCreateViewHolder() {
        if (dashboardItems != null) {
            for (DashBoardItem item : dashboardItems) {
                item.onCreateViewHolder();
            }
        }
    }

    public void onDashboardLifeCycleChanged(int lifeCycle) {
        if (dashboardItems != null) {
            for (DashBoardItem item : dashboardItems) {
                item.onDashboardLifeCycleChanged(lifeCycle);
            }
        }
    }

    /**
     * Returns true when every flag is true. An empty map also gives true, because 0 equals 0. The
     * map must be non-null when this is called.
     */
    private boolean allItemsCompleted() {
        boolean allItemUpdateCompleted = false;
        int updateItemCount = itemUpdateStatus.size();
        int completedItemCount = 0;

        for(Integer viewType : itemUpdateStatus.keySet()) {
            boolean updateItemResult = itemUpdateStatus.get(viewType);
            if(updateItemResult) {
                completedItemCount++;
            }
        }

        if(completedItemCount == updateItemCount) {
            allItemUpdateCompleted = true;
        }

        return allItemUpdateCompleted;
    }

    /**
     * Synchronized, so concurrent calls to this method run one at a time. The alert count query
     * goes out first, then every item's update is started.
     */
    public synchronized void requestDashboardItemData() {
        //now dashboard item update queries alert menu count too.
        dashboardView.queryAlertCount();

        // Fallback duration is 400 per item, for example 5 items give 2000. A null list keeps 400
        // * 8 = 3200.
        int durtaion = 400 * 8;
        try {

            if (dashboardItems != null) {
                durtaion = 400 * dashboardItems.size();

                if (itemUpdateStatus != null) {
                    itemUpdateStatus.clear();
                    itemUpdateStatus = null;
                }

                itemUpdateStatus = new HashMap<>();

                Log.d(LOG_TAG, "" + dashboardItems.size());
                for (final DashBoardItem item : dashboardItems) {
                    // The flag is added just before that item's update starts. An item that
                    // completes synchronously is therefore checked only against items registered
                    // so far.
                    itemUpdateStatus.put(item.getViewType(), false);

                    item.updateDashboardItem(new DashboardItemUpdateListener() {

                        @Override
                        public void completed(int dashboardItem) {

                            itemUpdateStatus.put(item.getViewType(), true);

                            if (allItemsCompleted()) {
                                // An immediate hide as soon as the last pending item reports
                                // completion.
                                dashboardView.hideProgressIcon(0);
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            // An exception in the loop is only logged; the timed hide below still runs.
            Log.d(LOG_TAG, "requestDashboardItemData : " + e.getStackTrace());
        }
        // The timed hide is always scheduled, whether or not every item completed.
        dashboardView.hideProgressIcon(durtaion);
    }
}
