package com.samsung.android.app.autohub.common.interfaces;

/**
 * Google Map Info Window Interface
 */
public interface GoogleMapInfoWindowClickListener {
    /**
     * Carries no arguments, so the implementer must know which window it belongs to.
     */
    public void onMapInfoWindowClicked();
}
