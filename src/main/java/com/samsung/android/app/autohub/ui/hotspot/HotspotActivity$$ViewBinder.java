/*
 * Copies the hotspot screen's views from the layout into HotspotActivity's fields and wires two
 * click handlers, so the activity's @Bind and @OnClick members hold live views once
 * ButterKnife.bind runs in its onCreate. bind() looks up each view by resource id and casts it to
 * the field's type. unbind() releases the fields again.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

/**
 * The generic bound lets one binder serve HotspotActivity and any subclass of it, with every field
 * written through the target reference.
 */
public class HotspotActivity$$ViewBinder<T extends com.samsung.android.app.autohub.ui.hotspot.HotspotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in the field right after
    // it is found.
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted text names the
    // field or method in that error, so a renamed or removed view shows up at bind time.
    view = finder.findRequiredView(source, R.id.connectedDeviceList, "field 'connectedDeviceListLayout'");
    target.connectedDeviceListLayout = finder.castView(view, R.id.connectedDeviceList, "field 'connectedDeviceListLayout'");
    view = finder.findRequiredView(source, R.id.hotspot_connecteddevices_layout, "field 'connectedDevicesLayout'");
    target.connectedDevicesLayout = finder.castView(view, R.id.hotspot_connecteddevices_layout, "field 'connectedDevicesLayout'");
    view = finder.findRequiredView(source, R.id.hotspot_help_desc_layout, "field 'helpDescLayout'");
    target.helpDescLayout = finder.castView(view, R.id.hotspot_help_desc_layout, "field 'helpDescLayout'");
    view = finder.findRequiredView(source, R.id.howtoconnectDescription, "field 'howtoconnectDescription'");
    target.howtoconnectDescription = finder.castView(view, R.id.howtoconnectDescription, "field 'howtoconnectDescription'");
    view = finder.findRequiredView(source, R.id.hotspot_disabled_help_desc_layout, "field 'disabledHelpDescLayout'");
    target.disabledHelpDescLayout = finder.castView(view, R.id.hotspot_disabled_help_desc_layout, "field 'disabledHelpDescLayout'");
    view = finder.findRequiredView(source, R.id.hostpot_on_off_switch_container, "field 'hotspotOnOffSwitchContainer'");
    target.hotspotOnOffSwitchContainer = finder.castView(view, R.id.hostpot_on_off_switch_container, "field 'hotspotOnOffSwitchContainer'");
    view = finder.findRequiredView(source, R.id.hostpot_on_off_switch, "field 'hotspotOnOffSwitch'");
    target.hotspotOnOffSwitch = finder.castView(view, R.id.hostpot_on_off_switch, "field 'hotspotOnOffSwitch'");
    view = finder.findRequiredView(source, R.id.hostpot_progress_circle, "field 'hotspotProgressCircle'");
    target.hotspotProgressCircle = finder.castView(view, R.id.hostpot_progress_circle, "field 'hotspotProgressCircle'");
    view = finder.findRequiredView(source, R.id.hostpot_on_off_textview, "field 'hotspotOnOffTextView'");
    target.hotspotOnOffTextView = finder.castView(view, R.id.hostpot_on_off_textview, "field 'hotspotOnOffTextView'");
    view = finder.findRequiredView(source, R.id.connecteddevice_nodevicetext, "field 'connecteddevice_nodevicetext'");
    target.connecteddevice_nodevicetext = finder.castView(view, R.id.connecteddevice_nodevicetext, "field 'connecteddevice_nodevicetext'");
    // The description names both the field and the click method because this one view serves both.
    view = finder.findRequiredView(source, R.id.hotspotpassword_textview, "field 'hotspotPasswordTextview' and method 'onClickHotspotpasswordTextView'");
    target.hotspotPasswordTextview = finder.castView(view, R.id.hotspotpassword_textview, "field 'hotspotPasswordTextview'");
    // ButterKnife's debouncing listener drops clicks that arrive too soon after an earlier one, so
    // a double tap opens the password dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHotspotpasswordTextView();
      }
    });
    view = finder.findRequiredView(source, R.id.hotspotssid_textview, "field 'hotspotSsidTextview'");
    target.hotspotSsidTextview = finder.castView(view, R.id.hotspotssid_textview, "field 'hotspotSsidTextview'");
    view = finder.findRequiredView(source, R.id.hotspot_howtodesc_textview, "field 'hotspotHowtodescTextview'");
    target.hotspotHowtodescTextview = finder.castView(view, R.id.hotspot_howtodesc_textview, "field 'hotspotHowtodescTextview'");
    view = finder.findRequiredView(source, R.id.hotspot_help_desc_textview, "field 'hotspohelpdescTextview'");
    target.hotspohelpdescTextview = finder.castView(view, R.id.hotspot_help_desc_textview, "field 'hotspohelpdescTextview'");
    // This view has no field, only a click handler, so it is found but never cast or stored.
    view = finder.findRequiredView(source, R.id.hotspot_on_off_layout, "method 'onClickHotspotOnOffLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickHotspotOnOffLayout();
      }
    });
  }

  /**
   * Only the fields are cleared. The click listeners set in bind() stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    // Nulling each field lets the bound views be garbage-collected while the target object lives
    // on.
    target.connectedDeviceListLayout = null;
    target.connectedDevicesLayout = null;
    target.helpDescLayout = null;
    target.howtoconnectDescription = null;
    target.disabledHelpDescLayout = null;
    target.hotspotOnOffSwitchContainer = null;
    target.hotspotOnOffSwitch = null;
    target.hotspotProgressCircle = null;
    target.hotspotOnOffTextView = null;
    target.connecteddevice_nodevicetext = null;
    target.hotspotPasswordTextview = null;
    target.hotspotSsidTextview = null;
    target.hotspotHowtodescTextview = null;
    target.hotspohelpdescTextview = null;
  }
}
