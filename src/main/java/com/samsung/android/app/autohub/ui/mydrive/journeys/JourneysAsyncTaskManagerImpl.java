/*
 * Reverse-geocodes a journey's encrypted start and stop points into readable addresses off the
 * main thread and writes them into two views. The caller gets a task from getAddressGeoCodingTask
 * and executes it with the two encrypted strings. doInBackground decrypts each one through the
 * cipher manager, parses it as a JSON point with Gson and looks up an address through GeoMapUtil
 * and the geo-location database. onPostExecute then runs on the main thread and swaps each view's
 * progress indicator for its address text. The task is an inner class, so it uses the outer
 * manager's context and manager group.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;
import com.samsung.android.app.autohub.common.interfaces.CipherManager;
import com.samsung.android.app.autohub.common.interfaces.GeoLocationDB;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Provides AsyncTasks for journeys.
 */
public class JourneysAsyncTaskManagerImpl implements JourneysAsyncTaskManager {

    private Context context;
    /**
     * Supplies the geo-location database and the cipher manager at lookup time, not at
     * construction.
     */
    private ManagerGroup managerGroup;
    private String label;

    public JourneysAsyncTaskManagerImpl(Context context, String label, ManagerGroup managerGroup) {
        super();
        this.context = context;
        this.managerGroup = managerGroup;
        this.label = label;
    }

    @Override
    public AddressGeoCodingTask getAddressGeoCodingTask(long journeyId, View st, View en) {
        return new AddressGeoCodingTask(journeyId, st, en);
    }

    protected class AddressGeoCodingTask extends AsyncTask<String, Void, Journey.Address> {
        /**
         * Views are held weakly so a running task does not keep a scrolled-away or destroyed row
         * alive; either view may be gone by onPostExecute.
         */
        private final WeakReference<View> endAddressViewRef;
        private final WeakReference<View> startAddressViewRef;
        private long journeyId;

        public AddressGeoCodingTask(long journeyId, View startAddressView, View endAddressView) {
            this.startAddressViewRef = new WeakReference<>(startAddressView);
            this.endAddressViewRef = new WeakReference<>(endAddressView);
            this.journeyId = journeyId;
        }

        @Override
        protected Journey.Address doInBackground(String... encryptedPoints) {
            return geocodeAddresses(encryptedPoints[0], encryptedPoints[1]);
        }

        @Override
        protected void onPostExecute(Journey.Address address) {
            if (isCancelled()) {
                address = null;
            }

            View endAddressView = endAddressViewRef.get();
            if (endAddressView != null) {
                endAddressView.findViewById(R.id.stopAddressProgress).setVisibility(View.INVISIBLE);
                endAddressView.findViewById(R.id.stopAddress).setVisibility(View.VISIBLE);
                // A null address or a null stop leaves the view's existing text in place; only the
                // progress indicator is hidden.
                String _stopAddress = address != null ? address.getStop() : null;
                if (_stopAddress != null) {
                    ((TextView) endAddressView.findViewById(R.id.stopAddress)).setText(address.getStop());
                }
            }

            View startAddressView = startAddressViewRef.get();
            if (startAddressView != null) {
                startAddressView.findViewById(R.id.startAddressProgress).setVisibility(View.INVISIBLE);
                startAddressView.findViewById(R.id.startAddress).setVisibility(View.VISIBLE);
                String _startAddress = address != null ? address.getStart() : null;
                if (_startAddress != null) {
                    ((TextView) startAddressView.findViewById(R.id.startAddress)).setText(address.getStart());
                }

            }
        }

        /**
         * Runs on the background thread and locks this task instance. When no geo-location
         * database is available it returns the address built from three empty strings untouched,
         * so the result is never null.
         */
        private synchronized Journey.Address geocodeAddresses(String encryptedStartPoint, String encryptedStopPoint) {
            GeoLocationDB geoLocationDB = managerGroup.getConnectAutoDBManager().getGeoLocationDB();
            CipherManager instance = managerGroup.getCipherManager();

            Journey journey = new Journey();
            Journey.Address address = journey.new Address("", "", "");
            if (geoLocationDB != null) {
                String jsonStartPoint = instance.decryptString(encryptedStartPoint);
                String jsonStopPoint = instance.decryptString(encryptedStopPoint);

                Journey.Point startPoint = parsePoint(jsonStartPoint, encryptedStartPoint);
                Journey.Point stopPoint = parsePoint(jsonStopPoint, encryptedStopPoint);

                // Stop is looked up before start, and each lookup result replaces the empty
                // default.
                String stopAddressString = GeoMapUtil.getAddressFromPosition(context,
                        stopPoint.getLatitude(), stopPoint.getLongitude(),
                        geoLocationDB, 2);
                address.setStop(stopAddressString);

                String startAddressString = GeoMapUtil.getAddressFromPosition(context,
                        startPoint.getLatitude(), startPoint.getLongitude(),
                        geoLocationDB, 2);
                address.setStart(startAddressString);
                // Records the locale the addresses were produced in, in the form Locale.toString
                // gives, for example en_US.
                address.setLocale(Locale.getDefault().toString());
            }
            return address;
        }

        /**
         * Falls back to a point at 0.0, 0.0 when parsing fails twice. On the first Gson failure it
         * decrypts the encrypted text again through the cipher manager and retries once;
         * exceptions from the retry are swallowed.
         */
        private Journey.Point parsePoint(String jsonPoint, String encryptedPoint) {
            Journey journey = new Journey();
            Gson gson = new Gson();
            Journey.Point point = journey.new Point(0.0, 0.0);

            try {
                point = gson.fromJson(jsonPoint, Journey.Point.class);
            } catch (IllegalStateException | JsonSyntaxException e) {
                String decryptStringEarly = managerGroup.getCipherManager().decryptString(encryptedPoint);
                try {
                    point = gson.fromJson(decryptStringEarly, Journey.Point.class);
                } catch (IllegalStateException | JsonSyntaxException ignored) {
                }
            }
            return point;
        }

    }
}
