package com.samsung.android.app.autohub.ui.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.utils.DateTimeUtils;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.listview.ListEditAnimation;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * Alert history of one device, newest first. Tapping an alert marks it read and opens its detail;
 * a long press or the delete item switches to edit mode, where rows are checked and deleted. The
 * device comes from the "device_id" extra, or is the current vehicle.
 */
public class AlertHistoryActivity extends BaseActivity implements AlertListView {
    private static final String LOG_TAG = AlertHistoryActivity.class.getSimpleName();
    public static final String DEVICE_ID = "device_id";

    private AlertListPresenter presenter;
    private String deviceId;
    private ListView listView;
    private AlertHistoryAdapter adapter;
    private ListEditAnimation listEditAnimation;
    private MenuItem deleteMenuItem;
    private boolean editMode = false;
    private boolean waitingSignin = false;
    private AlertDialog deleteProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_history);
        setActionBarBackButton(true);
        setActionBarTitle(R.string.alerts);
        setActionBarElevation(getResources().getDimensionPixelSize(R.dimen.action_bar_elevation));

        listView = (ListView) findViewById(R.id.alert_history_list);
        listView.setEmptyView(findViewById(R.id.alert_history_empty));
        adapter = new AlertHistoryAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    updateSelection();
                } else {
                    openAlert(adapter.getItem(position));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (editMode) {
                    return false;
                }
                setEditMode(true);
                listView.setItemChecked(position, true);
                updateSelection();
                return true;
            }
        });

        presenter = new AlertHistoryPresenterImpl(this, getManagerGroup());
        presenter.onCreate();
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            readDeviceId();
        }
    }

    /**
     * The summary notification names the device; other launches show the current vehicle.
     */
    private void readDeviceId() {
        deviceId = getIntent().getStringExtra(DEVICE_ID);
        if (deviceId == null || deviceId.equals("")) {
            deviceId = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAlerts();
    }

    /**
     * Shows the stored alerts at once, then asks the cloud for the current list. The progress body
     * covers the screen only while nothing is shown yet.
     */
    private void loadAlerts() {
        if (deviceId == null || waitingSignin) {
            return;
        }
        presenter.getAlertList(deviceId, false);
        presenter.queryAlertByDeviceId(deviceId, adapter.isEmpty());
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNotYetSignedIn() {
        // Opened from a notification, the screen stays and signs in first.
        if (isFromNotification()) {
            waitingSignin = true;
            requestSignin();
        } else {
            super.onNotYetSignedIn();
        }
    }

    @Override
    public void onSignedInConnectAutoPlatform() {
        super.onSignedInConnectAutoPlatform();
        waitingSignin = false;
        readDeviceId();
        loadAlerts();
    }

    @Override
    public void handleEvent(int event, Object... params) {
        super.handleEvent(event, params);
        // ON_ALERT_COUNT_CHANGED: the alert DB changed (new, read or deleted alerts).
        if (event == ManagerEvent.ON_ALERT_COUNT_CHANGED && deviceId != null && !waitingSignin) {
            presenter.getAlertList(deviceId, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_alert_history, menu);
        deleteMenuItem = menu.findItem(R.id.menu_alert_history_delete);
        updateDeleteMenu();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                return true;
            case R.id.menu_alert_history_delete:
                if (!editMode) {
                    setEditMode(true);
                    updateSelection();
                } else if (listView.getCheckedItemCount() > 0) {
                    showDeleteDialog();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves edit mode first.
        if (editMode) {
            setEditMode(false);
        } else {
            super.onBackPressed();
        }
    }

    private void openAlert(AlertData alert) {
        if (alert == null) {
            return;
        }
        if (!alert.getRead()) {
            presenter.dismissAlert(alert.getAlertId());
        }
        Intent intent = AlertUtils.getAlertIntent(alert);
        if (intent != null) {
            startActivity(intent);
        }
    }

    private void setEditMode(boolean edit) {
        if (editMode == edit) {
            return;
        }
        editMode = edit;
        if (listEditAnimation == null) {
            listEditAnimation = new ListEditAnimation(listView);
        }
        listView.clearChoices();
        if (edit) {
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            showCheckBoxActionBar(selectAllListener, false);
        } else {
            listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            hideCheckBoxActionBar(R.string.alerts, false);
        }
        listEditAnimation.setCheckBoxAnimation(edit);
        adapter.notifyDataSetChanged();
        updateDeleteMenu();
    }

    private final View.OnClickListener selectAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Any unchecked row makes the tap check all; otherwise it clears all.
            boolean checkAll = listView.getCheckedItemCount() < adapter.getCount();
            for (int position = 0; position < adapter.getCount(); position++) {
                listView.setItemChecked(position, checkAll);
            }
            updateSelection();
        }
    };

    /**
     * Title shows the checked count; the select-all box follows whether every row is checked.
     */
    private void updateSelection() {
        int checked = listView.getCheckedItemCount();
        setCheckBoxActionBarTitle(checked > 0 ? String.valueOf(checked) : getString(R.string.alert_history_select));
        setCheckBoxActionBarChecked(checked > 0 && checked == adapter.getCount());
        updateDeleteMenu();
    }

    private void updateDeleteMenu() {
        if (deleteMenuItem != null) {
            deleteMenuItem.setVisible(editMode ? listView.getCheckedItemCount() > 0 : !adapter.isEmpty());
        }
    }

    private void showDeleteDialog() {
        final long[] alertIds = getCheckedAlertIds();
        AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage(alertIds.length == 1 ? getString(R.string.alert_history_delete_alert)
                : getString(R.string.alert_history_delete_alerts, alertIds.length));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                presenter.deleteAlerts(alertIds);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    private long[] getCheckedAlertIds() {
        SparseBooleanArray checkedItems = listView.getCheckedItemPositions();
        long[] alertIds = new long[listView.getCheckedItemCount()];
        int count = 0;
        for (int i = 0; i < checkedItems.size() && count < alertIds.length; i++) {
            if (checkedItems.valueAt(i)) {
                alertIds[count++] = adapter.getItem(checkedItems.keyAt(i)).getAlertId();
            }
        }
        return alertIds;
    }

    @Override
    public void updateAlertsList(ArrayList<AlertData> alertList) {
        Log.d(LOG_TAG, "updateAlertsList() size : " + alertList.size());
        // A new list ends edit mode, since checked positions no longer match the rows.
        setEditMode(false);
        adapter.clear();
        adapter.addAll(alertList);
        adapter.notifyDataSetChanged();
        updateDeleteMenu();
    }

    @Override
    public void showDeleteProgressPopup(int count) {
        deleteProgressDialog = new AlertDialog(this);
        deleteProgressDialog.inflateBodyView(R.layout.dialog_progress_circle);
        deleteProgressDialog.create();
        ((TextView) deleteProgressDialog.findViewById(R.id.body_textview)).setText(R.string.alert_history_deleting);
        deleteProgressDialog.setCanceledOnTouchOutside(false);
        deleteProgressDialog.show();
    }

    @Override
    public void dismissDeleteProgressPopup() {
        if (deleteProgressDialog != null) {
            deleteProgressDialog.dismiss();
            deleteProgressDialog = null;
        }
    }

    @Override
    public void showDeleteFailedDialog(boolean plural) {
        AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage(getString(plural ? R.string.alert_history_delete_alerts_failed : R.string.alert_history_delete_alert_failed));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }

    /**
     * Rows of AlertHistoryListItemCheckable; read alerts are dimmed and their box uses the
     * disabled tint.
     */
    private class AlertHistoryAdapter extends ArrayAdapter<AlertData> {
        private final LayoutInflater inflater;

        AlertHistoryAdapter(Context context) {
            super(context, 0, new ArrayList<AlertData>());
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AlertHistoryListItemCheckable row = (AlertHistoryListItemCheckable) convertView;
            if (row == null) {
                row = (AlertHistoryListItemCheckable) inflater.inflate(R.layout.item_alert_history, parent, false);
            }
            AlertData alert = getItem(position);
            row.setRead(alert.getRead());
            row.getCheckBox().setVisibility(editMode ? View.VISIBLE : View.GONE);

            ImageView icon = (ImageView) row.getIconView();
            int iconId = alert.getIconResourceByType();
            if (iconId != 0) {
                icon.setImageResource(iconId);
            }
            icon.setVisibility(iconId != 0 ? View.VISIBLE : View.INVISIBLE);

            TextView title = (TextView) row.findViewById(R.id.alert_history_item_title);
            String titleText = alert.getTitleByType(getContext());
            title.setText(titleText.equals("") ? alert.getTitle() : titleText);
            title.setTextColor(getResources().getColor(alert.getRead()
                    ? R.color.colorCommonListViewTextDimmed : R.color.colorCommonListViewText));

            TextView date = (TextView) row.findViewById(R.id.alert_history_item_date);
            Date time = alert.getDateAndTimeUtc();
            date.setText(time == null ? "" : DateTimeUtils.formatDateTimeForHistory(getContext(), new Date(), time));
            return row;
        }
    }
}
