package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.samsung.autohub.winsetlib.chart.chartview.api.utils.ChartValuesUtils;

/**
 * It is used to change the Text style
 */
public class SchartTextStyle {

    /**
     * Text paint flags.
     */
    public static final int ANTI_ALIAS_FLAG = 0x01;
    public static final int FILTER_BITMAP_FLAG = 0x02;
    public static final int DITHER_FLAG = 0x04;
    public static final int UNDERLINE_TEXT_FLAG = 0x08;
    public static final int STRIKE_THRU_TEXT_FLAG = 0x10;
    public static final int FAKE_BOLD_TEXT_FLAG = 0x20;
    public static final int LINEAR_TEXT_FLAG = 0x40;
    public static final int SUBPIXEL_TEXT_FLAG = 0x80;
    public static final int DEV_KERN_TEXT_FLAG = 0x100;
    /**
     * DEFAULT_FLAG has no bits set. The bit values equal those of android.graphics.Paint, but
     * flags is never handed to a Paint whole. setPaintAttributes applies one bit per call instead.
     */
    public static final int DEFAULT_FLAG = 0x00;

    /**
     * Shifts and mask of the alpha, red, green and blue parts of an ARGB color.
     */
    private static final int ALPHA_SHIFT = 24;
    /**
     * Alpha occupies bits 24-31, red 16-23, green 8-15 and blue 0-7. BYTE_MASK keeps one channel
     * after a shift.
     */
    private static final int RED_SHIFT = 16;
    private static final int GREEN_SHIFT = 8;
    private static final int BYTE_MASK = 0xFF;
    /**
     * Typeface source types: asset, file or name.
     */
    public static final int ASSET = 0x01;
    public static final int FILE = 0x02;
    public static final int NAME = 0x00;
    /**
     * Base text attributes and typeface styles.
     */
    private String styleName;
    /**
     * This counter is shared by all instances. Each constructor call increments it, so default
     * style names run "1", "2", "3" in creation order.
     */
    private static int styleCounter = 0;
    /**
     * These match the style constants of android.graphics.Typeface, which is why style can be
     * passed straight to Typeface.create.
     */
    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    public static final int ITALIC = 2;
    public static final int BOLD_ITALIC = 3;
    private float textSize;
    private int color;
    private int flags;
    private int typeFaceId;
    private String typeFaceName;
    private String typeFacePath;
    private int textAlign;
    private Paint.Style paintStyle;
    private AssetManager assetManager;
    private int style;
    /**
     * Values for textAlign. LEFT is the default.
     */
    public static final int LEFT = 0;
    public static final int CENTER = 1;
    public static final int RIGHT = 2;

    public SchartTextStyle() {

	// The increment is prefix, so the first style is named "1", never "0".
	setStyleName(String.valueOf(++styleCounter));
	textSize = ChartValuesUtils.CHART_XAXIS_TEXT_SIZE;
	// Both this call and the assignment to color below produce opaque black, 0xFF000000.
	this.setArgb(0xff, 0x00, 0x00, 0x00);
	// flags must be cleared before setAntiAlias runs at the end, or the reset would drop the anti
	// alias bit. A new style starts with flags equal to 0x01.
	flags = 0;
	style = SchartTextStyle.NORMAL;
	textAlign = LEFT;
	typeFaceId = 0;
	typeFaceName = "sec-roboto-light";
	typeFacePath = "0";
	color = Color.BLACK;
	paintStyle = Paint.Style.FILL;
	setAntiAlias(true);

    }

    /**
     * Copies every field, including styleName and the AssetManager reference, so afterwards this
     * object equals src and shares its asset manager. The counter step taken by this object's
     * constructor is not given back. A null src throws NullPointerException on the first field
     * read. The method always returns true.
     */
    public boolean copyFrom(final SchartTextStyle src) {

	textAlign = src.textAlign;
	this.assetManager = src.assetManager;
	color = src.color;
	flags = src.flags;
	typeFaceName = src.typeFaceName;
	style = src.style;
	typeFacePath = src.typeFacePath;
	paintStyle = src.paintStyle;
	styleName = src.styleName;
	textSize = src.textSize;
	typeFaceId = src.typeFaceId;
	return true;
    }

    /**
     * Set the typeface by its font name.
     *
     * @param typeFacePath The name of the font.
     */
    public void createTypeFaceFromName(final String typeFacePath) {

	// Despite the parameter name, this sets typeFaceName and leaves typeFacePath unchanged.
	// typeFaceId goes back to 0.
	typeFaceName = typeFacePath;
	typeFaceId = 0;
    }

    /**
     * Get the asset manager used for finding the font.
     *
     * @return AssetManager The assetsManager which holds the font.
     */
    public AssetManager getAssetMgr() {
	return assetManager;
    }

    /**
     * Gives the type face path.
     *
     * @return typeFacePath The path which holds the font.
     */
    public String getTypeFacePath() {
	return typeFacePath;
    }

    /**
     * To get the text alignment.
     *
     * @return textAlign The textalign in which it is aligned.
     */
    public int getTextAlign() {
	return textAlign;
    }

    /**
     * To set the text alignment.
     *
     * @param textAlign The textalign which is to be aligned.
     */
    public void setTextAlign(final int textAlign) {
	this.textAlign = textAlign;
    }

    /**
     * Get the text size.
     *
     * @return textSize The text size.
     */
    public float getTextSize() {
	return textSize;
    }

    /**
     * Sets the text size.
     *
     * @param textSize The text size in numeric value.
     */
    public void setTextSize(final float textSize) {
	this.textSize = textSize;
    }

    /**
     * Get the style.
     *
     * @returns style.
     */
    public int getStyle() {
	return style;
    }

    /**
     * Sets the style for the text.
     *
     * @param style The style value.
     */
    public void setStyle(final int style) {
	this.style = style;
    }

    /**
     * Get the set of paint's flags.
     *
     * @return the set of flags
     */
    public int getFlags() {
	return flags;
    }

    /**
     *  Set the paint's flags. Use the flag constants for specific flag values.
     *
     * @param flags The new set of flags to pass in
     */
    public void setFlags(final int flags) {
	this.flags = flags;
    }

    /**
     * Checks whether the anti alias flag is set.
     *
     * @return true if anti alias is set.
     */
    public final boolean isAntiAlias() {
	return (getFlags() & ANTI_ALIAS_FLAG) != 0;
    }

    /**
     * Sets or clears the anti alias flag.
     *
     * @param isAntialias Whether anti alias is set.
     */
    public void setAntiAlias(final boolean isAntialias) {
	if (isAntialias) {
	    flags |= ANTI_ALIAS_FLAG;
	} else {
	    flags &= ~ANTI_ALIAS_FLAG;
	}
    }

    /**
     * Checks whether the dither flag is set.
     *
     * @return true if dither is set.
     */
    public final boolean isDither() {
	return (getFlags() & DITHER_FLAG) != 0;

    }

    /**
     * Sets or clears the dither flag.
     *
     * @param isDither Whether dither is set.
     */
    public void setDither(final boolean isDither) {
	if (isDither) {
	    flags |= DITHER_FLAG;
	} else {
	    flags &= ~DITHER_FLAG;
	}
    }

    /**
     * Checks whether the linear text flag is set.
     *
     * @return true if linear text is set.
     */
    public final boolean isLinearText() {

	return (getFlags() & LINEAR_TEXT_FLAG) != 0;
    }

    /**
     * Sets or clears the linear text flag.
     *
     * @param isLinearText Whether linear text is set.
     */
    public void setLinearText(final boolean isLinearText) {
	if (isLinearText) {
	    flags |= LINEAR_TEXT_FLAG;
	} else {
	    flags &= ~LINEAR_TEXT_FLAG;
	}

    }

    /**
     * Checks whether the subpixel text flag is set.
     *
     * @return true if subpixel text is set.
     */
    public final boolean isSubpixelText() {

	return (getFlags() & SUBPIXEL_TEXT_FLAG) != 0;
    }

    /**
     * Sets or clears the subpixel text flag.
     *
     * @param isSubpixelText Whether subpixel text is set.
     */
    public void setSubpixelText(final boolean isSubpixelText) {
	if (isSubpixelText) {
	    flags |= SUBPIXEL_TEXT_FLAG;
	} else {
	    flags &= ~SUBPIXEL_TEXT_FLAG;
	}

    }

    /**
     * Checks whether the underline text flag is set.
     *
     * @return true if underline text is set.
     */
    public final boolean isUnderlineText() {

	return (getFlags() & UNDERLINE_TEXT_FLAG) != 0;
    }

    /**
     * Sets or clears the underline text flag.
     *
     * @param isUnderlineText Whether underline text is set.
     */
    public void setUnderlineText(final boolean isUnderlineText) {
	if (isUnderlineText) {
	    flags |= UNDERLINE_TEXT_FLAG;
	} else {
	    flags &= ~UNDERLINE_TEXT_FLAG;
	}

    }

    /**
     * Checks whether the strike through text flag is set.
     *
     * @return true if strike through text is set.
     */
    public final boolean isStrikeThruText() {

	return (getFlags() & STRIKE_THRU_TEXT_FLAG) != 0;
    }

    /**
     * Sets or clears the strike through text flag.
     *
     * @param isStrikeThruText Whether strike through text is set.
     */
    public void setStrikeThruText(final boolean isStrikeThruText) {
	if (isStrikeThruText) {
	    flags |= STRIKE_THRU_TEXT_FLAG;
	} else {
	    flags &= ~STRIKE_THRU_TEXT_FLAG;
	}
    }

    /**
     * Checks whether the fake bold text flag is set.
     *
     * @return true if fake bold text is set.
     */
    public final boolean isFakeBoldText() {

	return (getFlags() & FAKE_BOLD_TEXT_FLAG) != 0;
    }

    /**
     * Sets or clears the fake bold text flag.
     *
     * @param isFakeboldText Whether fake bold text is set.
     */
    public void setFakeBoldText(final boolean isFakeboldText) {

	if (isFakeboldText) {
	    flags |= FAKE_BOLD_TEXT_FLAG;
	} else {
	    flags &= ~FAKE_BOLD_TEXT_FLAG;
	}

    }

    /**
     * Checks whether the filter bitmap flag is set.
     *
     * @return true if filter bitmap is set.
     */
    public final boolean isFilterBitmap() {

	return (getFlags() & FILTER_BITMAP_FLAG) != 0;
    }

    /**
     * Sets or clears the filter bitmap flag.
     *
     * @param isFilterBitmap Whether filter bitmap is set.
     */
    public void setFilterBitmap(final boolean isFilterBitmap) {

	if (isFilterBitmap) {
	    flags |= FILTER_BITMAP_FLAG;
	} else {
	    flags &= ~FILTER_BITMAP_FLAG;
	}

    }

    /**
     * Get the color.
     *
     * @returns color.
     */
    public int getColor() {
	return color;
    }

    /**
     * Sets the color for the text.
     *
     * @param color The text color value.
     */
    public void setColor(final int color) {
	this.color = color;
    }

    /**
     * Get the Alpha Value.
     *
     * @returns AlphaValue.
     */
    public int getAlpha() {
	// >> keeps the sign bit, so the mask is needed. For color 0x80000000, shifting by 24 gives
	// 0xFFFFFF80, and masking leaves 0x80, which is 128.
	return (color >> ALPHA_SHIFT) & BYTE_MASK;
    }

    /**
     * Set the Alpha Value of the color.
     *
     * @param a The alpha value.
     */
    public void setAlpha(final int a) {
	// Keeps red, green and blue and replaces only the alpha byte. a is not masked, so only its low
	// 8 bits survive the 24-bit shift: 0x180 gives alpha 0x80. Setting a to 0x80 on 0xFF112233
	// gives 0x80112233.
	setColor((a << ALPHA_SHIFT)
		| ((color >> RED_SHIFT) & BYTE_MASK) << RED_SHIFT
		| ((color >> GREEN_SHIFT) & BYTE_MASK) << GREEN_SHIFT
		| (color & BYTE_MASK));
    }

    /**
     * Sets the color as ARGB value.
     *
     * @param alpha The alpha value.
     * @param red The red value.
     * @param green The green value.
     * @param blue The blue value.
     */
    public void setArgb(final int alpha, final int red, final int green,
	    final int blue) {
	// Channels are not masked, so each must be within 0-255. A red of 0x1FF would set bit 24 and
	// change the alpha. setArgb(0xFF, 0x12, 0x34, 0x56) gives 0xFF123456.
	setColor((alpha << ALPHA_SHIFT) | (red << RED_SHIFT)
		| (green << GREEN_SHIFT) | (blue));
    }

    /**
     * Get the style name.
     *
     * @returns the Style name.
     */
    public String getStyleName() {
	return styleName;
    }

    /**
     * Sets the styleName style for the text .
     *
     * @param styleName The stylename value.
     */
    public void setStyleName(final String styleName) {
	this.styleName = styleName;
    }

    /**
     * Sets the paint style.
     *
     * @param style The paint style.
     */
    public void setPaintStyle(final Paint.Style style) {

	this.paintStyle = style;
    }

    /**
     * Get the paint style.
     *
     * @return The paint style.
     */
    public Paint.Style getPaintStyle() {

	return paintStyle;
    }

    @Override
    public int hashCode() {
	// hashCode covers the same fields as equals. paintStyle is left out of both, so two styles
	// that differ only in paint style are equal and have equal hashes.
	final int prime = 31;
	int result = 1;
	result = prime * result + textAlign;
	// null fields are skipped without multiplying
	if (assetManager != null) {
	    result = prime * result + assetManager.hashCode();
	}
	result = prime * result + color;
	result = prime * result + flags;
	if (typeFaceName != null) {
	    result = prime * result + typeFaceName.hashCode();
	}
	result = prime * result + style;
	if (typeFacePath != null) {
	    result = prime * result + typeFacePath.hashCode();
	}
	if (styleName != null) {
	    result = prime * result + styleName.hashCode();
	}
	// With floatToIntBits, 0.0f and -0.0f hash differently and NaN always hashes the same,
	// matching the comparison in equals.
	result = prime * result + Float.floatToIntBits(textSize);
	result = prime * result + typeFaceId;
	return result;
    }

    @Override
    public boolean equals(final Object obj) {
	if (this == obj) {
	    return true;
	}
	if (obj == null) {
	    return false;
	}
	// getClass is used rather than instanceof, so a subclass instance never equals a plain
	// SchartTextStyle.
	if (getClass() != obj.getClass()) {
	    return false;
	}
	final SchartTextStyle other = (SchartTextStyle) obj;
	if (textAlign != other.textAlign) {
	    return false;
	}
	if (assetManager == null) {
	    if (other.assetManager != null) {
		return false;
	    }
	} else if (!assetManager.equals(other.assetManager)) {
	    return false;
	}
	if (color != other.color) {
	    return false;
	}
	if (flags != other.flags) {
	    return false;
	}
	if (typeFaceName == null) {
	    if (other.typeFaceName != null) {
		return false;
	    }
	} else if (!typeFaceName.equals(other.typeFaceName)) {
	    return false;
	}
	if (style != other.style) {
	    return false;
	}
	if (typeFacePath == null) {
	    if (other.typeFacePath != null) {
		return false;
	    }
	} else if (!typeFacePath.equals(other.typeFacePath)) {
	    return false;
	}
	if (styleName == null) {
	    if (other.styleName != null) {
		return false;
	    }
	} else if (!styleName.equals(other.styleName)) {
	    return false;
	}
	// This compares bits, not values with ==, so NaN equals NaN here and 0.0f differs from -0.0f.
	if (Float.floatToIntBits(textSize) != Float
		.floatToIntBits(other.textSize)) {
	    return false;
	}
	if (typeFaceId != other.typeFaceId) {
	    return false;
	}
	return true;
    }

    public boolean setPaintAttributes(final Paint paint) {

	paint.setColor(getColor());
	paint.setTextSize(getTextSize());
	// A Typeface is built from typeFaceName and style on every call. typeFacePath, typeFaceId, the
	// asset manager and textAlign are not applied to the paint.
	paint.setTypeface(Typeface.create(typeFaceName, style));
	paint.setAntiAlias(isAntiAlias());
	paint.setDither(isDither());
	paint.setLinearText(isLinearText());
	paint.setSubpixelText(isSubpixelText());
	paint.setUnderlineText(isUnderlineText());
	paint.setStrikeThruText(isStrikeThruText());
	paint.setFakeBoldText(isFakeBoldText());
	paint.setFilterBitmap(isFilterBitmap());
	// setColor already carried this alpha. This call must stay after setColor, because setColor
	// replaces any alpha set before it.
	paint.setAlpha(getAlpha());
	paint.setStyle(getPaintStyle());
	// The method always returns true.
	return true;
    }

    /**
     * Applies the same attributes, in the same order, as setPaintAttributes(Paint).
     */
    public boolean setPaintAttributes(final Paint paint,final Context context) {
	paint.setColor(getColor());
	paint.setTextSize(getTextSize());
	paint.setTypeface(Typeface.create(typeFaceName, style));
	paint.setAntiAlias(isAntiAlias());
	paint.setDither(isDither());
	paint.setLinearText(isLinearText());
	paint.setSubpixelText(isSubpixelText());
	paint.setUnderlineText(isUnderlineText());
	paint.setStrikeThruText(isStrikeThruText());
	paint.setFakeBoldText(isFakeBoldText());
	paint.setFilterBitmap(isFilterBitmap());
	paint.setAlpha(getAlpha());
	paint.setStyle(getPaintStyle());
	return true;
    }

}
