/*
 * Renders the device state card from the current device's state. Each bind builds a
 * DeviceStatusDashboardItemModel and uses it to show or hide the icon, title, description, button
 * row, hotspot card and geofence card. Button and card actions write dismissal flags to the
 * "device_status" preferences or ask the service to turn GPS on, then rebind. updateDashboardItem
 * starts independent device-info and GPS-status requests; each success updates the card and
 * reports completion to the base class. The last dashboard lifecycle state decides whether binds
 * from the adapter take effect.
 */
package com.samsung.android.app.autohub.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.autohub.winsetlib.chart.util.DateTimeFormat;

import java.util.Calendar;

public class DeviceStateDashboardItem extends BaseDashboardItem {

    private static final String LOG_TAG = DeviceStateDashboardItem.class.getSimpleName();
    /**
     * Starts as ONRESUME so the first adapter bind renders. onDashboardLifeCycleChanged updates
     * it.
     */
    private int lifeCycleState = DashboardLifeCycleState.ONRESUME;
    private ManagerGroup managerGroup;

    public DeviceStateDashboardItem(View view, int viewType) {
        super(view, viewType);
        // The view's context must be an Activity whose Application implements
        // AutoHubApplicationInterface; otherwise the casts throw ClassCastException.
        managerGroup = ((AutoHubApplicationInterface) ((Activity) view.getContext()).getApplication()).getManagerGroup();
    }

    /**
     * Inflates nothing: it fills the inherited holder with the current state and time, then
     * returns it.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        bindDeviceState();
        updateLastUpdatedText();
        return viewHolder;
    }

    /**
     * A new model is built from the device on every call, so each rebind reflects the latest
     * device state. Any view missing from the layout is skipped.
     */
    private void bindDeviceState() {
        String deviceState = managerGroup.getConnectAutoInfoManager().getDevice().getDeviceState();
        Log.d(LOG_TAG, "DeviceStatusDashboardItemModel deviceState :" + deviceState);
        DeviceStatusDashboardItemModel deviceStatusDashboardItemModel =
                new DeviceStatusDashboardItemModel(managerGroup.getConnectAutoInfoManager().getDevice(),
                        viewHolder.itemView.getContext());

        Context context = viewHolder.itemView.getContext();
        ImageView iconImageView = (ImageView) viewHolder.itemView.findViewById(R.id.dashboard_device_state_icon);
        if (iconImageView != null) {
            // -1 from the model means hide, and the same rule applies to the title and button row
            // below.
            if (deviceStatusDashboardItemModel.getIconId() == -1) {
                iconImageView.setVisibility(View.GONE);
            } else {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(deviceStatusDashboardItemModel.getIconId());
            }
        }

        TextView titleTextView = (TextView) viewHolder.itemView.findViewById(R.id.dashboard_device_state_title);
        if (titleTextView != null) {
            if (deviceStatusDashboardItemModel.getTitleTextId() == -1) {
                titleTextView.setVisibility(View.GONE);
            } else {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(context.getString(deviceStatusDashboardItemModel.getTitleTextId()));
                // The accessibility description puts the app's full name in front of the title.
                titleTextView.setContentDescription(context.getString(R.string.app_name_full) + " " +
                        context.getString(deviceStatusDashboardItemModel.getTitleTextId()));
            }
        }

        TextView descriptionTextView = (TextView) viewHolder.itemView.findViewById(R.id.dashboard_device_state_description);
        if (descriptionTextView != null) {
            if (deviceStatusDashboardItemModel.isDescriptionVisible()) {
                descriptionTextView.setVisibility(View.VISIBLE);
                descriptionTextView.setText(context.getString(deviceStatusDashboardItemModel.getDescriptionTextId()));
            } else {
                descriptionTextView.setVisibility(View.GONE);
            }
        }

        LinearLayout buttonLayout = (LinearLayout) viewHolder.itemView.findViewById(R.id.dashboard_device_state_button_layout);
        if (buttonLayout != null) {
            // Any value other than -1 shows the row, but only 1 wires the buttons. Another value,
            // such as 2, shows the row with whatever labels and listeners it already had.
            if (deviceStatusDashboardItemModel.getButtonLayout() == -1) {
                buttonLayout.setVisibility(View.GONE);
            } else {
                buttonLayout.setVisibility(View.VISIBLE);
                if (deviceStatusDashboardItemModel.getButtonLayout() == 1) {
                    setupButtonLayout(buttonLayout);
                }
            }
        }

        FrameLayout hotspotCardLayout = (FrameLayout) viewHolder.itemView.findViewById(R.id.dashboard_device_state_hotspot_card_layout);
        if (hotspotCardLayout != null) {
            // The hotspot card appears only when the model's recommendation card is 1.
            if (deviceStatusDashboardItemModel.getRecommendationCard() == 1) {
                hotspotCardLayout.setVisibility(View.VISIBLE);
                setupHotspotCard(hotspotCardLayout);
            } else {
                hotspotCardLayout.setVisibility(View.GONE);
            }
        }

        FrameLayout geofenceCardLayout = (FrameLayout) viewHolder.itemView.findViewById(R.id.dashboard_device_state_geofence_card_layout);
        if (geofenceCardLayout != null) {
            SharedPreferences prefs = viewHolder.itemView.getContext().getSharedPreferences(
                    "device_status", Context.MODE_PRIVATE);
            // The dismissal flag defaults to false, so the geofence card shows for recommendation
            // card 2 until it is dismissed.
            boolean isGeofenceDismissed = prefs.getBoolean("is_geofence_card_dismissed", false);
            if (deviceStatusDashboardItemModel.getRecommendationCard() == 2 && !isGeofenceDismissed) {
                geofenceCardLayout.setVisibility(View.VISIBLE);
                setupGeofenceCard(geofenceCardLayout);
            } else {
                geofenceCardLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Close stores is_gps_warning_dismissed and rebinds. commit() writes synchronously, so the
     * flag is saved before the model is rebuilt.
     */
    private void setupButtonLayout(LinearLayout layout) {
        Button leftButton = (Button) layout.findViewById(R.id.dashboard_device_state_left_button);
        leftButton.setText(R.string.button_close);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = viewHolder.itemView.getContext().getSharedPreferences(
                        "device_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_gps_warning_dismissed", true);
                editor.commit();
                bindDeviceState();
            }
        });

        Button rightButton = (Button) layout.findViewById(R.id.dashboard_device_state_right_button);
        rightButton.setText(R.string.button_turn_on);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the service to turn GPS on for the current device. Success sets the local
                // GPS flag to true and any failure sets it to false, whatever it was before, then
                // the card rebinds.
                managerGroup.getConnectedCarSDKManager().getDeviceControlService().
                        updateGPSStatus(new CallResultListener() {

                            @Override
                            public void onResponsed(ErrorResponse errorResponse, Object obj) {
                                handleGpsUpdateResult(errorResponse, (Void) obj);
                            }

                            public void handleGpsUpdateResult(ErrorResponse errorResponse, Void obj) {
                                Log.d(LOG_TAG, "DeviceStateDashboardItem, updateGPSStatusON: " + errorResponse);

                                if (errorResponse.isSuccess()) {
                                    managerGroup.getConnectAutoInfoManager().getDevice().setGPSStatus(true);
                                } else {
                                    managerGroup.getConnectAutoInfoManager().getDevice().setGPSStatus(false);
                                }

                                bindDeviceState();
                            }
                        }, managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId(), true);
            }
        });
    }

    /**
     * Tapping the card opens the hotspot screen without dismissing it. The close area stores
     * is_hotspot_card_dismissed and rebinds.
     */
    private void setupHotspotCard(FrameLayout layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openHotspotScreen();
            }
        });

        FrameLayout closeButtonLayout = (FrameLayout) layout
                .findViewById(R.id.dashboard_device_state_hotspot_card_close_touch_layout);
        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = viewHolder.itemView.getContext().getSharedPreferences(
                        "device_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_hotspot_card_dismissed", true);
                editor.commit();
                bindDeviceState();
            }
        });
    }

    /**
     * Both the card body and its close area set the geofence dismissal flag. The body then opens
     * the location screen without rebinding, while the close area rebinds and hides the card.
     */
    private void setupGeofenceCard(FrameLayout layout) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = viewHolder.itemView.getContext().getSharedPreferences(
                        "device_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_geofence_card_dismissed", true);
                editor.commit();
                openVehicleLocation();
            }
        });

        FrameLayout closeButtonLayout = (FrameLayout) layout
                .findViewById(R.id.dashboard_device_state_geofence_card_close_touch_layout);
        closeButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = viewHolder.itemView.getContext().getSharedPreferences(
                        "device_status", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("is_geofence_card_dismissed", true);
                editor.commit();
                bindDeviceState();
            }
        });
    }

    private void openHotspotScreen() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_HOT_SPOT");
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewHolder.itemView.getContext().startActivity(intent);
    }

    private void openVehicleLocation() {
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_VEHICLE_LOCATION");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewHolder.itemView.getContext().startActivity(intent);
    }

    /**
     * Stamps the device's clock time at the moment of the call, formatted by DateTimeFormat, after
     * the "last updated" label.
     */
    private void updateLastUpdatedText() {
        TextView lastUpdatedTextView = (TextView) viewHolder.itemView.findViewById(
                R.id.dashboard_device_state_last_updated);

        Calendar cal = Calendar.getInstance();

        String formatTime = DateTimeFormat.get24and12TimeFormat(cal.getTimeInMillis());

        lastUpdatedTextView.setText(R.string.vehicle_location_last_updated);
        lastUpdatedTextView.append(" " + formatTime);
    }

    /**
     * Every response refreshes the timestamp. Success rebinds and reports completion.
     * DEVICE_NOT_FOUND or NOTFOUND announces a restart event, clears the user and opens the splash
     * screen. Other errors only refresh the timestamp and report no completion, which leaves the
     * adapter's timed hide to clear the progress icon.
     */
    private void requestDeviceInfo() {
        managerGroup.getConnectAutoInfoManager().requestDeviceInfo(new DeviceStateResponseListener() {
            @Override
            public void onCompleted(ErrorResponse errorResponse) {
                updateLastUpdatedText();
                if (errorResponse.isSuccess()) {
                    bindDeviceState();
                    dashboardItemUpdateCompleted();
                } else if (errorResponse.getCode().equals(ErrorResponse.ResponseType.DEVICE_NOT_FOUND)
                        || errorResponse.getCode().equals(ErrorResponse.ResponseType.NOTFOUND)) {
                    managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_RESTART_CONNECT_AUTO_HUB);
                    managerGroup.getConnectAutoInfoManager().setUser(null);
                    Intent intent = new Intent("com.samsung.android.app.autohub.SPLASH");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    viewHolder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * Only a SUCCESS code stores the returned GPS state, rebinds and reports completion; any other
     * response is only logged.
     */
    private void requestGpsStatus() {
        managerGroup.getConnectedCarSDKManager().getDeviceManagingService().
                getDeviceGPSStatus(new CallResultListener() {

                    @Override
                    public void onResponsed(ErrorResponse errorResponse, Object obj) {
                        handleGpsStatusResponse(errorResponse, (GpsStatus) obj);
                    }

                    public void handleGpsStatusResponse(ErrorResponse errorResponse, GpsStatus gpsStatus) {
                        Log.e(LOG_TAG, "onResponsed() GpsStatus: "
                                + ((gpsStatus == null) ? "null" : gpsStatus.isEnabled()));

                        if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                            managerGroup.getConnectAutoInfoManager().getDevice().setGPSStatus(gpsStatus.isEnabled());
                            bindDeviceState();
                            // This and requestDeviceInfo both report completion on success, so one
                            // update can report twice.
                            dashboardItemUpdateCompleted();
                        }
                    }
                }, managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId());
    }

    /**
     * Nothing to release for this card.
     */
    @Override
    public void onDetachedViewHolder() {

    }

    /**
     * Binds only while the dashboard is resumed; in other lifecycle states the adapter's bind is
     * ignored.
     */
    @Override
    public void onBindViewHolder() {
        if (lifeCycleState == DashboardLifeCycleState.ONRESUME) {
            bindDeviceState();
        }
    }

    /**
     * The listener goes to the base class first. The two requests then run independently, and
     * their responses can arrive in either order.
     */
    @Override
    public void updateDashboardItem(DashboardItemUpdateListener updateListener) {
        super.updateDashboardItem(updateListener);
        Log.d(LOG_TAG, "updateDashboardItem");
        requestDeviceInfo();
        requestGpsStatus();
    }

    /**
     * Entering ONRESUME binds at once, before the state is recorded. Any other state is only
     * recorded and stops later adapter binds.
     */
    @Override
    public void onDashboardLifeCycleChanged(int lifeCycle) {
        if (lifeCycle == DashboardLifeCycleState.ONRESUME) {
            bindDeviceState();
        }

        lifeCycleState = lifeCycle;
    }
}
