/*
 * Resolves colors from theme attributes for a switch widget and builds two-state color lists.
 * getDisabledColor first looks for a stateful color list behind the attribute. Without one, it
 * falls back to the attribute's plain color with its alpha scaled by the theme's disabledAlpha,
 * through resolveColor and getAlphaColor. resolveColor and resolveColorStateList both write into
 * the same one-element attribute array before reading styled attributes.
 */
package com.samsung.android.app.autohub.common.winset.Switch;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.AttrRes;
import android.support.v4.graphics.ColorUtils;
import android.util.TypedValue;

/**
 * Switch Color related util class
 */
class SwitchColorUtils {

    /**
     * Holds one TypedValue per thread, so getTypedValue can reuse it for the disabledAlpha lookup
     * instead of allocating each time.
     */
    private static final ThreadLocal<TypedValue> cachedTypedValue = new ThreadLocal<>();
    /**
     * A negative attribute id matches when that state is absent, so this set matches a view that
     * is not enabled.
     */
    static final int[] stateDisabled = new int[]{-android.R.attr.state_enabled};
    static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    static final int[] stateActivated = new int[]{android.R.attr.state_activated};
    static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    static final int[] stateChecked = new int[]{android.R.attr.state_checked};
    static final int[] stateSelected = new int[]{android.R.attr.state_selected};
    /**
     * Matches only when the view is neither pressed nor focused.
     */
    static final int[] stateUnpressedUnfocused = new int[]{-android.R.attr.state_pressed, -android.R.attr.state_focused};
    /**
     * An empty state set matches every state, so in a list it has to come after the more specific
     * entries.
     */
    static final int[] emptyState = new int[]{};

    /**
     * ColorStateList returns the first entry that matches, so the disabled entry goes first; with
     * emptyState first, disabledColor would never be chosen.
     */
    public static ColorStateList createColorStateList(int defaultColor, int disabledColor) {
        final int[][] states = new int[2][];
        final int[] colors = new int[2];
        int i = 0;

        states[i] = stateDisabled;
        colors[i] = disabledColor;
        i++;

        states[i] = emptyState;
        colors[i] = defaultColor;

        return new ColorStateList(states, colors);
    }

    /**
     * Shared holder for the one attribute id passed to obtainStyledAttributes.
     */
    private static final int[] singleAttrArray = new int[1];

    /**
     * Returns 0 when the theme gives no color for the attribute, which is getColor's fallback; the
     * finally block recycles the TypedArray even if reading throws.
     */
    public static int resolveColor(Context context, @AttrRes int attrs) {
        singleAttrArray[0] = attrs;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrArray);
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static ColorStateList resolveColorStateList(Context context, @AttrRes int attrs) {
        singleAttrArray[0] = attrs;
        TypedArray a = context.obtainStyledAttributes(null, singleAttrArray);
        try {
            // Can be null when the attribute is not set in the theme.
            return a.getColorStateList(0);
        } finally {
            a.recycle();
        }
    }

    public static int getDisabledColor(Context context, @AttrRes int attrs) {
        ColorStateList colorMaterial = resolveColorStateList(context, attrs);
        // A stateful list already defines its own disabled look, so that entry is used, or the
        // list's default color when no entry matches the disabled state.
        if (colorMaterial != null && colorMaterial.isStateful()) {
            return colorMaterial.getColorForState(stateDisabled, colorMaterial.getDefaultColor());
        }

        TypedValue alphaValue = getTypedValue();
        // The true argument makes resolveAttribute follow references until it reaches the actual
        // float value.
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, alphaValue, true);
        float disabledAlpha = alphaValue.getFloat();
        return getAlphaColor(context, attrs, disabledAlpha);
    }

    private static TypedValue getTypedValue() {
        TypedValue alphaValue = cachedTypedValue.get();
        if (alphaValue == null) {
            alphaValue = new TypedValue();
            cachedTypedValue.set(alphaValue);
        }
        return alphaValue;
    }

    static int getAlphaColor(Context context, @AttrRes int attrs, float alphaFactor) {
        final int color = resolveColor(context, attrs);
        // Scales the color's existing alpha rather than replacing it; for example, an opaque color
        // (alpha 255) with factor 0.5 gets alpha Math.round(127.5) = 128.
        return ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaFactor));
    }

}
