/*
 * Wraps a Google Maps instance and keeps markers keyed by title in two maps: one for ordinary
 * markers and one for vehicle markers, which start hidden. Adding a marker under a title already
 * in use first removes the old marker from the map, so each title keeps one live marker.
 * showMarker swaps visibility: it hides the ordinary marker with that title, shows the vehicle
 * marker with that title, and animates the camera to the place. Map and marker taps are redirected
 * to open the info window of a visible vehicle marker, whose view is supplied by
 * showDetailInfoWindowOnMap.
 */
package com.samsung.android.app.autohub.common.winset.geomap;

import android.graphics.Bitmap;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.samsung.android.app.autohub.common.interfaces.GoogleMapInfoWindowClickListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GeoMap {

    private GoogleMapInfoWindowClickListener infoWindowClickListener;
    private GoogleMap map;
    /**
     * Ordinary markers, keyed by the same string that is set as each marker's title.
     */
    private HashMap<String, Marker> markers;
    /**
     * Vehicle markers, kept apart from markers; they are added hidden and made visible only by
     * updateMarkerVisibility.
     */
    private HashMap<String, Marker> vehicleMarkers;

    public GeoMap(GoogleMap map) {
        // When map is null, both marker maps stay unset; most public methods return early in that
        // case.
        if (map != null) {
            this.map = map;

            if (this.markers == null) {
                this.markers = new HashMap<>();
            }

            if (this.vehicleMarkers == null) {
                this.vehicleMarkers = new HashMap<>();
            }
        }
    }

    /**
     * Replaces both click handlers, so tapping the map or any marker opens the visible vehicle
     * marker's info window.
     */
    public void setBlockMarkerClickEvent() {
        if (this.map != null) {
            // remove default info windows event.
            this.map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    showVehicleInfoWindow();
                }
            });

            this.map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    showVehicleInfoWindow();
                    // Returning true consumes the click, so the map's default behavior of
                    // centering on the tapped marker and opening its own window does not run.
                    return true;
                }
            });
        }
    }

    /**
     * Integer overload; the float overload below accepts fractional zoom levels.
     */
    public void showGoogleMap(LatLng latLng, int zoom) {
        if (this.map != null) {
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        if (this.map != null) {
            this.map.getUiSettings().setRotateGesturesEnabled(enabled);
        }
    }

    public void showGoogleMap(LatLng latLng, float zoom) {
        if (this.map != null) {
            this.map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * A title that is already in use replaces the old marker, both on the map and in markers.
     */
    public void addMarkerOnMap(LatLng latLng, boolean flat, int icon, float anchorX, float anchorY, String title, boolean visible) {
        if (this.map != null) {
            Marker beforeMarker = this.markers.get(title);
            if (beforeMarker != null) {
                beforeMarker.remove();
                this.markers.remove(title);
            }

            Marker newMarker;
            newMarker = this.map.addMarker(
                    new MarkerOptions()
                    .position(latLng)
                    .flat(flat)
                    .icon(BitmapDescriptorFactory.fromResource(icon))
                    .anchor(anchorX, anchorY)
            );

            newMarker.setTitle(title);
            newMarker.setVisible(visible);

            this.markers.put(title, newMarker);
        }
    }

    /**
     * Vehicle markers are always created hidden; showMarker is what makes one visible.
     */
    public void addMarkerOnMapForVehicleLocation(LatLng latLng, boolean flat, int icon, float anchorX, float anchorY, String title) {
        if (this.map != null) {
            Marker beforeMarker = this.vehicleMarkers.get(title);
            if (beforeMarker != null) {
                beforeMarker.remove();
                this.vehicleMarkers.remove(title);
            }

            Marker newMarker;
            newMarker = this.map.addMarker(
                    new MarkerOptions()
                            .position(latLng)
                            .flat(flat)
                            .icon(BitmapDescriptorFactory.fromResource(icon))
                            .anchor(anchorX, anchorY)
            );

            newMarker.setTitle(title);
            newMarker.setVisible(false);

            this.vehicleMarkers.put(title, newMarker);
        }
    }

    /**
     * Same as the resource overload, but the icon is taken from a Bitmap.
     */
    public void addMarkerOnMapForVehicleLocation(LatLng latLng, boolean flat, Bitmap icon, float anchorX, float anchorY, String title) {
        if (this.map != null) {
            Marker beforeMarker = this.vehicleMarkers.get(title);
            if (beforeMarker != null) {
                beforeMarker.remove();
                this.vehicleMarkers.remove(title);
            }

            Marker newMarker;
            newMarker = this.map.addMarker(
                    new MarkerOptions()
                            .position(latLng)
                            .flat(flat)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon))
                            .anchor(anchorX, anchorY)
            );

            newMarker.setTitle(title);
            newMarker.setVisible(false);

            this.vehicleMarkers.put(title, newMarker);
        }
    }

    /**
     * The old marker is removed from the map, and put overwrites its entry under the same title.
     */
    public void addMarkerOnMapForBitmap(LatLng latLng, boolean flat, Bitmap icon, float anchorX, float anchorY, String title, boolean visible) {
        if (this.map != null) {
            Marker beforeMarker = this.markers.get(title);
            if (beforeMarker != null) {
                beforeMarker.remove();
            }

            Marker newMarker;
            newMarker = this.map.addMarker(
                    new MarkerOptions()
                            .position(latLng)
                            .flat(flat)
                            .icon(BitmapDescriptorFactory.fromBitmap(icon))
                            .anchor(anchorX, anchorY)
            );

            newMarker.setTitle(title);
            newMarker.setVisible(visible);

            this.markers.put(title, newMarker);
        }
    }

    /**
     * Needs an ordinary marker with this title, because animateToMarker reads its position.
     */
    public void showMarker(String title) {
        Marker marker = this.markers.get(title);

        updateMarkerVisibility(title);
        animateToMarker(marker);
    }

    public void addCircleOnMap(CircleOptions circleOptions) {
        if (this.map != null) {
            this.map.addCircle(circleOptions);
        }
    }

    public void addTracksOnMap(List<LatLng> tracks, float width, int color) {
        if (this.map != null) {
            // geodesic(true) draws each segment along the shortest path on the Earth's surface
            // instead of a straight line on the screen.
            this.map.addPolyline(new PolylineOptions().addAll(tracks).width(width).color(color).geodesic(true));
        }
    }

    /**
     * Clears the two maps along with the map itself, so no Marker references remain after
     * map.clear removes every shape.
     */
    public void clearMap() {
        if (this.map != null) {
            this.markers.clear();
            this.vehicleMarkers.clear();
            this.map.clear();
        }
    }

    /**
     * Animates rather than jumps, centering on the marker at zoom level 16.
     */
    private void animateToMarker(Marker marker) {
        LatLng location = marker.getPosition();

        this.map.animateCamera(CameraUpdateFactory.newLatLngZoom(location, 16));
    }

    /**
     * Opens the first visible vehicle marker found in HashMap order; after showMarker, at most one
     * vehicle marker is visible, so the choice is fixed.
     */
    private void showVehicleInfoWindow() {
        Iterator<Marker> iter = this.vehicleMarkers.values().iterator();
        while (iter.hasNext()) {
            Marker vehicleMarker = iter.next();
            if (vehicleMarker.isVisible()) {
                vehicleMarker.showInfoWindow();
                break;
            }
        }
    }

    /**
     * Fits the camera to the visible ordinary markers: a single marker gives a centered update at
     * zoom 16, and several give their bounds with 300 pixels of padding. At least one marker has
     * to be visible, because build throws when nothing was included.
     */
    private void zoomToMarkers() {
        LatLng location = null;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int count = 0;

        Iterator<Marker> iter = this.markers.values().iterator();
        while (iter.hasNext()) {
            Marker marker = iter.next();
            if (marker.isVisible()) {
                location = marker.getPosition();
                builder.include(location);
                ++count;
            }
        }

        LatLngBounds bounds = builder.build();

        final CameraUpdate cameraUpdate;
        if (count == 1) {
            LatLng targetLocation = location;
            cameraUpdate = CameraUpdateFactory.newLatLngZoom(targetLocation, 16);
        } else {
            int padding = 300;
            cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        }

        // A bounds update given without view size needs the map to be laid out, so the camera move
        // waits for the loaded callback.
        this.map.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                map.animateCamera(cameraUpdate);
            }
        });
    }

    /**
     * The ordinary marker with the title is hidden and all other ordinary markers are shown; the
     * vehicle marker with the title is shown and all other vehicle markers are hidden.
     */
    private void updateMarkerVisibility(String title) {
        Iterator<Marker> iter = this.markers.values().iterator();
        while (iter.hasNext()) {
            Marker updateMarker = iter.next();
            if (updateMarker.getTitle().equals(title)) {
                updateMarker.setVisible(false);
            } else {
                if (!updateMarker.isVisible()) {
                    updateMarker.setVisible(true);
                }
            }
        }

        iter = this.vehicleMarkers.values().iterator();
        while (iter.hasNext()) {
            Marker updateMarker = iter.next();
            if (updateMarker.getTitle().equals(title)) {
                updateMarker.setVisible(true);
            } else {
                if (updateMarker.isVisible()) {
                    updateMarker.setVisible(false);
                }
            }
        }
    }

    /**
     * Installs an adapter that returns infoWindow for every marker, then opens it on the vehicle
     * marker with this title; it does nothing if no vehicle marker has that title.
     */
    public void showDetailInfoWindowOnMap(final View infoWindow, String title) {
        Marker updateMarker = this.vehicleMarkers.get(title);

        if (updateMarker != null) {
            this.map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    return infoWindow;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    // Not consulted, because getInfoWindow returns a non-null view that replaces
                    // the whole window.
                    return null;
                }
            });

            updateMarker.showInfoWindow();
        }
    }
}
