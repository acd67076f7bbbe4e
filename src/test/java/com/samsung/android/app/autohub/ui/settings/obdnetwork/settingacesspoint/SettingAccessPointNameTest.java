/*
 * Checks the access point name list of the dongle, reached through
 * SettingObdNetworkTest.openDeviceNetwork. The edit helper sets a field through its popup, and the
 * menu helper picks an item from the More overflow. One test adds an entry and has each empty
 * required field refused in turn. It then renames the entry, makes it the default and removes it.
 * The default is read from the dongle's CELLULAR state through defaultProfile.
 */
package com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint;

import android.widget.CompoundButton;
import android.widget.ListView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.host.Host;
import com.samsung.android.app.autohub.ui.settings.obdnetwork.SettingObdNetworkTest;
import com.samsung.android.app.autohub.ui.settings.obdnetwork.settingacesspoint.editaccesspointname.EditAccessPointNameActivity;

import org.iotivity.base.StandInDevice;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dongle's access point names: list, add, edit, default and remove. */
@RunWith(RobolectricTestRunner.class)
public class SettingAccessPointNameTest {

    @Before
    public void seed() throws Exception {
        Host.exampleDriver();
    }

    /**
     * Tapping a field opens a popup with one edit text. The value is typed there and confirmed
     * with OK.
     */
    private static void edit(Host host, String field, String value) {
        host.tap(field);
        host.settle(200);
        host.type("popup_setting_networksetting_edittext", value);
        host.tap("OK");
        host.settle(200);
    }

    /**
     * Save and Remove live in the More overflow. The longer settle after picking gives the action
     * time to complete.
     */
    private static void menu(Host host, String item) {
        host.tap("More");
        host.settle(200);
        host.tap(item);
        host.settle(500);
    }

    /**
     * Reads default_profile from the CELLULAR state that StandInDevice holds.
     */
    private static String defaultProfile() {
        return StandInDevice.getState(StandInDevice.CELLULAR, "default_profile");
    }

    @Test
    public void apnIsAddedOnlyWithNameAndApnThenEditedMadeDefaultAndRemoved() {
        Host host = SettingObdNetworkTest.openDeviceNetwork();
        host.tap("Access point names");
        host.waitFor(SettingAccessPointNameActivity.class, 5000);
        host.tap("Add");
        host.waitFor(EditAccessPointNameActivity.class, 5000);
        // Saving with no Name is refused with a message that must be dismissed with OK before
        // editing. The APN check comes only once a Name is set.
        menu(host, "Save");
        assertTrue(host.texts().contains("The Name field cannot be empty."));
        host.tap("OK");
        edit(host, "Name", "Work");
        menu(host, "Save");
        assertTrue(host.texts().contains("The APN field cannot be empty."));
        host.tap("OK");
        edit(host, "APN", "work.example");
        menu(host, "Save");
        host.waitFor(SettingAccessPointNameActivity.class, 5000);
        // Once both fields are set, the save returns to the list, which shows the new APN.
        assertTrue(host.texts().contains("work.example"));

        host.tap("Work");
        host.waitFor(EditAccessPointNameActivity.class, 5000);
        edit(host, "Name", "Work 2");
        menu(host, "Save");
        host.waitFor(SettingAccessPointNameActivity.class, 5000);
        assertTrue(host.texts().contains("Work 2"));

        host.tap("acesspointname_isDefault_radioButton 2");
        host.settle(500);
        // Choosing the new entry's radio button sets the dongle's default profile to "2".
        assertEquals("2", defaultProfile());
        // Picking the default again keeps it checked.
        host.tap("acesspointname_isDefault_radioButton 2");
        host.settle(500);
        ListView list = (ListView) host.find("lsvAccesspointnameItems");
        // The second row of the list, at index 1, must still show as the default.
        assertTrue(((CompoundButton) list.getChildAt(1).findViewById(R.id.acesspointname_isDefault_radioButton)).isChecked());

        host.tap("Work 2");
        host.waitFor(EditAccessPointNameActivity.class, 5000);
        menu(host, "Remove");
        host.waitFor(SettingAccessPointNameActivity.class, 5000);
        assertFalse(host.texts().contains("Work 2"));
        // Once the default entry is removed, the dongle's default profile goes back to "1".
        assertEquals("1", defaultProfile());
    }
}
