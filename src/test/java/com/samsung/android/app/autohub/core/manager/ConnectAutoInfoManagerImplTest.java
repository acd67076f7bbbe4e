/*
 * Checks that setUser on the application's info manager stores the user's vehicles and picks the
 * current one from the profile table, which maps a user's email address to a device id. Each test
 * first writes a profile row through the DB manager, then passes setUser a User parsed with Gson
 * from inline JSON, then reads the current vehicle back.
 */
package com.samsung.android.app.autohub.core.manager;

import com.google.gson.Gson;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoInfoManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.core.AutoHubApplication;
import com.samsung.android.sdk.connectedcar.services.data.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Setting the signed-in user stores its vehicles and picks the one the profile table names. */
@RunWith(RobolectricTestRunner.class)
public class ConnectAutoInfoManagerImplTest {

    @Test
    public void setUserStoresVehiclesAndPicksProfileVehicle() {
        ManagerGroup group = ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup();
        ConnectAutoInfoManager info = group.getConnectAutoInfoManager();
        ConnectAutoDBManager db = group.getConnectAutoDBManager();
        Gson gson = new Gson();

        // The same two-vehicle list is used for both users, so only the email address decides
        // which vehicle becomes current.
        String vehicles = "\"vehicles\": [{\"deviceId\": \"dev-1\", \"make\": \"Ford\", \"model\": \"Focus\"},"
                + " {\"deviceId\": \"dev-2\", \"make\": \"Kia\", \"model\": \"Rio\"}]";
        // The profile row must be written before setUser, because setUser is where the current
        // vehicle is chosen.
        db.getProfileDB().updateDB("driver@example.com", "dev-2");
        assertTrue(info.setUser(gson.fromJson("{\"id\": \"user-1\", \"emailAddress\": \"driver@example.com\", " + vehicles + "}", User.class)));
        assertEquals("dev-2", info.getCurrentVehicle().getDeviceId());
        // The vehicle info table keeps make and model joined by one space, keyed by device id.
        assertEquals("Kia Rio", db.getVehicleInfoDB().queryVehicleInfo("dev-2"));

        // No profile row names this email, so the test expects the first listed vehicle, dev-1, to
        // become current.
        assertTrue(info.setUser(gson.fromJson("{\"id\": \"user-3\", \"emailAddress\": \"other@example.com\", " + vehicles + "}", User.class)));
        assertEquals("dev-1", info.getCurrentVehicle().getDeviceId());
    }

    @Test
    public void setUserPassesOverVehicleWithoutDeviceId() {
        ManagerGroup group = ((AutoHubApplication) RuntimeEnvironment.getApplication()).getManagerGroup();
        ConnectAutoInfoManager info = group.getConnectAutoInfoManager();
        group.getConnectAutoDBManager().getProfileDB().updateDB("driver@example.com", "dev-2");

        // The first vehicle has no deviceId; setUser still returns true and the profile's dev-2 is
        // still found in the list after it.
        assertTrue(info.setUser(new Gson().fromJson("{\"id\": \"user-1\", \"emailAddress\": \"driver@example.com\", \"vehicles\":"
                + " [{\"make\": \"Ford\", \"model\": \"Focus\"}, {\"deviceId\": \"dev-2\", \"make\": \"Kia\", \"model\": \"Rio\"}]}", User.class)));
        assertEquals("dev-2", info.getCurrentVehicle().getDeviceId());
    }
}
