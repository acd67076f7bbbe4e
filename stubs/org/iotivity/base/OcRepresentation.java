/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attribute names and values of a request or reply. Values keep their types: replies from the
 * stand-in device carry Integer codes, String values and OcRepresentation arrays.
 */
public class OcRepresentation {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    /**
     * Returns null for an attribute that is not present.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key) throws OcException {
        return (T) values.get(key);
    }

    public void setValue(String key, String value) throws OcException {
        values.put(key, value);
    }

    public boolean hasAttribute(String key) {
        return values.containsKey(key);
    }

    public int size() {
        return values.size();
    }

    /**
     * Used by the stand-in device to fill replies with values of any type.
     */
    OcRepresentation set(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
