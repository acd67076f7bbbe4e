/*
 * Runs the dashboard screen and acts as the view for a DashboardPresenter, which it creates in
 * onCreate and drives through the lifecycle callbacks. The presenter sends lists of
 * DashboardItemState back through setAdapterDataList or updateAdapterDataList. Each state's view
 * type becomes a tile from DashboardItemFactory, held in a single-column RecyclerView whose order
 * the user can change by dragging. Manager events arrive in handleEvent and rebuild the action
 * bar, options menu and tiles or refresh the alert badge. A notification message id from the
 * launch intent, or one saved in preferences while the user was not signed in, is requested once
 * at creation and cleared after its dialog is shown.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.DashboardItemState;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.base.DashBoardItem;
import com.samsung.android.app.autohub.ui.dashboard.manager.DashboardUtil;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.NotificationMessage;
import com.samsung.autohub.winsetlib.chart.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashboardActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DashboardView {
    /**
     * Intent extra key under which a launching notification passes a long message id; -1 means the
     * extra is absent.
     */
    public static final String NOTI_MESSAGE_ID = "notification_message_id";
    private static final String TAG = "DashboardActivity";
    private static final int INITIAL_STATE = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private DashboardRecyclerAdapter adapter;
    private DashboardPresenter presenter;
    private MenuItem moreMenuItem;
    private MenuItem alertMenuItem;
    private PopupMenu popupMenu;
    /**
     * Created on first use and reused, with its buttons set again each time it is shown.
     */
    private AlertDialog signOutDialog;
    private AlertDialog notificationDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        setUpActionBar();
        setUpSwipeRefreshLayout();
        // The presenter must exist before setUpRecyclerView, which calls
        // presenter.setDashboardItemStateList.
        presenter = new DashboardPresenterImpl(this, getManagerGroup());
        // When the auto info manager is unavailable, recyclerView and adapter stay null, and no
        // notification or version checks run; onResume, onPause, onRefresh and onKeyDown check for
        // null before using them.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            setUpRecyclerView();
            presenter.onCreate();
            requestNotificationMessage();
            appVersionCheck();
            dongleVersionCheck();
            dongleErrorCheck();
        }
    }

    @Override
    protected void onNotYetSignedIn() {
        // Saves the id so that a later onCreate, with no id in its intent, can still request the
        // message through requestNotificationMessage.
        if (hasIntentNotificationId()) {
            storePendingNotificationId(getIntentNotificationId());
        }
        super.onNotYetSignedIn();
    }

    /**
     * Stores the id of the pending notification message.
     */
    private void storePendingNotificationId(long id) {
        // Uses the same preference file and key that getStoredNotificationId reads; writing -1
        // here is how showNotificationMessage marks the pending message as handled.
        getSharedPreferences("dashboard_preference", MODE_PRIVATE).edit()
                .putLong("message_noti_id", id).apply();
    }

    /**
     * Returns the stored notification message id, or -1 if none.
     */
    private long getStoredNotificationId() {
        return getSharedPreferences("dashboard_preference", MODE_PRIVATE)
                .getLong("message_noti_id", -1);
    }

    /**
     * Returns the notification message id passed with the launch intent, or -1 if none.
     */
    private long getIntentNotificationId() {
        return getIntent().getLongExtra(DashboardActivity.NOTI_MESSAGE_ID, -1);
    }

    /**
     * Create the menu items of dashboard activity
     *
     * @param menu A choice menu of dots that are designed for more option lists and an alerts menu to query the alert list
     * @return True to display the Options menu
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        boolean result;
        // Without a network no menu is inflated and returning false hides the options menu;
        // invalidateOptionsMenu in onResume and on network changes runs this check again.
        if (!isNetworkConnected()) {
            result = false;
        } else {
            getMenuInflater().inflate(R.menu.menu_dashboard, menu);
            moreMenuItem = menu.findItem(R.id.menu_dashboard_more);
            alertMenuItem = menu.findItem(R.id.menu_dashboard_alerts);
            // Must run after both findItem calls, because the action view wiring and the badge
            // update read moreMenuItem and alertMenuItem.
            setUpMenuActionViews();
            refreshAlertMenuCount();
            result = true;
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adapter != null) {
            // The adapter is told about the lifecycle change before it is asked for fresh tile
            // data; invalidateOptionsMenu then rebuilds the menu so the network check and badge
            // count are current.
            adapter.onDashboardLifeCycleChanged(DashboardLifeCycleState.ONRESUME);
            adapter.requestDashboardItemData();
        }
        invalidateOptionsMenu();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onDashboardLifeCycleChanged(DashboardLifeCycleState.ONPAUSE);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is shut down before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Sets up the more and alerts action views of the options menu.
     */
    private void setUpMenuActionViews() {
        // Both items stay null until onCreateOptionsMenu has inflated the menu with a network, so
        // this does nothing before then.
        if (moreMenuItem != null && alertMenuItem != null) {
            TextView textView = (TextView) moreMenuItem.getActionView().findViewById(R.id.more_button);
            textView.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMorePopupMenu(v);
                }
            });

            textView = (TextView) alertMenuItem.getActionView().findViewById(R.id.alert_button);
            textView.setText(getString(R.string.alerts).toUpperCase());
            textView.setContentDescription(getString(R.string.alerts) + " " + getString(R.string.tts_button));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the alert history screen through an implicit intent that carries only
                    // this action.
                    String intentAction = "com.samsung.android.app.autohub.SHOW_ALERT_HISTORY";
                    startActivityByAction(intentAction);
                }
            });
        }
    }

    /**
     * Updates the alert count badge from the stored alerts.
     */
    private void refreshAlertMenuCount() {
        // The presenter's stored alert count is read only while the auto info manager is
        // available, the same condition under which onCreate sets up the dashboard.
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            updateAlertMenuCount(presenter.getAlertMenuCountFromDB());
        }
    }

    @Override
    public void updateAlertMenuCount(final int count) {
        if ((alertMenuItem != null) && (alertMenuItem.getActionView() != null)) {
            TextView textView = (TextView) alertMenuItem.getActionView().findViewById(R.id.alert_button_count);
            if (textView != null) {
                // Counts of 1 to 99 are shown as digits and anything above as "99+"; for example 7
                // gives "7", 42 gives "42" and 150 gives "99+". A count of 0 hides the badge and
                // leaves its old text in place.
                if (count == 0) {
                    textView.setVisibility(View.GONE);
                } else if (count <= 99) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(String.valueOf(count));
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("99+");
                }

                int width;
                // The badge width follows the length of the shown text: 1 character gives 18 dp, 2
                // gives 25 dp and "99+" gives 31 dp, each converted to pixels. When the badge is
                // hidden, the width comes from whatever text the last call left.
                int textLength = textView.getText().length();
                if (textLength == 1) {
                    width = Utils.convertDpToPx(18);
                } else if (textLength == 2) {
                    width = Utils.convertDpToPx(25);
                } else if (textLength == 3) {
                    width = Utils.convertDpToPx(31);
                } else {
                    // Any other length, such as empty text, sets the width to 0.
                    width = 0;
                }
                textView.setWidth(width);
            }
        }
    }

    @Override
    public void queryAlertCount() {
        presenter.queryAlertCount();
    }

    /**
     * Sets up the custom action bar of the dashboard.
     */
    private void setUpActionBar() {
        // Also called again on network and device state changes, so each call inflates and sets a
        // fresh custom view.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);

        ColorDrawable colorDrawable = new ColorDrawable();
        colorDrawable.setColor(0xFFFAFAFA);
        actionBar.setBackgroundDrawable(colorDrawable);

        // Inflated with no parent, so the layout params are set explicitly below to centre the
        // view and fill the bar's height.
        LinearLayout customView = (LinearLayout) getLayoutInflater().inflate(R.layout.actionbar_dashboard, null);
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the custom title opens the main menu.
                showMainMenu();
            }
        });
        customView.setLayoutParams(new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        customView.setContentDescription(this.getString(R.string.menu_activity_title) + ", " + this.getString(R.string.tts_dropdownlist) + ", " + this.getString(R.string.dashboard));
        actionBar.setCustomView(customView);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));
    }

    @Override
    public void setActionbarSubTitle(final String subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Relies on the custom view from setUpActionBar containing
            // actionbar_custom_sub_text.
            TextView customSubTitle = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_custom_sub_text);
            customSubTitle.setText(subTitle);
        }
    }

    /**
     * Sets up the dashboard recycler view, its adapter and drag support.
     */
    private void setUpRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.dashboard_recycler_view);
        recyclerView.setHasFixedSize(true);
        // A grid with a span count of 1 in vertical orientation lays the tiles out as one column.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts empty; setAdapterDataList and updateAdapterDataList fill it with
        // tiles.
        adapter = new DashboardRecyclerAdapter(getApplicationContext(), new ArrayList<DashBoardItem>(), this);
        recyclerView.setAdapter(adapter);
        // Keeps up to six off-screen tile views without rebinding them.
        recyclerView.setItemViewCacheSize(6);

        presenter.setDashboardItemStateList();

        // itemTouchCallback is a field initializer, so it already exists when onCreate reaches
        // this line.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Sets up the swipe-to-refresh layout.
     */
    private void setUpSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        // Pull-to-refresh calls onRefresh on this activity; the spinner is turned off later
        // through hideProgressIcon.
        swipeRefreshLayout.setOnRefreshListener(this);

    }

    @Override
    public void onRefresh() {
        // A refresh notifies the presenter, asks the auto info manager to refresh the user, and
        // then requests new data for every tile if the adapter exists.
        presenter.onScrollStateChanged();
        getManagerGroup().getConnectAutoInfoManager().refreshUser();
        if (adapter != null) {
            adapter.requestDashboardItemData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 10000 are consumed here and never reach the base class; all
        // other codes go to super.
        if (requestCode != 10000) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void setAdapterDataList(final List<DashboardItemState> dashboardItemListForAdapter) {
        // Replaces the whole tile list: null states and view types the factory does not know,
        // which return null, are skipped. For example, states [JOURNEYS, null, an unknown type]
        // produce one Journeys tile. notifyDataSetChanged then redraws every row.
        List<DashBoardItem> temp = new ArrayList<>();
        for (DashboardItemState dashboardItemState : dashboardItemListForAdapter) {
            if (dashboardItemState != null) {
                DashBoardItem dashBoardItem = DashboardItemFactory.createDashboardItem(this, dashboardItemState.getDashboardViewType());
                if (dashBoardItem != null) {
                    temp.add(dashBoardItem);
                }
            }
        }
        adapter.setDashboardItemList(temp);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateAdapterDataList(final List<DashboardItemState> dashboardItemListForAdapter, final boolean itemPositionReset) {
        // Changes the current tiles to match the new list by view type: tiles whose type is no
        // longer listed are removed, and listed types with no tile are created and inserted. Tiles
        // that stay keep their current order.
        final List<Integer> temp = new ArrayList<>();

        for (int index = 0; index < dashboardItemListForAdapter.size(); index++) {
            temp.add(dashboardItemListForAdapter.get(index).getDashboardViewType());
        }

        // first check the current item in the adapter list
        // if some dashboard item is not in the new dashboard list, it should be removed
        for (int index = 0; index < adapter.getItemCount(); index++) {
            if (!temp.contains(adapter.getItemViewType(index))) {
                adapter.removeDashboardItem(adapter.getDashboardItemList().get(index), index);
                index--;
            }
        }

        // inserting a new item to the dashboard
        List<DashBoardItem> currentDashboardItemList = adapter.getDashboardItemList();
        // Types still present after the removals; only states whose type is missing here get a new
        // tile.
        final List<Integer> currentDashboardTypeList = new ArrayList<>();
        for (int index = 0; index < currentDashboardItemList.size(); index++) {
            currentDashboardTypeList.add(currentDashboardItemList.get(index).getViewType());
        }

        for (final DashboardItemState dashboardItemState : dashboardItemListForAdapter) {
            if (!currentDashboardTypeList.contains(dashboardItemState.getDashboardViewType())) {
                final DashBoardItem dashBoardItem = DashboardItemFactory.createDashboardItem(this, dashboardItemState.getDashboardViewType());
                if (dashBoardItem == null) {
                    continue;
                }
                // With itemPositionReset set, a new tile goes just before the last tile: with 4
                // tiles it is inserted at index 3. An ADD tile, or any tile when itemPositionReset
                // is false, is appended at index 4 instead.
                int addItemIndex = adapter.getItemCount() - 1;
                if (itemPositionReset == false || dashboardItemState.getDashboardViewType() == DashboardViewType.ADD) {
                    addItemIndex = adapter.getItemCount();
                }
                adapter.insertDashboardItem(dashBoardItem, addItemIndex);
            }
        }
    }

    private void showMorePopupMenu(final View v) {
        // A new popup is built on each call and kept in popupMenu, so the sign-out dialog's cancel
        // button can dismiss it later.
        popupMenu = new PopupMenu(this, v, Gravity.RIGHT | Gravity.TOP);
        popupMenu.getMenuInflater().inflate(R.menu.menu_dashboard_sub, popupMenu.getMenu());

        Account[] accAllList = AccountManager.get(getApplicationContext()).getAccountsByType("com.osp.app.signin");
        // The sign-out entry is hidden when AccountManager reports at least one account of this
        // type, and shown when it reports none.
        if (accAllList != null && accAllList.length != 0) {
            popupMenu.getMenu().findItem(R.id.dashboard_more_signout).setVisible(false);
        } else {
            popupMenu.getMenu().findItem(R.id.dashboard_more_signout).setVisible(true);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String intentAction = null;
                switch (item.getItemId()) {
                    case R.id.dashboard_more_dashboard_manager:
                        intentAction = "com.samsung.android.app.autohub.SHOW_DASHBOARD_MANAGER";
                        startActivityByAction(intentAction);
                        break;

                    case R.id.dashboard_more_settings:
                        intentAction = "com.samsung.android.app.autohub.SHOW_SETTINGS";
                        startActivityByAction(intentAction);
                        break;

                    case R.id.dashboard_more_user_manual:
                        openUserManual();
                        break;

                    case R.id.dashboard_more_help:
                        intentAction = "com.samsung.android.app.autohub.SHOW_DASHBOARD_HELP";
                        startActivityByAction(intentAction);
                        break;

                    case R.id.dashboard_more_signout:
                        showSignOutDialog();
                        break;

                    default:
                        break;
                }
                // Returns true for every item, including unknown ids, so each click counts as
                // handled.
                return true;
            }
        });
        popupMenu.show();

        // After the first show, a popup that exposes its forwarding listener is moved 32 px left
        // and up by half the action bar height, then shown again so the offsets take effect. For
        // example, a 168 px action bar moves it up 84 px.
        if (popupMenu.getDragToOpenListener() instanceof ListPopupWindow.ForwardingListener) {
            ListPopupWindow.ForwardingListener fromListener = (ListPopupWindow.ForwardingListener) popupMenu.getDragToOpenListener();
            fromListener.getPopup().getPromptPosition();
            fromListener.getPopup().setHorizontalOffset(-32);
            fromListener.getPopup().setVerticalOffset(-getActionBarHeight() / 2);
            fromListener.getPopup().show();
        }
    }

    /**
     * Returns the action bar height in pixels, or 0 if it can't be resolved.
     */
    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's actionBarSize attribute and converts the complex dimension to
        // pixels for the current display metrics.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getResources().getDisplayMetrics());
        }
        return 0;
    }

    @Override
    public void handleEvent(final int event, final Object... params) {
        // The base class handles the event first, then the dashboard reacts to the events it cares
        // about.
        super.handleEvent(event, params);
        switch (event) {
            case ManagerEvent.ON_UPDATE_DASH_BOARD_ITEM_STATE:
                // The presenter reloads the item states before the adapter is told to recreate its
                // view holders.
                presenter.updateDashboardItemStateList();
                adapter.setOnCreateViewHolder();
                break;
            case ManagerEvent.ON_CHANGED_NETWORK_STATE:
                // Repeats the first three steps of initDashboardLayout, without the network and
                // device state check and without requesting tile data.
                setUpActionBar();
                invalidateOptionsMenu();
                presenter.onCreate();
                break;
            case ManagerEvent.ON_CHANGED_DASH_BOARD_ITEM:
                // params[0] must be an Integer view type. Type VEHICLE_HEALTH, the VehicleHealthDashboardItem
                // tile, also gets setUpdateDashboardItem.
                if (params != null && params.length > 0) {
                    adapter.setOnBindViewHolder((Integer) params[0]);
                    if ((Integer) params[0] == DashboardViewType.VEHICLE_HEALTH) {
                        adapter.setUpdateDashboardItem((Integer) params[0]);
                    }
                }
                break;
            case ManagerEvent.ON_DEVICE_STATE_CHANGED:
                // A non-empty state string is stored on the device first; when the first param is
                // null or empty, the layout is still rebuilt with the existing state.
                if (params != null && params.length > 0) {
                    if (params[0] != null && !params[0].equals("")) {
                        getManagerGroup().getConnectAutoInfoManager().getDevice().setDeviceState(
                                (String) params[0]);
                    }
                    initDashboardLayout();
                }
                break;
            case ManagerEvent.ON_DEVICE_SUB_STATE_CHANGED:
                // Without params the layout is not rebuilt, unlike ON_DEVICE_STATE_CHANGED.
                if (params == null || params.length <= 0) {
                    return;
                }
                if (params[0] != null && !params[0].equals("")) {
                    getManagerGroup().getConnectAutoInfoManager().getDevice().setDeviceSubState(
                            (String) params[0]);

                    // The stored sub-state is passed to the error check, and a firmware update
                    // failure also shows a dialog; when there is no Fota info, true is passed to
                    // that dialog.
                    dongleErrorCheck((String) params[0]);
                    if ("FIRMWARE_UPDATE_FAILED".equals(params[0])) {
                        Fota fota = getManagerGroup()
                                .getConnectAutoInfoManager().getFota();
                        showDongleUpdateFailedDialog((fota == null ? true : fota.getIsForce()));
                    }
                }
                initDashboardLayout();
                break;
            case ManagerEvent.ON_ALERT_COUNT_CHANGED:
                // Rereads the count from the presenter and updates the badge.
                refreshAlertMenuCount();
                break;
            case ManagerEvent.ON_SERVER_MAINTENANCE:
                onMaintenanceError();
                break;
            default:
                break;
        }
    }

    /**
     * Requests the notification message from the launch intent or the stored one.
     */
    private void requestNotificationMessage() {
        // An id from the launching notification takes priority over a saved one; with an intent id
        // of 7 and a saved id of 3, only message 7 is requested. The saved id stays stored until
        // showNotificationMessage clears it.
        if (hasIntentNotificationId()) {
            presenter.getNotificationMessage(getIntentNotificationId());
        } else if (hasStoredNotificationId()) {
            presenter.getNotificationMessage(getStoredNotificationId());
        }
    }

    private boolean hasStoredNotificationId() {
        return getStoredNotificationId() != -1;
    }

    private boolean hasIntentNotificationId() {
        // Both conditions must hold: the activity was opened from a notification and the intent
        // carries an id other than -1.
        return isFromNotification() && getIntentNotificationId() != -1;
    }

    private void startActivityByAction(String intentAction) {
        // An implicit intent with only an action and no extras; startActivity throws
        // ActivityNotFoundException if no activity matches it.
        Intent intent = new Intent(intentAction);
        startActivity(intent);
    }

    /**
     * Opens the user manual in a browser.
     */
    private void openUserManual() {
        // Opens a fixed manual address with ACTION_VIEW, so whichever app handles web links shows
        // it.
        String mHelpUrl = null;
        Log.d(getClass().getSimpleName(), "https://www.manual.example/m-manual/mod/SM-V201/tizen2.4");
        mHelpUrl = "https://www.manual.example/m-manual/mod/SM-V201/tizen2.4";
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mHelpUrl)));
    }

    /**
     * The method will show the pop-up for sign out
     */
    private void showSignOutDialog() {
        if (signOutDialog == null) {
            signOutDialog = new AlertDialog(this);
        }

        signOutDialog.setTitle(R.string.signout);
        signOutDialog.setMessage(getString(R.string.tap_ok_to_sign_out));
        signOutDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // popupMenu is set here because this dialog is opened only from the
                        // popup's sign-out entry.
                        popupMenu.dismiss();
                    }
                });
        signOutDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The stored hybrid account info is deleted, and listeners learn that the
                        // account was removed before the sign-in setup screen starts.
                        com.samsung.android.sdk.connectedcar.account.AccountManager.getInstance().deleteHybridInfo();
                        getManagerGroup().getEventManager().notifyListeners(ManagerEvent.ON_REMOVE_USER_ACCOUNT);
                        String intentAction = "com.samsung.android.app.autohub.SET_UP_SIGN_IN_SCREEN";
                        startActivityByAction(intentAction);
                    }
                }
        );
        // Prevents a second show() while the reused dialog is already on screen.
        if (!signOutDialog.isShowing()) {
            signOutDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The base class's result is always returned; the arrow keys only add scrolling by one
        // row.
        boolean handled = super.onKeyDown(keyCode, event);
        if (recyclerView == null) {
            return handled;
        }
        // Adapter position of the focused tile; with focus on index 3, UP scrolls to 2 and DOWN to
        // 4, and UP at index 0 does nothing.
        int index = recyclerView.getChildAdapterPosition(recyclerView.getFocusedChild());

        // scroll up and down when arrow key will be pressed
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {

            if ((index != RecyclerView.NO_POSITION) && ((index - 1) >= 0)) {
                recyclerView.scrollToPosition(index - 1);
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (index != RecyclerView.NO_POSITION) {
                recyclerView.scrollToPosition(index + 1);
            }
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background, so the dashboard stays alive instead of
        // finishing.
        moveTaskToBack(true);
    }

    @Override
    public void initDashboardLayout() {
        // Rebuilds the action bar and menu, restarts the presenter, checks the network and device
        // state, and then requests data for every tile.
        setUpActionBar();
        invalidateOptionsMenu();
        presenter.onCreate();
        checkNetworkConnectedAndDeviceState();
        adapter.requestDashboardItemData();
    }

    /**
     * Hides the swipe refresh progress icon with time delay
     *
     * @param afterRequestTime delay in milliseconds
     */
    @Override
    public void hideProgressIcon(final int afterRequestTime) {
        // Does nothing when no refresh is running; otherwise the spinner stops after
        // afterRequestTime milliseconds, posted to the calling thread's looper.
        if (swipeRefreshLayout.isRefreshing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, afterRequestTime);
        }
    }

    @Override
    public void showNotificationMessage(NotificationMessage message) {
        // Any dialog still showing is dismissed and a new one is built, so only one announcement
        // is visible at a time.
        if ((notificationDialog != null) && (notificationDialog.isShowing())) {
            notificationDialog.dismiss();
        }
        notificationDialog = new AlertDialog(this);
        buildDialog(notificationDialog,
                getString(R.string.noti_title_announcements),
                makeNotificationMessage(message),
                getString(R.string.button_ok), null, null, null, false);
        showDialog(notificationDialog);
        // Clears the saved id so the same message is not requested again on the next onCreate.
        storePendingNotificationId(-1);
    }

    /**
     * Handles drag-only reordering; dragging a tile swaps it with its neighbours one step at a
     * time.
     */
    ItemTouchHelper.Callback itemTouchCallback = new ItemTouchHelper.Callback() {
        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder dragged, RecyclerView.ViewHolder target) {
            // These values are view types, not adapter positions, and they are what DashboardUtil
            // checks; a move is refused when either tile is stationary.
            int draggedPosition = dragged.getItemViewType();
            int targetPosition = target.getItemViewType();

            if (DashboardUtil.isStationaryItem(draggedPosition) || DashboardUtil.isStationaryItem(targetPosition)) {
                return false;
            }

            // The backing list and the adapter's move animation are updated together, and the
            // presenter receives the full new order after each single swap.
            Collections.swap(adapter.getDashboardItemList(), dragged.getAdapterPosition(), target.getAdapterPosition());
            adapter.notifyItemMoved(dragged.getAdapterPosition(), target.getAdapterPosition());

            presenter.onChangedDashboardItemPosition(adapter.getDashboardItemList());
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int dragFlags;
            // Stationary tiles get no drag flags and cannot be picked up; all others can be
            // dragged in all four directions.
            if (DashboardUtil.isStationaryItem(viewHolder.getItemViewType())) {
                dragFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.START | ItemTouchHelper.END;
            }
            return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags);
        }
    };
}
