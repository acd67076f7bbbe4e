/*
 * Lets list entries tell section headers apart from fault rows.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

public interface Item {
    public boolean isSection();
}
