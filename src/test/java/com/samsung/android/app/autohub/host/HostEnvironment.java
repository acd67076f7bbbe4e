package com.samsung.android.app.autohub.host;

import android.content.Context;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.security.Security;

import org.iotivity.base.StandInDevice;

import standin.cloud.VehicleCloudServer;

/**
 * The host's setup before the app is created, for the start and every test: the device's
 * AndroidKeyStore and the vehicle cloud stand-in on this machine. The setting that points the app
 * at it (a marker file in the app's files, as the app reads its server choice) is written by
 * writeServerSetting when the app is created.
 */
public class HostEnvironment implements TestEnvironmentLifecyclePlugin {

    private static VehicleCloudServer server;
    private static String baseUrl;

    /** The vehicle cloud stand-in the app and the dongle talk to (one for the JVM; tests seed it themselves). */
    public static synchronized VehicleCloudServer server() {
        if (server == null) {
            try {
                server = new VehicleCloudServer(seedFolder());
                baseUrl = server.start();
                StandInDevice.setCloud(server);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    private static File seedFolder() {
        String seed = System.getProperty("start.seed");
        return seed == null || seed.isEmpty() ? null : new File(seed);
    }

    @Override
    public void onSetupApplicationState() {
        SdkReset.run();
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        AndroidKeyStoreProvider.newInstall();
        server();
        StandInDevice.setPresent(null, null);
    }

    /** Writes the server's URL to the app's marker file, before the app's onCreate reads it. */
    public static void writeServerSetting(Context app) {
        File marker = new File(app.getFilesDir(), "Autohub_server_custom");
        marker.getParentFile().mkdirs();
        try (Writer w = new FileWriter(marker)) {
            w.write(baseUrl);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
