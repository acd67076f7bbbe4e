package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

/**
 * Configuration class for AxisUtils values and dimensions.
 */
public final class AxisUtils {

    /**
     * Values for Upper.
     */
    public static final int YAXIS_LABEL_TITLE_SPACING_ALIGN_TOP = 2;

    /**
     * Values for Center.
     */
    public static final int YAXIS_LABEL_TITLE_SPACING_ALIGN_CENTER = 4;

    /**
     * Values for Bottom.
     */
    public static final int YAXIS_LABEL_TITLE_SPACING_ALIGN_BOTTOM = 3;

    /**
     * Values for Left.
     */
    public static final int YAXIS_LABEL_TITLE_SPACING_ALIGN_LEFT = 0;

    /**
     * Values for Right.
     */
    public static final int YAXIS_LABEL_TITLE_SPACING_ALIGN_RIGHT = 1;

    /**
     * Y-Axis title align top.
     */
    public static final int YAXIS_TITLE_ALIGN_TOP = 0;

    /**
     * Y-Axis title align bottom.
     */
    public static final int YAXIS_TITLE_ALIGN_BOTTOM = 1;

    /**
     * Y-Axis title align center.
     */
    public static final int YAXIS_TITLE_ALIGN_CENTER = 2;

    /**
     * Y-axis title spacing align top.
     */
    public static final int YAXIS_TITLE_SPACING_ALIGN_TOP = 2;

    /**
     * Y-axis title spacing align center.
     */
    public static final int YAXIS_TITLE_SPACING_ALIGN_CENTER = 4;

    /**
     * Y-axis title spacing align bottom.
     */
    public static final int YAXIS_TITLE_SPACING_ALIGN_BOTTOM = 3;

    /**
     * Y-axis title spacing align left.
     */
    public static final int YAXIS_TITLE_SPACING_ALIGN_LEFT = 0;

    /**
     * Y-axis title spacing align right.
     */
    public static final int YAXIS_TITLE_SPACING_ALIGN_RIGHT = 1;

    /**
     * Y-axis label title align top.
     */
    public static final int YAXIS_LABEL_TITLE_ALIGN_TOP = 0;

    /**
     * Y-axis label title align bottom.
     */
    public static final int YAXIS_LABEL_TITLE_ALIGN_BOTTOM = 1;

    /**
     * Y-axis label title align center.
     */
    public static final int YAXIS_LABEL_TITLE_ALIGN_CENTER = 2;

    /**
     * Private Constructor to prevent object initialization.
     */
    private AxisUtils() {
    }
}
