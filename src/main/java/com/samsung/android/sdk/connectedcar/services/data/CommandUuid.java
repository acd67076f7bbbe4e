/*
 * Wraps a single command UUID string with a getter and a toString that prints it; no method here
 * assigns the field.
 */
package com.samsung.android.sdk.connectedcar.services.data;

public class CommandUuid {

    private String commandUuid;

    public String getCommandUuid() {
        return commandUuid;
    }

    @Override
    public String toString() {
        return "CommandUuid{" +
                "commandUuid=" + commandUuid +
                '}';
    }
}
