/*
 * Describes how value markers are drawn: a radius, four RGBA color sets (normal, in range, handler
 * over, pressed) kept as floats, a separate packed int color for each state, optional bitmaps for
 * each state, visibility and show options, a bitmap list and a hit-test switch. Float colors can
 * be set from 0 to 1 parts directly or from 0 to 255 ints that the overloads scale down. The
 * constructor sets the defaults, and hashCode folds in most of the stored fields.
 */
package com.samsung.autohub.winsetlib.chart.chartview.fw.property;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ValueMarkingProperty extends BaseProperty {

    /**
     * Bit flags that are OR-ed into visibleOption, so 1 means normal only, 2 handler-over only and
     * 3 both.
     */
    public static final int VALUE_MARKING_NORMAL_VISIBLE = 1   ;
    public static final int VALUE_MARKING_HANDLER_OVER_VISIBLE = 0x00000002;
    
    /**
     * Values for markingShowOption; the constructor's 0 equals VALUE_MARKING_SHOW_ALL.
     */
    public static final int VALUE_MARKING_SHOW_ALL = 0;
    public static final int VALUE_MARKING_SHOW_NOT_ALL = 1;

    
    private int valueMarkingId;
    private float radius;
    
    private float normalColorR;
    private float normalColorG;
    private float normalColorB;
    private float normalColorAlpha;

    private float inRangeColorR;
    private float inRangeColorG;
    private float inRangeColorB;
    private float inRangeColorAlpha;

    private float handlerOverColorR;
    private float handlerOverColorG;
    private float handlerOverColorB;
    private float handlerOverColorAlpha;

    private float pressedColorR;
    private float pressedColorG;
    private float pressedColorB;
    private float pressedColorAlpha;
    /**
     * Packed int colors with their own getters and setters; setting one does not change the
     * matching float components, and the reverse also holds.
     */
    private int normalColor;
    private int inRangeColor;
    private int handlerOverColor;
    private int pressedColor;

    private Bitmap normalImage;
    private Bitmap inRangeImage;
    private Bitmap handlerOverInRangeImage;
    private Bitmap handlerOverOutRangeImage;
    private Bitmap pressedImage;

    private int visibleOption;
    /**
     * Starts at 0 because the constructor never assigns it.
     */
    private int handlerOverVisibleOption;
    private int markingShowOption;
    private int extraOption;

    private boolean visible;
    
    /**
     * Stays null until setBitmapList stores a list.
     */
    private ArrayList<Bitmap> bitmapList = null;
    private boolean enableHittest;

    private boolean candleCurveValueMarking;

    /**
     * Defaults are opaque blue for normal, red for in range, green for handler over and yellow for
     * pressed, with radius 10, both base flags false and hit testing on.
     */
    public ValueMarkingProperty() {
        super();
        mPropertyEnable = false;
        mPropertyVisible = false;
        visible = false;
        // Overwritten further down by the combined flag value.
        visibleOption =1;
        valueMarkingId = -1;
        radius = 10.0f;
        
        normalColorR=0.0f;
        normalColorG=0.0f;
        normalColorB=1.0f;
        normalColorAlpha = 1.0f;
        
        inRangeColorR=1.0f;
        inRangeColorG=0.0f;
        inRangeColorB=0.0f;
        inRangeColorAlpha=1.0f;

        handlerOverColorR = 0.0f;
        handlerOverColorG=1.0f;
        handlerOverColorB=0.0f;
        handlerOverColorAlpha = 1.0f;

        pressedColorR=1.0f;
        pressedColorG=1.0f;
        pressedColorB=0.0f;
        pressedColorAlpha = 1.0f;

        normalImage =null;
        inRangeImage = null;
        handlerOverInRangeImage = null;
        handlerOverOutRangeImage = null;
        pressedImage = null;
        // 1 | 2 gives 3, so both the normal and handler-over visibility bits start set.
        visibleOption = (VALUE_MARKING_NORMAL_VISIBLE | VALUE_MARKING_HANDLER_OVER_VISIBLE);

        markingShowOption = 0;
        extraOption = 0;
        candleCurveValueMarking = false;		
        enableHittest = true;
    }

    public int getMarkingShowOption() {
        return markingShowOption;
    }

    public void setMarkingShowOption(int markingShowOption) {
        this.markingShowOption = markingShowOption;
    }

    public int getValueMarkingId() {
        return valueMarkingId;
    }
    public void setValueMarkingId(int valueMarkingId) {
        this.valueMarkingId = valueMarkingId;
    }


    /**
     * @return the radius
     */
    public float getRadius() {
        return radius;
    }

    /**
     * @param radius the radius to set
     */
    public void setRadius(float radius) {
        this.radius = radius;
    }

    public int getmNormalColor() {
        return normalColor;
    }
    public void setmNormalColor(int mNormalColor) {
        this.normalColor = mNormalColor;
    }
    public int getmInrangeColor() {
        return inRangeColor;
    }
    public void setmInrangeColor(int mInrangeColor) {
        this.inRangeColor = mInrangeColor;
    }
    public int getmHandlerOverColor() {
        return handlerOverColor;
    }
    public void setmHandlerOverColor(int mHandlerOverColor) {
        this.handlerOverColor = mHandlerOverColor;
    }
    public int getmPressedColor() {
        return pressedColor;
    }
    public void setmPressedColor(int mPressedColor) {
        this.pressedColor = mPressedColor;
    }
    /**
     * Float parts are stored as given, expected on a 0 to 1 scale to match the constructor
     * defaults.
     */
    public void setNormalColor(float  normalColorR, float  normalColorG, float  normalColorB, float  normalColorAlpha) {
        this.normalColorR =normalColorR;
        this.normalColorG= normalColorG;
        this.normalColorB =normalColorB;
        this.normalColorAlpha = normalColorAlpha;
    }

    /**
     * Scales each 0 to 255 part down by 255f, so (0, 128, 255, 255) becomes 0, about 0.502, 1.0
     * and 1.0; values outside that range are not clamped, and 300 would give about 1.176.
     */
    public void setNormalColor(int r, int g, int b, int a) {
        this.normalColorR =(r/255f);
        this.normalColorG= (g/255f);
        this.normalColorB =(b/255f);
        this.normalColorAlpha = (a/255f);    }

    public float getNormalColorAlpha() {
        return normalColorAlpha;
    }

    public float getNormalColorR() {
        return normalColorR;
    }

    public float getNormalColorG() {
        return normalColorG;
    }

    public float getNormalColorB() {
        return normalColorB;
    }

    public void setinRangeColor(float  inRangeColorR, float  inRangeColorG, float  inRangeColorB, float  inRangeColorAlpha) {
        this.inRangeColorR =inRangeColorR;
        this.inRangeColorG= inRangeColorG;
        this.inRangeColorB =inRangeColorB;
        this.inRangeColorAlpha = inRangeColorAlpha;
    }

    /**
     * Same scaling as the int normal-color overload, applied to the in-range parts.
     */
    public void setinRangeColor(int r, int g, int b, int a) {
        this.inRangeColorR =(r/255f);
        this.inRangeColorG= (g/255f);
        this.inRangeColorB =(b/255f);
        this.inRangeColorAlpha = (a/255f);
    }
    

    public float getInRangeColorAlpha() {
        return inRangeColorAlpha;
    }

    public float getInRangeColorR() {
        return inRangeColorR;
    }

    public float getInRangeColorG() {
        return inRangeColorG;
    }

    public float getInRangeColorB() {
        return inRangeColorB;
    }

    /**
     * Stores the handler-over parts despite having no set prefix; the int overload below scales by
     * 255f like the others.
     */
    public void handlerOverColor(float  handlerOverColorR, float  handlerOverColorG, float  handlerOverColorB, float  handlerOverColorAlpha) {
        this.handlerOverColorR =handlerOverColorR;
        this.handlerOverColorG= handlerOverColorG;
        this.handlerOverColorB =handlerOverColorB;
        this.handlerOverColorAlpha = handlerOverColorAlpha;
    }

    public void handlerOverColor(int r, int g, int b, int a) {
        this.handlerOverColorR =(r/255f);
        this.handlerOverColorG= (g/255f);
        this.handlerOverColorB =(b/255f);
        this.handlerOverColorAlpha = (a/255f);
    }
    
    public float getHandlerOverColorAlpha() {
        return handlerOverColorAlpha;
    }

    public float getHandlerOverColorR() {
        return handlerOverColorR;
    }

    public float getHandlerOverColorG() {
        return handlerOverColorG;
    }

    public float getHandlerOverColorB() {
        return handlerOverColorB;
    }

    /**
     * Stores the pressed parts on the 0 to 1 scale; its int overload divides by 255f.
     */
    public void pressedColor(float  pressedColorR, float  pressedColorG, float  pressedColorB, float  pressedColorAlpha) {
        this.pressedColorR =pressedColorR;
        this.pressedColorG= pressedColorG;
        this.pressedColorB =pressedColorB;
        this.pressedColorAlpha = pressedColorAlpha;
    }

    public void pressedColor(int r, int g, int b, int a) {
        this.pressedColorR =(r/255f);
        this.pressedColorG= (g/255f);
        this.pressedColorB =(b/255f);
        this.pressedColorAlpha = (a/255f);    }

    public float getPressedColorAlpha() {
        return pressedColorAlpha;
    }

    public float getPressedColorR() {
        return pressedColorR;
    }

    public float getPressedColorG() {
        return pressedColorG;
    }

    public float getPressedColorB() {
        return pressedColorB;
    }

    public Bitmap getNormalImage() {
        return normalImage;
    }

    public void setNormalImage(Bitmap normalImage) {
        this.normalImage = normalImage;
    }

    public Bitmap getInRangeImage() {
        return inRangeImage;
    }

    public void setInRangeImage(Bitmap inRangeImage) {
        this.inRangeImage = inRangeImage;
    }

    public Bitmap getHandlerOverInRangeImage() {
        return handlerOverInRangeImage;
    }

    public void setHandlerOverInRangeImage(Bitmap handlerOverInRangeImage) {
        this.handlerOverInRangeImage = handlerOverInRangeImage;
    }

    public Bitmap getHandlerOverOutRangleImage() {
        return handlerOverOutRangeImage;
    }

    public void setHandlerOverOutRangeImage(Bitmap handlerOverOutRangeImage) {
        this.handlerOverOutRangeImage = handlerOverOutRangeImage;
    }

    public Bitmap getPressedImage() {
        return pressedImage;
    }

    public void setPressedImage(Bitmap pressedimage) {
        this.pressedImage = pressedimage;
    }

    /**
     * Reads the private visible flag, which is separate from mPropertyVisible, and both start
     * false.
     */
    public boolean ismVisible() {
        return visible;
    }

    public void setmVisible(boolean mVisible) {
        this.visible = mVisible;
    }

    public int getVisibleOption() {
        return visibleOption;
    }

    public void setVisibleOption(int visibleOption) {
        this.visibleOption = visibleOption;
    }

    public int getHandlerOverVisibleOption() {
        return handlerOverVisibleOption;
    }

    public void setHandlerOverVisibleOption(int handlerOverVisibleOption) {
        this.handlerOverVisibleOption = handlerOverVisibleOption;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show up in this object and in
     * its hashCode.
     */
    public ArrayList<Bitmap> getBitmapList() {
        return bitmapList;
    }

    public void setBitmapList(ArrayList<Bitmap> bitmapList) {
        this.bitmapList = bitmapList;
    }

    public boolean isEnableHittest() {
        return enableHittest;
    }

    public void setEnableHittest(boolean enableHittest) {
        this.enableHittest = enableHittest;
    }
    
	public boolean isCandleCurveValueMarking() {
		return candleCurveValueMarking;
	}
	public void setCandleCurveValueMarking(boolean candleCurveValueMarking) {
		this.candleCurveValueMarking = candleCurveValueMarking;
	}

    /**
     * Folds in the radius, the id, every float color part, the images, the options, the bitmap
     * list and hit testing; the packed int colors, visible, handlerOverVisibleOption and
     * candleCurveValueMarking are left out and do not move the hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // These are constants, so they add the same amount for every instance.
        result = prime * result + VALUE_MARKING_HANDLER_OVER_VISIBLE;
        result = prime * result + VALUE_MARKING_NORMAL_VISIBLE;
        result = prime * result + VALUE_MARKING_SHOW_ALL;
        result = prime * result + VALUE_MARKING_SHOW_NOT_ALL;
        // ArrayList.hashCode depends on the elements, so adding or replacing a bitmap in the
        // shared list changes this result.
        result = prime * result + ((bitmapList == null) ? 0 : bitmapList.hashCode());
        result = prime * result + (enableHittest ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(handlerOverColorAlpha);
        result = prime * result + Float.floatToIntBits(handlerOverColorB);
        result = prime * result + Float.floatToIntBits(handlerOverColorG);
        result = prime * result + Float.floatToIntBits(handlerOverColorR);
        result = prime * result + ((handlerOverInRangeImage == null) ? 0 : handlerOverInRangeImage.hashCode());
        result = prime * result + ((handlerOverOutRangeImage == null) ? 0 : handlerOverOutRangeImage.hashCode());
        result = prime * result + Float.floatToIntBits(inRangeColorAlpha);
        result = prime * result + Float.floatToIntBits(inRangeColorB);
        result = prime * result + Float.floatToIntBits(inRangeColorG);
        result = prime * result + Float.floatToIntBits(inRangeColorR);
        result = prime * result + ((inRangeImage == null) ? 0 : inRangeImage.hashCode());
        result = prime * result + markingShowOption;
        result = prime * result + Float.floatToIntBits(normalColorAlpha);
        result = prime * result + Float.floatToIntBits(normalColorB);
        result = prime * result + Float.floatToIntBits(normalColorG);
        result = prime * result + Float.floatToIntBits(normalColorR);
        result = prime * result + ((normalImage == null) ? 0 : normalImage.hashCode());
        result = prime * result + extraOption;
        result = prime * result + Float.floatToIntBits(pressedColorAlpha);
        result = prime * result + Float.floatToIntBits(pressedColorB);
        result = prime * result + Float.floatToIntBits(pressedColorG);
        result = prime * result + Float.floatToIntBits(pressedColorR);
        result = prime * result + ((pressedImage == null) ? 0 : pressedImage.hashCode());
        result = prime * result + Float.floatToIntBits(radius);
        result = prime * result + valueMarkingId;
        result = prime * result + visibleOption;
        return result;
    }
	
}
