/*
 * Static helpers for the chart: a table of feature flags that is filled on first use, a TalkBack
 * check through the accessibility service, one-decimal number formatting and dp-to-pixel
 * conversion. checkFeature fills the table the first time it is called.
 */
package com.samsung.autohub.winsetlib.chart.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import java.text.DecimalFormat;

public class Utils {
    public static final int SUPPORT_TIMEZONE = 0;
    public static final int SUPPORT_FUTURE_DATA = 1;
    public static final int SUPPORT_DATA_CACHE = 2;
    public static final int MAX_FEATURE = 3;
    final private static Class<Utils> utilsClass = Utils.class;
    /**
     * Indexed by the SUPPORT_ constants, and MAX_FEATURE sets its size.
     */
    private static final boolean[] featureSupport = new boolean[MAX_FEATURE];

    /**
     * Read by checkFeature so that initFeatures runs only until it has set this flag.
     */
    private static boolean featuresReady = false;

    private static void initFeatures() {
        int i;

        // Every entry is cleared first, so any index not set below stays false.
        for (i = 0; i < MAX_FEATURE; ++i)
            featureSupport[i] = false;

        // assign other features
        featureSupport[SUPPORT_TIMEZONE] = true;
        featureSupport[SUPPORT_FUTURE_DATA] = true;
        featureSupport[SUPPORT_DATA_CACHE] = true;

        featuresReady = true;
    }

    public static boolean checkTalkbackMode(Context context) {
        boolean isTalkbackMode = false;
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService("accessibility");
        if (accessibilityManager != null) {
            // Both must hold: accessibility enabled with touch exploration on counts as TalkBack.
            // A null manager leaves the result false.
            isTalkbackMode = (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled());
        }
        return isTalkbackMode;
    }

    public static boolean checkFeature(int feature) {
        if (!featuresReady)
            initFeatures();

        // An index of MAX_FEATURE (3) or more returns false instead of throwing.
        if (feature >= MAX_FEATURE)
            return false;
        else
            return featureSupport[feature];
    }

    @SuppressLint("DefaultLocale")
    public static String getDisplayCoffeeCount(double number) {
        // "0.#" keeps at most one fractional digit and drops a trailing zero: 2.0 gives "2" and
        // 2.46 gives "2.5".
        DecimalFormat numberFormat = new DecimalFormat("0.#");
        return numberFormat.format(number);
    }

    public static int convertDpToPx(int dp) {
        // Uses the system display density, not a context's. The cast truncates: 10 dp at density
        // 2.75 is 27.5, which becomes 27.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
