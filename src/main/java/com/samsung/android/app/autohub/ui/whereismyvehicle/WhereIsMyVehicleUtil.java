/*
 * Static helpers for the vehicle location screens: reverse geocoding to an address string, a
 * density-scaled map height, the driving or parked label, a downloaded static map image, bitmap
 * rotation, a Google Play services check, the last-updated label and lenient string-to-double
 * parsing. Each method stands on its own, holds no state and needs no particular call order.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.samsung.android.app.autohub.R;
import com.samsung.autohub.winsetlib.chart.util.DateTimeFormat;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class WhereIsMyVehicleUtil {
    private static final String STATUS_ON = "ON";
    private static final int MAP_HEIGHT_SMALL = 90;
    private static final int MAP_HEIGHT_LARGE = 103;
    private static final int MAP_SNAPSHOT_WIDTH = 400;
    private static final int MAP_SNAPSHOT_HEIGHT = 160;
    /**
     * Asks the platform Geocoder, in the default locale, for at most one result and joins up to
     * three of its lines. With no results it returns "lat, lon", e.g. "37.5, 127.0"; any exception
     * is printed and the method returns null.
     */
    public static String getLocationAddress(Context activity, double latitude, double longitude) {
        String address = null;

        try {
            Geocoder gcd = new Geocoder(activity, Locale.getDefault());
            List<Address> addresses = gcd.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                address = joinAddressLines(addresses);
            } else {
                address = latitude + ", " + longitude;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Converts a base height in dp to pixels as height × densityDpi / 160. A density of exactly
     * 3.5 uses 103, e.g. 103 × 560 / 160 = 360.5, truncated to 360; every other density uses 90,
     * e.g. 90 × 480 / 160 = 270.
     */
    public static int getMapViewHeight(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.density == 3.5f?
                (int) (MAP_HEIGHT_LARGE * ( (float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT)) :
                (int) (MAP_HEIGHT_SMALL * ( (float) displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static String getVehicleStatus(Context context, String status) {
        if (STATUS_ON.equals(status)) {
            return context.getString(R.string.vehicle_location_driving);
        } else {
            return context.getString(R.string.vehicle_location_parked);
        }
    }

    private static String joinAddressLines(List<Address> addresses) {
        int showNumberOfLines = 3;
        StringBuilder stringBuilder = new StringBuilder();

        int totalLength = addresses.size();

        if (totalLength > 0) {
            for (int i = 0; i < showNumberOfLines; i++) {
                String temp = addresses.get(0).getAddressLine(i);
                if (temp != null) {
                    if (stringBuilder.length() == 0) {
                        stringBuilder.append(temp);
                    } else {
                        stringBuilder.append(", " + temp);
                    }
                }
            }
        }

        return stringBuilder.toString();
    }

    /**
     * Requests a 400x160 static map image at zoom 16, centred on the coordinates, with the API key
     * from resources. It returns the decoded bitmap, or null when the download fails or the data
     * is not an image. Its network I/O blocks, so it must run off the main thread.
     */
    public static Bitmap mapSnapShot(Context context, double latitude, double longitude) {
        HttpURLConnection httpURLConnection = null;
        String strUrl = "https://maps.google.com/maps/api/staticmap?" +
                "center=" + String.valueOf(latitude) + "," + String.valueOf(longitude) +
                "&zoom=16" +
                "&size=" + String.valueOf(MAP_SNAPSHOT_WIDTH) + "x" + String.valueOf(MAP_SNAPSHOT_HEIGHT) +
                "&sensor=false" + "&key=" +
                context.getResources().getString(R.string.google_maps_key);

        URL url = null;
        try {
            url = new URL(strUrl);
        } catch (MalformedURLException e) {
            Log.d("VehicleLocation", "httpURLConnection is fail..." + e.toString());
            e.printStackTrace();
            url = null;
        }

        BufferedInputStream bis = null;
        Bitmap snapShot = null;

        try {
            httpURLConnection = (HttpURLConnection) url.openConnection();

            bis = new BufferedInputStream(httpURLConnection.getInputStream());
            if (bis == null) {
                Log.d("VehicleLocation", "inputStream is null...");
            }

            snapShot = BitmapFactory.decodeStream(bis);
            if (snapShot == null) {
                Log.d("VehicleLocation", "snapShot is null...");
            }

            bis.close();

        } catch (IOException e) {
            Log.d("VehicleLocation", "BufferedInputStream is fail..." + e.toString());
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }

        return snapShot;
    }

    /**
     * Rotates by direction degrees; with a matrix, createBitmap enlarges the output to fit the
     * rotated bounds, e.g. a 40x60 icon at 90 becomes 60x40, and true enables filtering.
     */
    public static Bitmap getRotatedBitmap(Bitmap bitmap, int direction) {
        Matrix mat = new Matrix();
        mat.postRotate(direction);

        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), mat, true);

        return rotateBitmap;
    }

    /**
     * Any result other than SUCCESS, such as missing, outdated or disabled services, gives false.
     */
    public static boolean IsGooglePlayServicesAvailable(Context context) {
        int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);

        if (ConnectionResult.SUCCESS == resultCode) {
            return true;
        }

        return false;
    }

    public static String getCurrentUpdateTime(Context context) {
        String lastTime = DateTimeFormat.get24and12TimeFormat(Calendar.getInstance().getTimeInMillis());
        String lastUpdated = context.getResources().getString(R.string.vehicle_location_last_updated);
        lastUpdated = lastUpdated + " ";
        lastUpdated = lastUpdated + lastTime;
        return lastUpdated;
    }

    /**
     * null or empty text gives 0.0; other text goes to Double.valueOf, which throws
     * NumberFormatException for non-numeric input such as "abc".
     */
    public static Double convertToDouble(String value) {
        if (value == null || TextUtils.isEmpty(value)) {
            return 0.0;
        } else {
            return Double.valueOf(value);
        }
    }
}
