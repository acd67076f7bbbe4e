/*
 * Lists paired and nearby Bluetooth devices and handles pairing on the settings screen. The
 * presenter owns the Bluetooth logic and calls back into this activity through the view methods,
 * which edit two list adapters, the scan menu item and the progress bar; lifecycle events are
 * forwarded to the presenter. Tapping a paired device asks the presenter to connect, and tapping a
 * found device asks it to pair. A pairing request opens a PIN dialog whose buttons report pair or
 * cancel back to the presenter.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.Comparator;
import java.util.List;

public class SettingBtConnectionActivity extends BaseActivity implements SettingBtConnectionView {

    private static final String TAG = SettingBtConnectionActivity.class.getSimpleName();

    @Bind(R.id.lsvAvailableDevices)
    ListView availableDevicesListView;

    @Bind(R.id.lsvPaireDevices)
    ListView pairedDevicesListView;

    @Bind(R.id.layoutPairedDevicesDivider)
    LinearLayout pairedDevicesDividerLayout;

    @Bind(R.id.layoutAvailableDevicesDivider)
    LinearLayout availaDevicesDividerLayout;

    @Bind(R.id.progressScanning)
    ProgressBar scanningProgress;

    /**
     * Input field of the most recent pairing dialog; null until the first dialog opens, and read
     * by that dialog's OK button and by setParingPin.
     */
    private EditText pinEditText;

    /**
     * Saved by onCreateOptionsMenu so setScanState can retitle the scan item; null before the menu
     * is created.
     */
    private Menu menu;
    private SettingBtConnectionPresenter presenter = null;

    private SettingBtConnectionDeviceListAdapter pairedDevicesAdapter;
    private SettingBtConnectionDeviceListAdapter availableDevicesAdapter;

    /**
     * Replaced on each openPairingRequestDialog call, so dissmissPopup only ever closes the latest
     * dialog.
     */
    private AlertDialog pairingDialog;

    // Sorts by signal strength, strongest first
    private static final Comparator<SettingBtConnectionDeviceItem> rssiComparator = new Comparator<SettingBtConnectionDeviceItem>() {
        @Override
        public int compare(SettingBtConnectionDeviceItem lhs, SettingBtConnectionDeviceItem rhs) {
            // Comparing rhs to lhs reverses the natural order: for lhs -70 and rhs -40,
            // (-40).compareTo(-70) is positive, so the -40 device sorts ahead.
            return Integer.valueOf(rhs.getDeviceRssi()).compareTo(Integer.valueOf(lhs.getDeviceRssi()));
        }
    };


    /**
     * bind must run before initDeviceLists, which attaches adapters to the bound list views.
     * The adapters exist before the presenter is created, so the presenter can update the lists
     * from its first call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_btconnection);

        ButterKnife.bind(this);

        initDeviceLists();

        presenter = new SettingBtConnectionPresenterImpl(this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each lifecycle step reaches the presenter after the framework's own handling; onDestroy
        // does the same after closing the dialog.
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.onPause();
    }

    @Override
    protected void onDestroy() {
        // The pairing dialog is closed before super.onDestroy so it is not left attached to the
        // window of an activity being torn down.
        dissmissPopup();
        super.onDestroy();

        presenter.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_btconnection, menu);
        this.menu = menu;

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;

        // Returning true marks the selection as handled; any other item goes to the base class.
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            ret = true;
            break;
        case R.id.scan:
            // One item serves both to start and to stop, and setScanState switches its title;
            // which action happens is left to the presenter.
            presenter.onScanClicked();
            ret = true;
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }

        return ret;
    }

    @Override
    public void refreshPairedDeviceList(List<SettingBtConnectionDeviceItem> items) {
        // Replaces the whole paired list with items in the order given, without sorting.
        pairedDevicesAdapter.clear();
        pairedDevicesAdapter.addAll(items);
    }

    @Override
    public void refreshAvailableDeviceList(List<SettingBtConnectionDeviceItem> items) {
        // A full refresh keeps the order of the given items; only single additions apply the
        // signal sort.
        availableDevicesAdapter.clear();
        availableDevicesAdapter.addAll(items);
        notifyAdapterChanged(availableDevicesAdapter);
    }

    @Override
    public void addPairedDeviceListItem(SettingBtConnectionDeviceItem item) {
        pairedDevicesAdapter.add(item);
        notifyAdapterChanged(pairedDevicesAdapter);
    }

    @Override
    public void addAvailableDeviceListItem(SettingBtConnectionDeviceItem item) {
        availableDevicesAdapter.add(item);
        // Each addition re-sorts the whole available list, so it stays ordered by signal strength
        // as devices arrive.
        availableDevicesAdapter.sort(rssiComparator);
        notifyAdapterChanged(availableDevicesAdapter);
    }

    @Override
    public void removePairedDeviceListItem(SettingBtConnectionDeviceItem item) {
        // getItem(item) yields the adapter's stored entry for this item, or null. The stored
        // entry, not the argument, is what gets removed, and an item not in the list changes
        // nothing.
        if (null != pairedDevicesAdapter.getItem(item)) {
            pairedDevicesAdapter.remove(pairedDevicesAdapter.getItem(item));
            notifyAdapterChanged(pairedDevicesAdapter);
        }
    }

    @Override
    public void removeAvailableDeviceListItem(SettingBtConnectionDeviceItem item) {
        if (null != availableDevicesAdapter.getItem(item)) {
            availableDevicesAdapter.remove(availableDevicesAdapter.getItem(item));
            notifyAdapterChanged(availableDevicesAdapter);
        }
    }

    @Override
    public void removeAllPairedDeviceList() {
        pairedDevicesAdapter.clear();
        notifyAdapterChanged(pairedDevicesAdapter);
    }

    @Override
    public void removeAllAvailableDeviceList() {
        availableDevicesAdapter.clear();
        notifyAdapterChanged(availableDevicesAdapter);
    }

    @Override
    public void updatePairedDeviceListItem(SettingBtConnectionDeviceItem item) {
        // Only the summary is copied from the incoming item onto the stored entry; its other
        // fields stay as they were when it was added.
        if (null != pairedDevicesAdapter.getItem(item)) {
            pairedDevicesAdapter.getItem(item).setSummary(item.getSummary());
            notifyAdapterChanged(pairedDevicesAdapter);
        }
    }

    @Override
    public void updateAvailableDeviceListItem(SettingBtConnectionDeviceItem item) {
        if (null != availableDevicesAdapter.getItem(item)) {
            availableDevicesAdapter.getItem(item).setSummary(item.getSummary());
            notifyAdapterChanged(availableDevicesAdapter);
        }
    }

    @Override
    public void setScanState(boolean isOnScanning) {
        // The menu may not exist yet, e.g. when Bluetooth is off at the first resume; only the
        // scan item's title then stays as it is.
        MenuItem item = menu != null ? menu.findItem(R.id.scan) : null;

        if (isOnScanning) {
            if (item != null) item.setTitle(R.string.setting_btconnection_stop);
            scanningProgress.setVisibility(View.VISIBLE);

            // Starting a scan empties the available list, so it only shows devices found by this
            // scan.
            availableDevicesAdapter.clear();
        } else {
            if (item != null) item.setTitle(R.string.setting_btconnection_scan);
            // INVISIBLE rather than GONE keeps the progress bar's space in the layout, so the
            // views around it do not shift.
            scanningProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void openPairingRequestDialog(final SettingBtConnectionDeviceItem device) {
        // A new dialog is built on every request and replaces the previous field value.
        pairingDialog = new AlertDialog(this);
        pairingDialog.setTitle(R.string.setting_btconnection_paring_request_title);
        pairingDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty or absent PIN is treated as a cancel, so pressing OK with
                        // nothing entered reports onCancelPair instead of onPair.
                        if ((null != pinEditText) && (null != pinEditText.getText()) && (pinEditText.getText().length() > 0)) {
                            presenter.onPair(device, pinEditText.getText().toString());
                        } else {
                            presenter.onCancelPair(device);
                        }

                        pairingDialog.dismiss();
                    }
                });
        pairingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.onCancelPair(device);
                        dialog.dismiss();
                    }
                });

        // The body layout supplies the message text view and the PIN field that are looked up
        // after show.
        pairingDialog.inflateBodyView(R.layout.popup_common_textview_edittext);

        if (!pairingDialog.isShowing()) {
            // A failure to show is caught and logged instead of ending the activity; the body
            // setup below runs either way.
            try {
                pairingDialog.show();
            } catch (Exception e) {
                Log.e(TAG, "fail to show dialog : " + e);
            }
        }

        // pinEditText is reassigned here, so the OK button and setParingPin both work on this
        // dialog's field.
        pinEditText = (EditText) pairingDialog.findViewById(R.id.body_editText);
        TextView tv = (TextView) pairingDialog.findViewById(R.id.body_textview);
        // The body message is formatted with the device's name.
        tv.setText(getString(R.string.setting_btconnection_paring_request_body, device.getDeviceName()));


        // Posting defers the soft keyboard request to a later pass of the UI thread, after the
        // dialog has been shown; SHOW_IMPLICIT asks for the keyboard without forcing it.
        pinEditText.post(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(pairingDialog.getContext().INPUT_METHOD_SERVICE);

                if (imm != null) {
                    imm.showSoftInput(pinEditText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public void setParingPin(String paringPin) {
        // A null PIN, or one before any pairing dialog exists, is ignored.
        if ((null != paringPin) && (null != pinEditText)) {
            pinEditText.setText(paringPin);
            pinEditText.setSelection(paringPin.length()); // Move the cursor to the end of string
        }
    }

    @Override
    public void dissmissPopup() {
        // Does nothing before any dialog exists or when the latest one is already closed, which
        // lets onDestroy call it unconditionally.
        if ((null != pairingDialog) && pairingDialog.isShowing()) {
            pairingDialog.dismiss();
        }
    }

    // Sets up the adapters and click listener of the paired and available device lists
    private void initDeviceLists() {
        // Both lists use the same row layout and share one click listener, which tells them apart
        // by view id.
        pairedDevicesAdapter = new SettingBtConnectionDeviceListAdapter(this, R.layout.item_setting_btconnection_device);
        pairedDevicesListView.setAdapter(pairedDevicesAdapter);
        pairedDevicesListView.setOnItemClickListener(itemClickListener);

        availableDevicesAdapter = new SettingBtConnectionDeviceListAdapter(this,
                R.layout.item_setting_btconnection_device);
        availableDevicesListView.setAdapter(availableDevicesAdapter);
        availableDevicesListView.setOnItemClickListener(itemClickListener);
    }

    /**
     * Assigned as a field initializer, so it already exists when onCreate calls initDeviceLists.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is taken from the tapped list's own adapter at the clicked position.
            SettingBtConnectionDeviceItem item = (SettingBtConnectionDeviceItem) ((ListView) parent).getAdapter().getItem(position);

            // Paired rows go to connectDevice and available rows go to startParing; a click from
            // any other view is ignored.
            if (parent.getId() == R.id.lsvPaireDevices) {
                presenter.connectDevice(item);
            } else if (parent.getId() == R.id.lsvAvailableDevices) {
                presenter.startParing(item);
            }
        }
    };

    private void notifyAdapterChanged(final ArrayAdapter adapter) {

        // runOnUiThread runs the refresh immediately when already on the UI thread and otherwise
        // posts it there, because list views must be redrawn on that thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
