/*
 * Stand-in for the maker's SDK base exception (com.samsung.android.sdk), which is not served.
 * Written from this project's callers, which only declare and catch it.
 */
package com.samsung.android.sdk;

/**
 * Thrown by SsdkInterface.initialize when the SDK cannot run on this device.
 */
public class SsdkUnsupportedException extends Exception {
}
