/*
 * Maps chart values to pixel positions on a horizontal time axis and a vertical, inverted data
 * axis, and converts sweep-bar amounts to and from display strings. Callers size each axis with
 * setLayoutSize, then give it setBounds and setAbsoluteSize; the data axis also scales its drawn
 * height with setRatio. calculateRatio and calculateRatioFromSweepData derive such ratios from the
 * data axis max, capped at maxRatio. Sweep-bar amounts are in KB (MB times 1024): they are snapped
 * to rounded MB or GB strings, parsed back to KB, and styled into a SpannableString label.
 */
package com.samsung.autohub.winsetlib.datausage.items;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.datausage.chartView.ChartAxis;

import java.util.ArrayList;
import java.util.List;

public class SettingDataUsageChartAxis {

    private static final String tag = "DataUsageChart : " + SettingDataUsageChartAxis.class.getSimpleName();

    /**
     * Upper bound returned by both ratio calculations, so the top value never takes more than 80%
     * of the data axis height.
     */
    private static final float maxRatio = 0.8f;
    /**
     * MB : 1024 KB
     * GB : 1024 MB
     */
    private static final String[] bigUnits = {"MB", "GB"};
    private static final String[] units = {"KB", "MB", "GB"};

    public TimeAxis timeAxis;
    public DataAxis dataAxis;

    public SettingDataUsageChartAxis() {
        this.timeAxis = new TimeAxis();
        this.dataAxis = new DataAxis();
    }

    /**
     * Linear horizontal mapping in which min lands at 0 and max at layoutSize.
     */
    public static class TimeAxis implements ChartAxis {
        private int totalPoints;
        private float layoutSize;
        private long min;
        private long max;
        private long range;
        private float ratio;
        private float absoluteStart, absoluteEnd;

        @Override
        public void setTotalPoint(int totalPoints) {
            this.totalPoints = totalPoints;
        }

        @Override
        public void setLayoutSize(float layoutSize) {
            this.layoutSize = layoutSize;
        }

        @Override
        public float convertToPoint(float value) {
            // Requires max != min; for example min 0, max 100, layoutSize 500 and value 20 give
            // 100.
            return (layoutSize * (value - min) / (max - min));
        }

        @Override
        public float convertToValue(float point) {
            // The cast through long truncates, so the returned float is always a whole number.
            return (long) (min + (max - min) * point / layoutSize);
        }

        @Override
        public void setBounds(long min, long max) {
            this.min = min;
            this.max = max;
            range = max - min;
        }

        @Override
        public void setAbsoluteSize(float absoluteStart) {
            this.absoluteStart = absoluteStart;
            // Reads the current layoutSize, so setLayoutSize must come first.
            this.absoluteEnd = absoluteStart + layoutSize;
        }

        @Override
        public List<Float> getAbsoluteSize() {
            List<Float> absoluteSize = new ArrayList<>();
            absoluteSize.add(absoluteStart);
            absoluteSize.add(absoluteEnd);

            return absoluteSize;
        }

        @Override
        public List<Long> getTickPoints(int totalPoints) {
            List<Long> tickPoints = new ArrayList<>(totalPoints);
            // Integer division: range 10 with 4 points gives step 3 and ticks 0, 3, 6, 9 from min
            // 0, so the last tick can fall short of max. totalPoints must be at least 2.
            long step = range / (totalPoints - 1);
            for (int i = 0; i < totalPoints; ++i) {
                long tickX = min + (step * i);
                tickPoints.add(tickX);
            }

            return tickPoints;
        }

        @Override
        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getRatio() {
            return ratio;
        }

        @Override
        public float getSize() {
            return layoutSize;
        }
    }

    /**
     * Vertical mapping measured from the bottom: min sits at size and larger values move toward 0,
     * while ratio shrinks the drawn span to size * ratio.
     */
    public static class DataAxis implements ChartAxis {
        private long min;
        private long max;
        private float size;
        private float layoutSize;
        private float ratio;
        private float sweepMargin;
        private float absoluteStart, absoluteEnd;

        public DataAxis() {
            // Starting at 1 keeps layoutSize equal to size and keeps the division in
            // convertToValue defined before setRatio is called.
            ratio = 1.0f;
            sweepMargin = 0.0f;
        }

        @Override
        public void setTotalPoint(int totalPoints) {
            // DO nothing
        }

        @Override
        public void setLayoutSize(float layoutSize) {
            this.layoutSize = layoutSize;
            // Resets layoutSize to the unscaled size but keeps ratio, so setRatio must be called
            // after this for the scale to apply again.
            this.size = layoutSize;
        }

        @Override
        public float convertToPoint(float value) {
            // Example: size 400, ratio 0.8, min 0, max 1000; value 1000 gives 400 - 320 = 80, and
            // value 1500 gives -80, which the clamp below pins to the top edge 0.
            float point = size - ((layoutSize * (value - min)) / (max - min));
            if (point < 0) {
                point = 0;
            }

            return point;
        }

        @Override
        public float convertToValue(float point) {
            // Reverses the scaled mapping but adds no min, so the result is measured from min;
            // with min 0, point 80 from the example above returns 320 * 1000 / 400 / 0.8 = 1000.
            return (size - point) * (max - min) / size / ratio;
        }

        @Override
        public void setBounds(long min, long max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void setAbsoluteSize(float absoluteStart) {
            this.absoluteStart = absoluteStart;
            // Uses the unscaled size, so the absolute span ignores ratio.
            this.absoluteEnd = absoluteStart + size;
        }

        @Override
        public List<Float> getAbsoluteSize() {
            List<Float> absoluteSize = new ArrayList<>();
            absoluteSize.add(absoluteStart);
            absoluteSize.add(absoluteEnd);

            return absoluteSize;
        }

        @Override
        public List<Long> getTickPoints(int totalPoints) {
            return null;
        }

        @Override
        public void setRatio(float ratio) {
            this.ratio = ratio;
            layoutSize = size * ratio;
        }

        @Override
        public float getRatio() {
            return ratio;
        }

        @Override
        public float getSize() {
            return size;
        }
    }

    /**
     * Clamps the KB amount to 0..1.048576E08, then divides by 1024 per unit until it is under
     * 1000, returning {number, unit}. MB below 7.5 shows as 5.0, or 0.0 for zero, and larger MB
     * rounds to a multiple of 5; GB shows one decimal below 9.95. The cap works out to 100 GB, so
     * the GB step always fills both entries.
     */
    public static String[] converSweepBarValueToStringBasedOnUnit(float currentValue) {
        String[] value = new String[2];
        float newValue;

        if (currentValue < 0) {
            newValue = 0;
        } else if (currentValue > 1.048576E08f) {
            newValue = 1.048576E08f;
        } else {
            newValue = currentValue;
        }
        /**
         * MB : 1024 KB
         * GB : 1024 MB
         */
        for (String unit : bigUnits) {
            newValue = newValue / 1024;

            if (newValue < 1000) {
                if (TextUtils.equals(unit, bigUnits[0])) {
                    // MB
                    if (newValue < 7.5f) {
                        newValue = newValue != 0 ? 5f : newValue;
                        // String.format uses the default locale, so the separator may be a comma,
                        // which convertSweepBarStringToFloat turns back into a dot.
                        value[0] = String.format("%.1f", Math.abs(newValue));
                    } else {
                        float beforeChanged;
                        float diffValue = newValue % 5f;
                        // Half-up to a multiple of 5: 13 MB has remainder 3 and becomes 15, while
                        // 12 MB has remainder 2 and becomes 10.
                        if (diffValue >= 2.5f) {
                            beforeChanged = 5f - diffValue;
                            newValue = newValue + beforeChanged;
                            // Rounding up to 1000 MB moves on to GB with the rounded figure: 999
                            // MB becomes 1000, and 1000 / 1024 then shows as 1.0 GB.
                            if (newValue >= 1000) continue;
                        } else {
                            newValue = newValue - diffValue;
                        }
                        value[0] = String.format("%.0f", Math.abs(newValue));
                    }
                } else {
                    // GB
                    if (newValue < 9.95f) {
                        value[0] = String.format("%.1f", Math.abs(newValue));
                    } else {
                        value[0] = String.format("%.0f", Math.abs(newValue));
                    }
                }
                value[1] = unit;
                break;
            }
        }

        return value;
    }

    /**
     * Snaps a raw KB amount to what the sweep bar displays: 13312 KB formats as 15 MB and comes
     * back as 15360.
     */
    public static float converValueBasedOnSweepBarValue(float currentValue) {
        return convertSweepBarStringToFloat(converSweepBarValueToStringBasedOnUnit(currentValue));
    }

    public static float convertSweepBarStringToFloat(String[] currentValue) {
        // A null or short array is read as 0.0 MB, giving 0.
        if (currentValue == null || currentValue.length < 2) {
            currentValue = new String[2];
            currentValue[0] = "0.0";
            currentValue[1] = "MB";
        }

        if (currentValue[0].contains(",")) {
            // Float.parseFloat needs a dot separator; the replaced string is written back into the
            // caller's array.
            currentValue[0] = currentValue[0].replace(",", ".");
        }

        // Any unit other than MB is scaled as GB, and the result is in KB.
        if (TextUtils.equals(currentValue[1], bigUnits[0])) { // MB
            return Float.parseFloat(currentValue[0]) * 1024; // Kilo
        } else { // GB
            return Float.parseFloat(currentValue[0]) * 1024 * 1024; //Mega
        }
    }

    /**
     * Builds "number unit\nlabel", using the lowercased warning string for the top bar and the
     * limit string otherwise, with a text-size span on each part.
     */
    public static SpannableString setSweepBarStringAndShowUI(Context context, String[] currentValue, boolean isSweepTop) {
        if (currentValue == null || currentValue.length < 2) {
            currentValue = new String[2];
            currentValue[0] = "0.0";
            currentValue[1] = "MB";
        }

        StringBuilder sb = new StringBuilder();
        sb.append(currentValue[0]).append(" ").append(currentValue[1]).append("\n")
                .append(context.getString(isSweepTop ?
                        R.string.data_usage_warning : R.string.data_usage_limit).toLowerCase());

        // The +1 skips the space after the number: for 15 and MB the number span covers 0..2, the
        // unit 3..5 and the label 5 to the end, newline included.
        int backStart = currentValue[0].length() + 1;
        int backEnd = backStart + currentValue[1].length();

        SpannableString sweepBarStr = new SpannableString(sb.toString());
        AbsoluteSizeSpan numberSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.data_usage_warning_bar_data_text_size));
        sweepBarStr.setSpan(numberSize, 0, backStart != 0 ? backStart - 1 : backStart, 0);
        AbsoluteSizeSpan unitSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.data_usage_warning_bar_data_unit_size));
        sweepBarStr.setSpan(unitSize, backStart, backEnd, 0);
        // The label reuses the unit text size.
        AbsoluteSizeSpan labelSize = new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.data_usage_warning_bar_data_unit_size));
        sweepBarStr.setSpan(labelSize, backEnd, sb.length(), 0);

        return sweepBarStr;

    }

    /**
     * Only stored and returned here; calculateRatioFromSweepData takes its margin as an argument
     * instead.
     */
    public void setDataAxisSweepMargin(float sweepMargin) {
        this.dataAxis.sweepMargin = sweepMargin;
    }

    public float getDataAxisSweepMargin() {
        return this.dataAxis.sweepMargin;
    }


    /**
     * Data axis max divided by dataSize, capped at 0.8: max 400 and dataSize 1000 give 0.4. A
     * dataSize of 0 gives infinity, which the cap turns into 0.8 when max is positive.
     */
    public float calculateRatio(long dataSize) {
        Log.d(tag, "calculateRatio totalDataUsage " + dataAxis.max + " dataSize " + dataSize + " set ratio : " + (double) dataAxis.max / dataSize);
        float ratio = (float) ((double) dataAxis.max / dataSize);
        return ratio >= maxRatio ? maxRatio : ratio;
    }

    public float calculateRatioFromSweepData(float sweepMargin) {
        Log.d(tag, "calculateRatioFromSweepData " + sweepMargin + " total data usage : " + dataAxis.max);
        // Treats sweepMargin as three quarters of the scale: 750 gives a dataSize of 1000, and
        // with max 400 a ratio of 0.4.
        float dataSize = sweepMargin / 0.75f;
        float ratio;
        if (dataAxis.max != 0) {
            ratio = (float) ((double) dataAxis.max / dataSize);
        } else {
            // With a max of 0, the fixed 1048576 takes its place.
            ratio = (float) ((double) 1048576 / dataSize);
        }

        Log.d(tag, "calculateRatioFromSweepData " + dataSize + " Ratio : " + ratio);
        return ratio >= maxRatio ? maxRatio : ratio;
    }
}
