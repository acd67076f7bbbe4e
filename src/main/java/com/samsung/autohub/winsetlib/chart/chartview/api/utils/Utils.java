package com.samsung.autohub.winsetlib.chart.chartview.api.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.samsung.autohub.winsetlib.chart.util.LOG;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class Utils {
    private static final Class<?> CLASS_TAG = Utils.class;

    private static final int[] POWERS_OF_TEN = new int[] { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000,
            1000000000 };

    private Utils() {
    }

    /**
     * One level per EModule id, so ids must stay below 20. Entries stay 0 until EModule is first
     * loaded, and its constructor then writes the default of 5 (EVERBOSE).
     */
    private static int[] moduleLogLevels = new int[20];
    private static final int DEFAULT_LOG_LEVEL = 5;
    private static final int LOG_LEVEL_COUNT = 20;

    /**
     * Grouping digits of numbers with comma(",") Ex) 1234 ->1,234
     * @param value the value which need to apply formatter
     * @param decimalPointlength number of decimal point length
     * @return string format
     */
    public static String formatDecimal(double value, int decimalPointlength) {
        // Builds the fraction pattern: length 2 gives ".00", and length 0 or less gives no
        // fraction at all. For example, 1234.5 with 2 gives "1,234.50".
        StringBuffer format = new StringBuffer();

        for (int i = 0; i < decimalPointlength; i++) {
            if (i == 0) {
                format.append(".");
            }
            format.append("0");
        }

        DecimalFormat formatter = new DecimalFormat(("###,###,###,##0" + format.toString()));

        String strOut = formatter.format(value);

        return strOut;
    }
    public static String formatFloattostring(double input) {
        // Whole values print without a trailing ".0": 3.0 gives "3", while 3.5 gives "3.5".
        if(input == (long) input) {
            return String.format("%d", (long) input);
        } else {
            return String.format("%s", input);
        }
    }

    /**
     * Converts a value in Dp to a pixels value
     * @param dp Value to convert
     * @param context
     * @return value in Pixel
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    public static float convertDpToPixel(float dp, Context context, float divideBy) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // divideBy of 0 gives infinity or NaN rather than throwing, because this is float
        // division.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics) / divideBy;
        return px;
    }

    /**
     * Converts a value in Dp to a pixels value.
     * @param dp Value to convert
     * @return value in Pixel
     */
    public static float convertDpToPixel(float dp) {
        if (ContextHolder.getContext() != null) {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, ContextHolder.getContext().getResources().getDisplayMetrics());
        } else {
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
        }
    }

    /**
     * Converts a value in Pixel to a Dp value.
     * @param px Value to convert
     * @param context
     * @return Value in dp
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, so at 480 dpi each dp is 3 px: 300 px gives 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns the measured width of a String, truncated to an integer.
     * @param paint
     * @param text
     * @return the width of a String
     */
    public static int calcTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /**
     * Returns the height of the bounds of a String.
     * @param paint
     * @param text
     * @return the height of a String
     */
    public static int calcTextHeight(Paint paint, String text) {
        Rect textBound = new Rect();
        // Uses the tight glyph bounds, so the result depends on the characters: a string without
        // descenders measures shorter than one with them.
        paint.getTextBounds(text, 0, text.length(), textBound);
        return textBound.height();
    }

    /**
     * Rounds the given number to the next significant number.
     * @param number
     */
    public static float roundToNextSignificant(double number) {
        if (number == 0) {
            return 0;
        }
        float magnitude = (float) Math.pow(10, 1 - (int) (float) Math.ceil((float) Math.log10(Math.abs(number))));
        return Math.round(magnitude * number) / magnitude;
    }

    public static int[] convertIntegers(ArrayList<Integer> integers) {
        int[] ret = new int[integers.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = integers.get(i).intValue();
        }
        return ret;
    }

    public static String[] convertStrings(ArrayList<String> strings) {
        String[] ret = new String[strings.size()];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = strings.get(i);
        }
        return ret;
    }

    /**
     * Log levels of Android already exist. This is an additional ENUM type to
     * decide level of debugging.
     */
    public enum ELogLevel {
        EDISABLE(0),
        /* Log disabled */
        EERR(1),
        /* Logs for showing functional errors which prevents proper working */
        EWARN(2), /*
                 * Logs for showing critical warning like null pointer
                 * exceptions, none returns etc
                 */
        EDBG(3),
        /* Logs for applications debugging */
        EINF(4),
        /* Logs for showing general flow of application */
        EVERBOSE(5),
        /* Most detailed logs */
        ;

        private int value = 0;

        ELogLevel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    };


    /**
     * Modules for which logs are enabled.
     */
    public enum EModule {
        EAXIS(0), EGRAPH(1), EHANDLER(2), ECOMMON(3);

        private int id = 0;

        EModule(int id) {
            this.id = id;
            // Runs once per constant when EModule is first loaded, so it gives every module the
            // default level, overwriting nothing set earlier through EModule.
            moduleLogLevels[this.id] = Utils.DEFAULT_LOG_LEVEL;
        }

        public int getId() {
            return id;
        }
    }

    /**
     * Static function for using the logs from framework. The message is
     * formatted printf style with the given arguments and logged only if the
     * level is enabled for the module.
     * To set LOG level use: Utils.setLogLevel(String, ELogLevel).
     * @param clazz Class name. Used as a tag
     * @param module Name of the module ("Graph", "Axis", "Handler" or "Common")
     * @param level
     * @param message
     * @param args
     */
    public static void utilLog(Class<?> clazz, String module, ELogLevel level, String message, Object... args) {
        EModule eModule = getModule(module);
        int iLevel = level.getValue();
        if (eModule != null) {
            if ((iLevel != 0) && (iLevel <= moduleLogLevels[eModule.getId()])) {
                switch (level) {
                    case EERR:
                        LOG.e(clazz, String.format(message, args));
                        break;
                    case EWARN:
                        LOG.w(clazz, String.format(message, args));
                        break;
                    case EDBG:
                        LOG.d(clazz, String.format(message, args));
                        break;
                    case EINF:
                        LOG.i(clazz, String.format(message, args));
                        break;
                    case EVERBOSE:
                        LOG.v(clazz, String.format(message, args));
                        break;
                }
            }
        } else {
            // An unrecognised module name reports itself under "Common"; that name always
            // resolves, so this recursion stops after one call.
            utilLog(Utils.CLASS_TAG, "Common", Utils.ELogLevel.EDBG,
                    "Variable :module is null ");
        }
    }

    /**
     * Set the log level for each module
     * @param module
     * @param logLevel
     */
    public static void setLogLevel(String module, ELogLevel logLevel) {
        EModule eModule = getModule(module);
        if (eModule != null) {
            moduleLogLevels[eModule.getId()] = logLevel.getValue();
        }
    }

    /**
     * Get the module matching the given name, or null if none matches
     * @param module
     * @return
     */
    protected static EModule getModule(String module) {
        EModule eModule = null;

        if (module.equalsIgnoreCase("Graph"))
            eModule = EModule.EGRAPH;
        else if (module.equalsIgnoreCase("Axis"))
            eModule = EModule.EAXIS;
        else if (module.equalsIgnoreCase("Handler"))
            eModule = EModule.EHANDLER;
        else if (module.equalsIgnoreCase("Common"))
            eModule = EModule.ECOMMON;

        return eModule;
    }

    public static void setLogger() {
        LOG.setLogger();
    }
}
