/*
 * Stand-in for Google Play services' maps API (com.google.android.gms.maps.model), which is not
 * served. Written from this project's callers; the map it belongs to keeps what the app adds so
 * that a test can read it back, turns taps into the app's map and marker clicks, and draws only the
 * open info window.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * A marker on a map. remove() takes it out of the collection of markers its map keeps.
 */
public final class Marker {

    /**
     * What the map does when a marker asks for its info window.
     */
    public interface Host {
        void showInfoWindow(Marker marker);
    }

    private final Collection<Marker> owner;
    private final Host host;
    private final LatLng position;
    private String title;
    private boolean visible = true;

    public Marker(MarkerOptions options, Collection<Marker> owner, Host host) {
        this.owner = owner;
        this.host = host;
        this.position = options.position;
    }

    public void remove() {
        owner.remove(this);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
