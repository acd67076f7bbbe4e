/*
 * Fetches the app's store details page on a background thread and pulls the version text out of
 * its HTML, then hands the result to the callback on the main thread. An exception, a non-OK
 * response or a page without the version marker each yield null.
 */
package com.samsung.android.app.autohub.ui.settings.about.app;

import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.PlayStoreVersionCehckCallbackListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PlayStoreVersionCheckTask extends AsyncTask<Void, Void, String>{
    private static final String TAG = PlayStoreVersionCheckTask.class.getSimpleName();
    private String packageName;
    private PlayStoreVersionCehckCallbackListener callbackListener;

    public PlayStoreVersionCheckTask(String packageName, PlayStoreVersionCehckCallbackListener playStoreVersionCehckCallbackListener) {
        this.packageName = packageName;
        this.callbackListener = playStoreVersionCehckCallbackListener;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String versionString = fetchLatestVersion();
        Log.d(TAG, "PlayStoreVersionCheckTask, doInBackground, version = " + versionString);
        return versionString;
    }

    @Override
    protected void onPostExecute(String version) {
        // With no listener the result is dropped; a null version is passed on as is.
        if (callbackListener != null) {
            callbackListener.onGetPlayStoreAppLatestVersion(version);
        }
    }

    private String fetchLatestVersion() {
        String playStoreURL = "https://play.google.com/store/apps/details?id=";
        String newVersion = "";
        String line = "";
        HttpURLConnection conn = null;
        try {
            // The store page is always queried for this fixed application id
            String applicationId = "com.samsung.android.app.connectauto";
            Log.d(TAG, "PlayStoreVersionCheckTask, getAppLatestVersionFromPlayStore, applicationId = " + applicationId);
            conn = (HttpURLConnection) (new URL(playStoreURL + applicationId).openConnection());
            if (conn == null) {
                return null;
            }
            // A connect that takes longer than 5000 ms throws, and the catch turns that into a
            // null result.
            conn.setConnectTimeout(5000);
            conn.setUseCaches(false);
            conn.setDoOutput(true);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                // The page is joined line by line without separators, so the marker search below
                // sees one string.
                while ((line = reader.readLine()) != null) {
                    newVersion += line;
                }
                reader.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released whether the read succeeded or threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
        String queryString = "softwareVersion\">";
        int index = newVersion.indexOf(queryString);
        if (index == -1) {
            return null;
        }
        // Takes at most 100 characters after the marker, cuts them at the first '<' and trims. For
        // example, a page holding softwareVersion">  1.2.3  </div> gives the slice "  1.2.3
        // </div>…", cut to "  1.2.3  " and trimmed to "1.2.3".
        line = newVersion.substring(index + queryString.length(), Math.min(newVersion.length(), index + queryString.length() + 100));
        newVersion = (line.indexOf("<") >= 0 ? line.substring(0, line.indexOf("<")) : line).trim();
        return newVersion;
    }


}
