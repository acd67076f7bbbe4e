/*
 * View side of the geofence map screen; shows or hides a progress circle.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface GeoFencingMapView extends BaseView {
    void showProgressCircle(boolean b);
}
