/*
 * Mutable holder for one location suggestion: its display text, a place id and its coordinates.
 * The adapter in this package filters and highlights on the location text only.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import com.google.android.gms.maps.model.LatLng;

public class GeoSet {
    private String location;
    private String placeId;
    private LatLng latLng;

    public String getLocation() {
        return location;
    }

    public String getPlaceId() {
        return placeId;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setPlaceId(String placeId) {
        this.placeId = placeId;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }
}
