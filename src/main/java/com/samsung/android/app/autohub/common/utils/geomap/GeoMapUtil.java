/*
 * Turns coordinates into map images and readable addresses. The two snapshot methods build a
 * static map request URL from center, zoom, size and key, fetch it over HTTP and decode the body
 * into a Bitmap, returning null when the fetch or decode fails; geocodeMapSnapShot can also
 * overlay a circle outlined by getCirclePoints. getAddressFromPosition checks an optional
 * GeoLocationDB cache, then asks the platform Geocoder with retries, and falls back to
 * fetchAddressOnline only after the last attempt throws. That fallback runs a geocoding web
 * request on a GeocodeThread, and any non-empty result is stored back into the cache.
 */
package com.samsung.android.app.autohub.common.utils.geomap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.GeoLocationDB;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoMapUtil {

	private static String TAG = "GeoMapUtil";
	/**
	 * Used by the overloads that omit the count and whenever a count of zero is passed.
	 */
	private static int defaultRetryCount = 3;

	public static Bitmap mapSnapShot(double lat, double lng,
			int width, int height, String providerAPIKey) {
		HttpURLConnection httpURLConnection = null;
		URL urlConnector = null;
		Bitmap snapShot = null;

		StringBuilder geoApiStrBuilder = new StringBuilder();

		geoApiStrBuilder.append("https://maps.google.com/maps/api/staticmap?");
		geoApiStrBuilder.append("center=").append(
				String.valueOf(lat) + ",").append(String.valueOf(lng));
		geoApiStrBuilder.append("&zoom=16");
		geoApiStrBuilder.append("&size=").append(
				String.valueOf(width + "x" + height));
		// Places a mid-sized red marker exactly on the center; the zoom here is fixed at 16.
		geoApiStrBuilder.append("&markers=size:mid|color:red|" + lat + "," + lng);
		geoApiStrBuilder.append("&sensor=false");
		geoApiStrBuilder.append("&key=" + providerAPIKey);

		try {
			urlConnector = new URL(geoApiStrBuilder.toString());
		} catch (MalformedURLException mue) {
			Log.d(TAG, "httpURLConnection is fail..." + mue.toString());
			mue.printStackTrace();
		}

		try {
			httpURLConnection = (HttpURLConnection) urlConnector
					.openConnection();
			BufferedInputStream inputStream = new BufferedInputStream(
					httpURLConnection.getInputStream());

			if (inputStream == null) {
				Log.d(TAG, "inputStream is null...");
			}

			// decodeStream returns null when the body is not a decodable image; the null is logged
			// and returned as is.
			snapShot = BitmapFactory.decodeStream(inputStream);
			if (snapShot == null) {
				Log.d(TAG, "snapShot is null...");
			}
			inputStream.close();

		} catch (IOException ioe) {
			Log.d(TAG, "BufferedInputStream is fail..." + ioe.toString());
			ioe.printStackTrace();
		} finally {
			httpURLConnection.disconnect();
		}
		return snapShot;
	}

	public static Bitmap geocodeMapSnapShot(double lat, double lng, double radius, float zoom,
	                               int width, int height, String providerAPIKey) {
		HttpURLConnection httpURLConnection = null;
		URL urlConnector = null;
		Bitmap snapShot = null;

		String encodedPoly = "";
		StringBuilder geoApiStrBuilder = new StringBuilder();

		// The circle is added only for a positive radius, taken in metres; otherwise encodedPoly
		// stays empty and the map has no overlay.
		if(radius > 0) {
			ArrayList<LatLng> latLngs = getCirclePoints(lat, lng, radius);
			if(latLngs.size() > 0){
				// PolyUtil.encode turns the 37 ring points into the compact encoded-polyline text
				// used by the path parameter.
				encodedPoly = "&path=color:0x0062BD61%7Cweight:1%7Cfillcolor:0x20AEFF4D%7Cenc:"
						+ PolyUtil.encode(latLngs);
			}
		}

		// intValue truncates toward zero, so a zoom of 15.7 requests level 15.
		int zoomLevel = new Float(zoom).intValue();
		geoApiStrBuilder.append("https://maps.google.com/maps/api/staticmap?");
		geoApiStrBuilder.append("center=").append(
				String.valueOf(lat) + ",").append(String.valueOf(lng));
		geoApiStrBuilder.append("&zoom=" + zoomLevel);
		geoApiStrBuilder.append("&size=").append(
				String.valueOf(width + "x" + height));
		geoApiStrBuilder.append(encodedPoly);
		geoApiStrBuilder.append("&sensor=false");
		geoApiStrBuilder.append("&key=" + providerAPIKey);

		try {
			urlConnector = new URL(geoApiStrBuilder.toString());
		} catch (MalformedURLException mue) {
			Log.d(TAG, "httpURLConnection is fail..." + mue.toString());
			mue.printStackTrace();
		}

		try {
			httpURLConnection = (HttpURLConnection) urlConnector
					.openConnection();
			BufferedInputStream inputStream = new BufferedInputStream(
					httpURLConnection.getInputStream());

			if (inputStream == null) {
				Log.d(TAG, "inputStream is null...");
			}

			snapShot = BitmapFactory.decodeStream(inputStream);
			if (snapShot == null) {
				Log.d(TAG, "snapShot is null...");
			}
			inputStream.close();

		} catch (IOException ioe) {
			Log.d(TAG, "BufferedInputStream is fail..." + ioe.toString());
			ioe.printStackTrace();
		} finally {
			httpURLConnection.disconnect();
		}
		return snapShot;
	}

	/**
	 * Returns points on a circle of the given radius in metres around the center, using the
	 * great-circle destination formula on a sphere of radius 6371 km.
	 */
	private static ArrayList<LatLng> getCirclePoints(double lat, double lng, double radius) {
		ArrayList<LatLng> circlePoints = new ArrayList<>();
		double radiusEarth = 6371; // kilometers
		// Angular distance in radians: 500 m gives 0.5 / 6371, about 7.85e-5.
		double distRatio = (radius/1000) / radiusEarth;
		double distRatioSine = Math.sin(distRatio);
		double distRatioCosine = Math.cos(distRatio);

		double lat1 = (lat * Math.PI) / 180; // degrees to radians
		double lon1 = (lng * Math.PI) / 180;
		double sinLat1 = Math.sin(lat1);
		double cosLat1 = Math.cos(lat1);

		// Bearings 0 to 360 in steps of 10 give 37 points; the first and last coincide, closing
		// the ring.
		for (int i = 0; i < 361; i+=10) {
			double tc = (i * Math.PI) / 180;
			// At bearing 0 this reduces to lat1 plus the angular distance, so with 500 m the point
			// lies about 0.0045 degrees due north.
			double y = Math.asin(sinLat1 * distRatioCosine + cosLat1 * distRatioSine * Math.cos(tc));
			double x = lon1 + Math.atan2(Math.sin(tc) * distRatioSine * cosLat1, distRatioCosine - sinLat1 * Math.sin(y));
			y = (y * 180) / Math.PI;
			x = (x * 180) / Math.PI;

			LatLng point = new LatLng(y, x);
			circlePoints.add(point);
		}
		return circlePoints;
	}

	/**
	 * This method is to get geo address with given lat/lon
	 *
	 * @param context context used for the geocoder
	 * @param lat latitude
	 * @param lon longitude
	 *
	 * @return string value
	 */
	public static String getAddressFromPosition(Context context, double lat, double lon) {
		return getAddressFromPosition(context, lat, lon, null, defaultRetryCount);
	}

	public static String getAddressFromPosition(Context context, double lat, double lon, GeoLocationDB db) {
		return getAddressFromPosition(context, lat, lon, db, defaultRetryCount);
	}


	/**
	 * Synchronized on the class, so concurrent lookups run one at a time, including any network
	 * fallback.
	 */
	public synchronized static String getAddressFromPosition(Context context, double lat, double lon, GeoLocationDB db, int retryCount) {
		int retry = 0;

		// Zero means the default of three attempts; a negative count skips the loop, so only a
		// cached value can be returned.
		if (retryCount == 0) {
			retryCount = defaultRetryCount;
		}

		String address = "";

		// Cache entries are keyed by the coordinates and the default locale string, so a locale
		// change misses earlier entries.
		if (db != null) {
			address = db.getGeoLocationAddress(lat, lon, Locale.getDefault().toString());
			if (!address.isEmpty())
				return address;
		}

		while (retry < retryCount) {
			try {
				// Asks for at most one result; a call that returns ends the loop even when the
				// list is empty, leaving the address empty without the online fallback.
				List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(lat, lon, 1);
				if (addresses.size() > 0) {
					address = joinAddressLines(addresses);
				}
				break;
			} catch (Exception e) {
				Log.d(TAG, e.toString() + " retry Count : " + retry);
			}
			// Only a failure on the final attempt triggers the web lookup: with three attempts,
			// attempts 0 and 1 just log and retry, and attempt 2 falls back.
			if (retry == retryCount - 1) {
				address = fetchAddressOnline(context, lat, lon);
			}
			retry++;
		}

		// Empty results are not cached, so a later call repeats the lookups.
		if (db != null && !address.isEmpty()) {
			db.setGeoLocationAddress(lat, lon, Locale.getDefault().toString(), address);
		}

		return address;
	}

	/**
	 * Joins up to the first three lines of the first address with a comma and space, skipping
	 * absent lines: "1 Main St" and "Springfield" give "1 Main St, Springfield".
	 */
	private static String joinAddressLines(List<Address> addresses) {
		StringBuilder strAddr = new StringBuilder();
		if (addresses.size() > 0) {
			for (int i = 0; i < 3; i++) {
				String line = addresses.get(0).getAddressLine(i);
				if (line != null) {
					if (strAddr.length() == 0)
						strAddr.append(line);
					else
						strAddr.append(", " + line);
				}
			}
		}
		return strAddr.toString();
	}

	/**
	 * Starts the worker and waits for it with join, so the caller still blocks for the whole
	 * request; join also makes the worker's address visible here, and an interrupted join returns
	 * the empty string.
	 */
	private  static String fetchAddressOnline(Context context, double lat, double lon) {
		String address = "";
		GeocodeThread geoThread = new GeocodeThread(context, lat, lon);
		geoThread.start();
		try {
			geoThread.join();
			address = geoThread.getAddress();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			geoThread.interrupt();
		}
		return address;
	}

	private static class GeocodeThread extends Thread {
		Context context;
		double latitude;
		double longitude;
		String address = "";

		public GeocodeThread (Context context, double latitude, double longitude) {
			this.context = context;
			this.latitude = latitude;
			this.longitude = longitude;
		}

		@Override
		public void run(){
			HttpURLConnection connection = null;
			// The key comes from the app's string resources, and the default locale sets the
			// response language.
			String googleMapsKey = "&key=" + context.getString(R.string.google_maps_key);
			String lang = "&language=" + Locale.getDefault();
			StringBuilder url = new StringBuilder()
					.append("https://maps.googleapis.com/maps/api/geocode/json?latlng=")
					.append(latitude).append(",").append(longitude)
					.append(lang).append(googleMapsKey);
			try {
				connection = (HttpURLConnection) new URL(url.toString()).openConnection();
				StringBuilder jsonResults = new StringBuilder();

				try (InputStreamReader in = new InputStreamReader(connection.getInputStream())) {
					int read;
					char[] buff = new char[1024];
					// Reads the whole body in 1024-char chunks before parsing, since JSONObject
					// needs the complete text.
					while ((read = in.read(buff)) != -1) {
						jsonResults.append(buff, 0, read);
					}
				} catch (IOException e) {
					e.getStackTrace();
					// A failed read ends the thread with the address still empty.
					return;
				}
				JSONObject jsonObjectAddress = new JSONObject(jsonResults.toString());
				// Only an OK status, compared without case, with at least one result sets the
				// address from the first result's formatted_address; any other outcome leaves it
				// empty.
				if("OK".equalsIgnoreCase(jsonObjectAddress.getString("status"))) {
					JSONArray resultJsonArray = jsonObjectAddress.getJSONArray("results");
					if (resultJsonArray.length() > 0) {
						try {
							address =  resultJsonArray.getJSONObject(0).getString("formatted_address");
							Log.d(TAG, address);
						} catch (JSONException jsone) {
							Log.d(TAG, jsone.toString());
						}
					}
				}
			} catch (IOException e) {
				Log.d(TAG, e.toString());
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		public String getAddress() {
			return address;
		}
	}

}
