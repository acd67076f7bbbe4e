/*
 * Attaches the Bluetooth connection screen's views to its activity. bind looks up five views by id
 * in the source layout: the available and paired device lists, the two divider layouts and the
 * scan progress bar. It casts each view to its field's type, and unbind sets the same five fields
 * to null.
 */
package com.samsung.android.app.autohub.ui.settings.btconnection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.samsung.android.app.autohub.R;

public class SettingBtConnectionActivity$$ViewBinder<T extends SettingBtConnectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout missing any of these ids makes ButterKnife fail with
    // the quoted field name rather than leave the field null.
    view = finder.findRequiredView(source, R.id.lsvAvailableDevices, "field 'availableDevicesListView'");
    target.availableDevicesListView = finder.castView(view, R.id.lsvAvailableDevices, "field 'availableDevicesListView'");
    view = finder.findRequiredView(source, R.id.lsvPaireDevices, "field 'pairedDevicesListView'");
    target.pairedDevicesListView = finder.castView(view, R.id.lsvPaireDevices, "field 'pairedDevicesListView'");
    view = finder.findRequiredView(source, R.id.layoutPairedDevicesDivider, "field 'pairedDevicesDividerLayout'");
    target.pairedDevicesDividerLayout = finder.castView(view, R.id.layoutPairedDevicesDivider, "field 'pairedDevicesDividerLayout'");
    view = finder.findRequiredView(source, R.id.layoutAvailableDevicesDivider, "field 'availaDevicesDividerLayout'");
    target.availaDevicesDividerLayout = finder.castView(view, R.id.layoutAvailableDevicesDivider, "field 'availaDevicesDividerLayout'");
    view = finder.findRequiredView(source, R.id.progressScanning, "field 'scanningProgress'");
    target.scanningProgress = finder.castView(view, R.id.progressScanning, "field 'scanningProgress'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the views once the binding is
    // released.
    target.availableDevicesListView = null;
    target.pairedDevicesListView = null;
    target.pairedDevicesDividerLayout = null;
    target.availaDevicesDividerLayout = null;
    target.scanningProgress = null;
  }
}
