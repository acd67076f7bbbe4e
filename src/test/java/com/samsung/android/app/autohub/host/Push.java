package com.samsung.android.app.autohub.host;

import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** The host's part for a push message: hands a message file to the GCM stand-in, as GCM would deliver it. */
public final class Push {

    private Push() {
    }

    /** Delivers {@code {"from": ..., "data": {key: value, ...}}}; values go into the bundle as strings. */
    public static void deliver(File file) throws IOException {
        JsonObject message = new JsonParser().parse(new String(Files.readAllBytes(file.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        Bundle data = new Bundle();
        for (Map.Entry<String, com.google.gson.JsonElement> e : message.getAsJsonObject("data").entrySet()) {
            data.putString(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString()
                    : e.getValue().toString());
        }
        String from = message.has("from") ? message.get("from").getAsString() : null;
        GcmListenerService.deliver(RuntimeEnvironment.getApplication(), from, data);
    }
}
