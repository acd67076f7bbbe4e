package com.samsung.android.app.autohub.host;

import android.location.Address;
import android.location.Location;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The phone's geocoding service as the host plays it, from a small table of places: a position
 * reads as the nearest place within {@link #RANGE_METERS}, a name finds the places whose address
 * holds it. A test fills the table with {@link #put}; the start reads places.txt of its seed
 * folder (-Dstart.seed), one {@code latitude,longitude,address} a line. A shadow, listed in
 * robolectric.properties.
 */
@Implements(android.location.Geocoder.class)
public class Geocoder {

    static final float RANGE_METERS = 2000;
    private static final List<Address> PLACES = new ArrayList<>();
    private static boolean seeded;

    /** Adds a place to the table. */
    public static synchronized void put(double latitude, double longitude, String line) {
        Address a = new Address(Locale.getDefault());
        a.setLatitude(latitude);
        a.setLongitude(longitude);
        a.setAddressLine(0, line);
        PLACES.add(a);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        float[] meters = new float[1];
        float nearest = RANGE_METERS;
        for (Address a : places()) {
            Location.distanceBetween(latitude, longitude, a.getLatitude(), a.getLongitude(), meters);
            if (meters[0] <= nearest) {
                nearest = meters[0];
                found.clear();
                found.add(a);
            }
        }
        return found;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        for (Address a : places()) {
            if (found.size() < maxResults && a.getAddressLine(0).toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) {
                found.add(a);
            }
        }
        return found;
    }

    private static synchronized List<Address> places() throws IOException {
        File file = new File(System.getProperty("start.seed", ""), "places.txt");
        if (!seeded && file.isFile()) {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.split(",", 3);
                if (f.length == 3) {
                    put(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()), f[2].trim());
                }
            }
        }
        seeded = true;
        return new ArrayList<>(PLACES);
    }

    @Resetter
    public static synchronized void reset() {
        PLACES.clear();
        seeded = false;
    }
}
