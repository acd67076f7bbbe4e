package com.samsung.autohub.winsetlib.chart.chartview.api.style;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.samsung.autohub.winsetlib.chart.chartview.fw.property.AxisProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.FocusProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.GridLineProperty;
import com.samsung.autohub.winsetlib.chart.chartview.fw.property.YAxisProperty;

/**  x-y 형태로 보여지는 형태의 chart style 입니다.
 */
public class SchartXyChartStyle extends SchartBaseChartStyle {
	/**
	 * Half week start monday
	 */
	public static final int WEEK_MONDAY = 1;
	/**
	 * Half week start Tuesday
	 */
	public static final int WEEK_TUESDAY = 2;
	/**
	 * Half week start Wednesday
	 */
	public static final int WEEK_WEDNESDAY = 3;
	/**
	 * Half week start Thursday
	 */
	public static final int WEEK_THURSDAY = 4;
	/**
	 * Half week start Friday
	 */
	public static final int WEEK_FRIDAY = 5;
	/**
	 * Half week start Saturday
	 */
	public static final int WEEK_SATURDAY = 6;
	/**
	 * Half week start Sunday
	 */
	public static final int WEEK_SUNDAY = 0;

	/**
	 * y axis direction 은 왼쪽에 있음
	 */
	public static final int YAXIS_DIRECTION_LEFT = 0;
	/**
	 * y axis direction 은 오른쪽에 있음
	 */
	public static final int YAXIS_DIRECTION_RIGHT = 1;

	/**
	 * the title of the axis is on the LEFT
	 */
	public static final int TITLE_ALIGN_LEFT = 0;
	/**
	 * the title of the axis is on the RIGHT
	 */
	public static final int TITLE_ALIGN_RIGHT = 1;
	/**
	 * the title of the axis is on the TOP
	 */
	public static final int TITLE_ALIGN_TOP = 2;
	/**
	 * the title of the axis is on the BOTTOM
	 */
	public static final int TITLE_ALIGN_BOTTOM = 3;
	/**
	 * the title of the axis is on the MIDDLE
	 */
	public static final int TITLE_ALIGN_CENTER = 4;

	/**
	 * the x axis is at the top
	 */
	public static final int XAXIS_DIRECTION_TOP = 2;
	/**
	 * the x axis is at the bottom
	 */
	public static final int XAXIS_DIRECTION_BOTTOM = 3;

	/**
	 * x axis label align to up
	 */
    public static final int XAXIS_LABEL_ALIGN_UP = 2;
    /**
     * x axis label align to down
     */
    public static final int XAXIS_LABEL_ALIGN_DOWN = 3;

	/**
	 * y axis label align to left
	 */
	public static final int YAXIS_LABEL_ALIGN_LEFT = 0;
	/**
	 * y axis label align to right
	 */
	public static final int YAXIS_LABEL_ALIGN_RIGHT = 1;
	/**
	 * y axis label title align to top
	 */
	public static final int LABLE_TITLE_ALIGN_TOP = 0;
	/**
	 * y axis label title align to bottom
	 */
	public static final int LABLE_TITLE_ALIGN_BOTTOM = 1;
	/**
	 * y axis label title align to center
	 */
	public static final int LABLE_TITLE_ALIGN_CENTER = 2;
    /**
     * Major Line 에 기반하여 MarkerLabel 을 사용합니다.
     */
    public static final int MAJOR_LINE_BASE = 0;
    /**
     * Minor Line 에 기반하여 MarkerLabel 을 사용합니다.
     */
    public static final int MINOR_LINE_BASE = 1;
    private final static Class<?> ownClass = SchartXyChartStyle.class;

	/**
	 * Each style owns its own property objects; the getters below return these same instances, so
	 * changes made through them act on this style.
	 */
	private AxisProperty axisProperty = new AxisProperty();
	private GridLineProperty gridLineProperty = new GridLineProperty();
	private FocusProperty focusProperty = new FocusProperty();

	/**
	 * Starts with the x axis at the bottom and exactly one y axis in the list, so every
	 * single-axis setter below, which works on index 0, has an axis to change.
	 */
	public SchartXyChartStyle(int width, int height) {
		axisProperty = new AxisProperty();
		axisProperty.setXAxisDirection(XAXIS_DIRECTION_BOTTOM);
		axisProperty.getMultiYAxisProperty().add(new YAxisProperty());
	}

	/**
	 * get the y axis count in one graph
	 * @return
	 */
	public int getYAxisSize(){
		// Returns the count stored by setYAxisSize, not the length of the axis list; the one axis
		// added by the constructor is not counted here.
		return axisProperty.getYAxisCount();
	}

	/**
	 * set the y axis count in one chart
	 * @param count
	 */
	public void setYAxisSize(int count){
		// Rebuilds the list from scratch, so every earlier per-axis setting (colors, titles,
		// offsets) is lost and must be applied again after this call.
		axisProperty.getMultiYAxisProperty().clear();
		// With a count of zero or less no axis is added; the get(0) below then throws
		// IndexOutOfBoundsException and the stored count is left unchanged.
		for (int i=0; i<count; i++){
			axisProperty.getMultiYAxisProperty().add(i, new YAxisProperty());
		}
		axisProperty.getMultiYAxisProperty().get(0).setYAxisDirection(YAXIS_DIRECTION_LEFT);
		// Stored only after the list is rebuilt and axis 0 is set to the left, so the count
		// matches the list whenever this method completes.
		axisProperty.setYAxisCount(count);
	}

	public AxisProperty getAxisProperty() {
		return axisProperty;
	}

	public FocusProperty getFocusProperty() {
		return focusProperty;
	}

	public GridLineProperty getGridLineProperty() {
		return gridLineProperty;
	}

	/**
	 * Arguments go in left, top, right, bottom order and are written straight to the chart
	 * property held by the base style.
	 */
	public void setGraphPadding(float left, float top, float right, float bottom){
		this.getChartProperty().setGraphLeftOffset(left);
		this.getChartProperty().setGraphTopOffset(top);
		this.getChartProperty().setGraphRightOffset(right);
		this.getChartProperty().setGraphBottomOffset(bottom);
	}

    /**
     * set the height of the clip rect for the y axis
     * @param height
     */
    public void setYAxisClipRectHeight(float height){
        this.getChartProperty().setYAxisClipRectHeight(height);
    }

	/**
	 * set the bottom offset of the graph
	 * @param isReInit
	 * @param offset
     */
	public void setGraphBottomOffset(boolean isReInit, float offset){
		this.getChartProperty().setGraphBottomOffset(isReInit, offset);
	}


	/**
	 * set the visibility of the x-axis
	 * @param visibility
	 */
	public void setXAxisVisibility(boolean visibility){
		axisProperty.setXAxisVisible(visibility);
	}

	/**
	 * set the visibility of the line for x-axis
	 * @param visibility
	 */
	public void setXAxisLineVisibility(boolean visibility){
		axisProperty.setXAxisVisibleLine(visibility);
	}

	/**
	 * set the visibility of the labels for x-axis
	 * @param visibility
	 */
	public void setXAxisLabelVisibility(boolean visibility){
		axisProperty.setXAxisVisibleText(visibility);
	}

	/**
	 * set the visibility of the marker for x-axis
	 * @param visibility
	 */
	public void setXAxisMarkingVisibility(boolean visibility){
		axisProperty.setXAxisVisibleMarking(visibility);
	}

	/**
	 * set the color for the x-axis
	 * @param color
	 */
	public void setXAxisColor(int color){
		axisProperty.setXAxisColor(color);
	}

	/**
	 * set the width for the x-axis
	 * @param width
	 */
	public void setXAxisWidth(float width){
		axisProperty.setXAxisStrokeWidth(width);
	}

    /**
     * set the format of the  date
     * @param  format
     */
    public void setXAxisDateFormat(String format){
        axisProperty.setDateFormat(format);
    }

	/**
	 * get the text style for the x axis
	 * @return
	 */
	public SchartTextStyle getXAxisTextStyle(){
		return axisProperty.getXAxisTextStyle();
	}

    /**
     * set the text style for the x axis
     * @param style
     */
    public void setXAxisTextStyle(SchartTextStyle style){
        axisProperty.setXAxisTextStyle(style);
    }

	/**
	 * set the title text for the x axis
	 * @param text
	 */
	public void setXAxisTitleText(String text){
		axisProperty.setXAxisTitle(text);
	}

	/**
	 * set the title align for the x axis
	 * @param align
	 * 가능한 값으로는 TITLE_ALIGN_LEFT, TITLE_ALIGN_RIGHT,
	 *   TITLE_ALIGN_TOP, TITLE_ALIGN_BOTTOM,
	 *   TITLE_ALIGN_CENTER가 있습니다.
	 */
	public void setXAxisTitleTextAlign(int align){
		axisProperty.setXAxisTitleAlign(align);
	}

	/**
	 * set the text style of the title for the x axis
	 * @param style
	 */
	public void setXAxisTitleTextStyle(SchartTextStyle style){
		axisProperty.setXAxisTitleTextStyle(style);
	}

	/**
	 * set the sub title text for the x axis
	 * @param text
	 */
	public void setXAxisSubTitleText(String text){
		axisProperty.setXAxisLabelTitle(text);
	}

	/**
	 * set the sub title align for the x axis
	 * @param align
	 */
	public void setXAxisSubTitleTextAlign(int align){
		axisProperty.setXAxisLabelTitleAlign(align);
	}

	/**
	 * set the text style of the sub title for the x axis
	 * @param style
	 */
	public void setXAxisSubTitleTextStyle(SchartTextStyle style){
		axisProperty.setXAxisLabelTitleTextStyle(style);
	}

	/**
	 * set the direction for the x axis
	 * @param directionValue XAXIS_DIRECTION_TOP or XAXIS_DIRECTION_BOTTOM; other values are ignored
	 */
	public void setXAxisDirection(int directionValue){
		// Only 2 (top) and 3 (bottom) are accepted; any other value leaves the current direction
		// in place. These numbers match TITLE_ALIGN_TOP/BOTTOM and XAXIS_LABEL_ALIGN_UP/DOWN.
		if (directionValue == XAXIS_DIRECTION_TOP || directionValue == XAXIS_DIRECTION_BOTTOM){
			axisProperty.setXAxisDirection(directionValue);
		}
	}

	/**
	 * set the visibility of the y axis
	 * @param visibility
	 */
	public void setYAxisVisibility(boolean visibility) {
		// Overloads without an index always act on axis 0. If the list is empty or its first
		// element is not a YAxisProperty, the exception is printed and swallowed, and no setting
		// changes.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisVisible(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the specific y axis
	 * @param visibility
	 * @param index
	 */
	public void setYAxisVisibility(boolean visibility, int index) {
		// An index outside 0..size-1 throws inside the try; the error is printed and ignored, so a
		// wrong index fails without notice instead of reaching the caller.
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisVisible(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the line for y axis
	 * @param visibility
	 */
	public void setYAxisLineVisibility(boolean visibility) {
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisVisibleLine(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the line for the specific y axis
	 * @param visibility
	 * @param index
	 */
	public void setYAxisLineVisibility(boolean visibility, int index) {
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisVisibleLine(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the labels for y axis
	 * @param visibility
	 */
	public void setYAxisLabelVisibility(boolean visibility) {
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisVisibleText(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the labels for the specific y axis
	 * @param visibility
	 * @param index
	 */
	public void setYAxisLabelVisibility(boolean visibility, int index) {
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisVisibleText(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the marker for y axis
	 * @param visibility
	 */
	public void setYAxisMarkingVisibility(boolean visibility) {
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisVisibleMarking(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the marker for the specific y axis
	 * @param visibility
	 * @param index
	 */
	public void setYAxisMarkingVisibility(boolean visibility, int index) {
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisVisibleMarking(visibility);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the direction for the y axis
	 * @param directionValue YAXIS_DIRECTION_LEFT or YAXIS_DIRECTION_RIGHT; other values are ignored
	 */
	public void setYAxisDirection(int directionValue){
		// The value is checked before the list is read, so a direction other than 0 or 1 returns
		// without touching the list and prints nothing.
		if (directionValue == YAXIS_DIRECTION_LEFT || directionValue == YAXIS_DIRECTION_RIGHT){
			try {
				axisProperty.getMultiYAxisProperty().get(0).setYAxisDirection(directionValue);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * set the direction for the specific y axis
	 * @param directionValue YAXIS_DIRECTION_LEFT or YAXIS_DIRECTION_RIGHT; other values are ignored
	 * @param index
	 */
	public void setYAxisDirection(int directionValue, int index){
		// Same check as the single-axis overload; the index is looked up only when the direction
		// is 0 (left) or 1 (right).
		if (directionValue == YAXIS_DIRECTION_LEFT || directionValue == YAXIS_DIRECTION_RIGHT){
			try {
				axisProperty.getMultiYAxisProperty().get(index).setYAxisDirection(directionValue);
			} catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * set the value of the custom label for the y axis
	 * @param strs
	 * @param maxStrNumber
	 */
	public void setYAxisCustomLabel(String[] strs, int maxStrNumber){
		// Both the label strings and maxStrNumber are passed through unchanged; how the count
		// limits the strings is decided by YAxisProperty.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setCustomYLabelStrs(strs, maxStrNumber);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the value of the custom label for the specific y axis
	 * @param strs
	 * @param maxStrNumber
	 * @param index
	 */
	public void setYAxisCustomLabel(String[] strs, int maxStrNumber, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setCustomYLabelStrs(strs, maxStrNumber);
		} catch (Exception e){
			e.printStackTrace();
		}
	}



	/**
	 * set the color for the y-axis
	 * @param color
	 */
	public void setYAxisColor(int color){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisColor(color);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the color for the specific y-axis
	 * @param color
	 * @param index
	 */
	public void setYAxisColor(int color, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisColor(color);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the width for the y-axis
	 * @param width
	 */
	public void setYAxisWidth(float width) {
		try {
            axisProperty.getMultiYAxisProperty().get(0).setYAxisStrokeWidth(width);
        } catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * set the width for the specific y-axis
	 * @param width
	 * @param index
	 */
	public void setYAxisWidth(float width, int index) {
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisStrokeWidth(width);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style for the y axis
	 * @param style
	 */
	public void setYAxisTextStyle(SchartTextStyle style) {
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style for the specific y axis
	 * @param style
	 * @param index
	 */
	public void setYAxisTextStyle(SchartTextStyle style, int index) {
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the title text for the y axis
	 * @param text
	 */
	public void setYAxisTitleText(String text){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisTitle(text);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the title text for the specific y axis
	 * @param text
	 * @param index
	 */
	public void setYAxisTitleText(String text, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisTitle(text);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the title align for the y axis
	 * @param align
	 */
	public void setYAxisTitleTextAlign(int align){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisTitleAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the title align for the specific y axis
	 * @param align
	 * @param index
	 * 가능한 값으로는 TITLE_ALIGN_LEFT, TITLE_ALIGN_RIGHT,
	 *   TITLE_ALIGN_TOP, TITLE_ALIGN_BOTTOM,
	 *   TITLE_ALIGN_CENTER가 있습니다.
	 */
	public void setYAxisTitleTextAlign(int align, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisTitleAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style of the title for the y axis
	 * @param style
	 */
	public void setYAxisTitleTextStyle(SchartTextStyle style){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisTitleTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style of the title for the specific y axis
	 * @param style
	 * @param index
	 */
	public void setYAxisTitleTextStyle(SchartTextStyle style, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisTitleTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the align of the labels for the y axis
	 * @param align
	 * 가능한 값으로는 YAXIS_LABEL_ALIGN_LEFT, YAXIS_LABEL_ALIGN_RIGHT가 있습니다.
	 */
	public void setYAxisLabelGravity(int align){
		// Sets the label alignment of axis 0; the indexed counterpart of this method is
		// setYAxisSubTitleTextAlign.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisLabelAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the align of the labels for the specific y axis
	 * @param align
	 * @param index
	 * 가능한 값으로는 YAXIS_LABEL_ALIGN_LEFT, YAXIS_LABEL_ALIGN_RIGHT가 있습니다.
	 */
	public void setYAxisSubTitleTextAlign(int align, int index){
		// Despite its name, this sets the label alignment (the same field as setYAxisLabelGravity)
		// of the axis at index, not its sub title alignment.
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisLabelAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the sub title text for the y axis
	 * @param text
	 */
	public void setYAxisSubTitleText(String text){
		// The y axis sub title is stored as the axis label title; the style and align setters for
		// it are the setYAxisLabelTitle* methods.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisLabelTitle(text);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the sub title text for the specific y axis
	 * @param text
	 * @param index
	 */
	public void setYAxisSubTitleText(String text, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisLabelTitle(text);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text offset of sub title of  Y-Axis
	 * @param offsetX
	 * @param offsetY
	 */
	public void setYAxisSubTitleTextOffset(float offsetX, float offsetY){
		// Both offsets are applied together to axis 0; neither can be set without also setting the
		// other.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setLabelTitleOffset(offsetX, offsetY);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text offset of sub title of the specific Y-Axis
	 * @param offsetX
	 * @param offsetY
	 * @param index
	 */
	public void setYAxisSubTitleTextOffset(float offsetX, float offsetY, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setLabelTitleOffset(offsetX, offsetY);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set offsets for the labels
	 *
	 * 아래의 함수가 설정 되면 array 값으로 Label 
	 * 표시 offset 을 설정 할 수 있다.
	 *
	 * @param offsets
	 */
	public void setYAxisLabelOffsets(float[] offsets){
        // The array is handed to axis 0 as given; its length and meaning per label are handled by
        // YAxisProperty.
        try {
            axisProperty.getMultiYAxisProperty().get(0).setYLabelOffsets(offsets);
        } catch (Exception e){
            e.printStackTrace();
        }
	}

	/**
	 * set offsets for the labels of the specific y axis
	 *
	 * 아래의 함수가 설정 되면 array 값으로 Label
	 * 표시 offset 을 설정 할 수 있다.
	 *
	 * @param offsets
	 * @param index
	 */
	public void setYAxisLabelOffsets(float[] offsets, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYLabelOffsets(offsets);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style for the sub title of the y label
	 * @param style
	 */
	public void setYAxisLabelTitleTextStyle(SchartTextStyle style){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisLabelTitleTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the text style for the sub title of the specific y label
	 * @param style
	 * @param index
	 */
	public void setYAxisLabelTitleTextStyle(SchartTextStyle style, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisLabelTitleTextStyle(style);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the align for the sub title of the y label
	 * @param align
	 */
	public void setYAxisLabelTitleTextAlign(int align){
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisLabelTitleAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the align for the sub title of the specific y label
	 * @param align
	 * @param index
	 */
	public void setYAxisLabelTitleTextAlign(int align, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisLabelTitleAlign(align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the gravity align and spacing for the sub title of the Y-Axis
	 * @param spacing
	 * @param align LABLE_TITLE_ALIGN_TOP, LABLE_TITLE_ALIGN_BOTTOM, LABLE_TITLE_ALIGN_CENTER
	 */
	public void setYAxisLabelTitleSpacingAlign(int spacing, int align){
		// Spacing and align are set in one call; align takes LABLE_TITLE_ALIGN_TOP (0), BOTTOM (1)
		// or CENTER (2).
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisLabelTitleSpacingAlign(spacing, align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the gravity align and spacing for the sub title of the specific Y-Axis
	 * @param spacing
	 * @param align LABLE_TITLE_ALIGN_TOP, LABLE_TITLE_ALIGN_BOTTOM, LABLE_TITLE_ALIGN_CENTER
	 * @param index
	 */
	public void setYAxisLabelTitleSpacingAlign(int spacing, int align, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisLabelTitleSpacingAlign(spacing, align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

    /**
     * set the text space of the X-Axis
     * @param textSpace
     */
    public void setXAxisTextSpace(float textSpace){
        // Unlike the y axis setters, this does not read the axis list; any exception thrown by the
        // setter is still printed and swallowed.
        try {
            axisProperty.setXAxisTextSpace(textSpace);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * set the space between text and axis center line of the Y-Axis
     * @param textSpace
     */
    public void setYAxisLabelOffset(float textSpace){
        // Sets the y text space of axis 0; the indexed counterpart of this method is
        // setYAxisTextSpace.
        try {
            axisProperty.getMultiYAxisProperty().get(0).setYAxisTextSpace(textSpace);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * set the space between text and axis center line of the specific Y-Axis
     * @param textSpace
     * @param index
     */
    public void setYAxisTextSpace(float textSpace, int index){
        // Writes the same field as setYAxisLabelOffset, but for the axis at index.
        try {
            axisProperty.getMultiYAxisProperty().get(index).setYAxisTextSpace(textSpace);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * set the gravity align and spacing for the title of the Y-Axis
	 * @param spacing
	 * @param align
	 */
	public void setYAxisTitleSpacingAlign(int spacing, int align){
		// Title spacing and align are set in one call, so both must be supplied even when only one
		// is meant to change.
		try {
			axisProperty.getMultiYAxisProperty().get(0).setYAxisTitleSpacingAlign(spacing, align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the gravity align and spacing for the title of the specific Y-Axis
	 * @param spacing
	 * @param align
	 * @param index
	 */
	public void setYAxisTitleSpacingAlign(int spacing, int align, int index){
		try {
			axisProperty.getMultiYAxisProperty().get(index).setYAxisTitleSpacingAlign(spacing, align);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * set the visibility of the grid
	 */
	public void setGridLineVisibility(boolean visibility){
		// The overall grid flag is stored apart from the x and y line flags; this setter does not
		// change either of those.
		gridLineProperty.setVisible(visibility);
	}

	/**
	 * set the visibility of the x grid
	 */
	public void setGridXLineVisibility(boolean visibility){
		gridLineProperty.setXLineVisible(visibility);
	}

	/**
	 * set the visibility of the y grid
	 */
	public void setGridYLineVisibility(boolean visibility){
		gridLineProperty.setYLineVisible(visibility);
	}

	/**
	 * set the x grid line to dotted style
	 */
	public void setGridXLineDottedEnabled(boolean visibility){
		// The boolean turns dotted drawing on or off for x grid lines; it does not hide or show
		// them.
		gridLineProperty.setXLineDotted(visibility);
	}

	/**
	 * set the y grid line to dotted style
	 */
	public void setGridYLineDottedEnabled(boolean visibility){
		gridLineProperty.setYLineDotted(visibility);
	}

	/**
	 * set the visibility of the string labels on the x axis
	 * @param visibility
	 */
	public void setXAxisCustomLabelVisibility(boolean visibility){
		// Writes the x string label flag, which is a different field from the custom x labels flag
		// set by setXLabelSeparatorVisibility.
		axisProperty.setXStringLabelVisible(visibility);
	}

	/**
	 * set the width of the grid
	 */
	public void setGridLineWidth(float width){
		gridLineProperty.setStrokeWidth(width);
	}

	/**
	 * set the color of the grid
	 */
	public void setGridLineColor(int color){
		gridLineProperty.setFillColor(color);
	}

	/**
	 * set the visibility of the separator
	 * @param visibility
	 */
	public void setSeparatorVisibilty(boolean visibility){
		// Writes the same separator flag that setXLabelSeparatorVisibility turns on when it shows
		// custom labels.
		axisProperty.setSeparatorVisible(visibility);
	}

    /**
     * set the visibility of the custom x labels; showing them also shows the separator
     * @param visibility
     */
	public void setXLabelSeparatorVisibility(boolean visibility){
		// Turning the custom labels on also turns the separator on. Turning them off leaves the
		// separator as it was, so hiding it needs a separate call to setSeparatorVisibilty(false).
		axisProperty.setCustomXLabelsVisible(visibility);
		if(visibility){
			axisProperty.setSeparatorVisible(visibility);
		}
	}

	/**
	 * set the visibility of the fixed label
	 * @param visibility
	 */
    public void setCustomFixedXAxisVisibility(boolean visibility){
    	axisProperty.setCustomFixedXAxisVisible(visibility);
    }

    /**
	 * set the value of the fixed label
	 * @param strs
	 */
    public void setCustomFixedXAxisLabelText(String[] strs){
    	// The array is handed to the axis property as given; nothing here checks it for null or
    	// empty.
    	axisProperty.setCustomFixedXAxisText(strs);
    }

    /**
	 * set the title of the fixed label
	 * @param title
	 */
    public void setCustomFixedXAxisTitleText(String title){
    	axisProperty.setCustomFixedXAxisTitle(title);
    }

    /**
     * set the offset of the fixed label
     * @param offsetX
     * @param offsetY
     */
    public void setCustomFixedXAxisLabelOffset(float offsetX, float offsetY){
    	// The text offset and the title offset of the fixed label are kept separately; set each
    	// one through its own method.
    	axisProperty.setCustomFixedXAxisTextOffset(offsetX, offsetY);
    }

    /**
     * set the offset of the fixed title
     * @param offsetX
     * @param offsetY
     */
    public void setCustomFixedXAxisTitleOffset(float offsetX, float offsetY){
    	axisProperty.setCustomFixedXAxisTitleOffset(offsetX, offsetY);
    }

    /**
	 * set the text style of the label
	 * @param style
	 */
    public void setCustomFixedXAxisLabelTextStyle(SchartTextStyle style){
    	axisProperty.setCustomFixedXAxisTextStyle(style);
    }

    /**
	 * set the text style of the title
	 * @param style
	 */
    public void setCustomFixedXAxisTitleTextStyle(SchartTextStyle style){
    	axisProperty.setCustomFixedXAxisTitleStyle(style);
    }

	/**
	 * get FocusLine Visibility
	 */
	public boolean getFocusLineVisibility(){
		// Reads the current flag from the shared focus property, so it reflects changes made
		// through getFocusProperty as well.
		return focusProperty.isFocusLineVisible();
	}

    /**
     * focus line 을 보여줌
     *
     * @param visibility
     */
    public void setFocusLineVisibility(boolean visibility){
    	focusProperty.setFocusLineVisible(visibility);
    }

	public void setFocusAlphaEnable(boolean enable) {
    	focusProperty.setFocusAlphaEnable(enable);
	}

	/**
	 * set the position of the focus line
	 * @param  position
	 */
	public void setFocusPostion(float position) {
		// Passes the position through unchanged; its range and units are decided by FocusProperty.
		focusProperty.setFocusPostion(position);
	}

	/**
	 * get the color of the focus line
	 */
	public int getFocusLineColor(){
		return focusProperty.getFocusLineColor();
	}

    /**
     * focus line 의 color 값을 지정합니다.
     *
     * @param color
     */
    public void setFocusLineColor(int color){
    	focusProperty.setFocusLineColor(color);
    }

	/**
	 * get the width of the focus line
	 * @return
	 */
	public float getFocusLineWidth(){
		return focusProperty.getFocusWidth();
	}

    /**
     *focus line 의 width 값을 지정합니다.
     * @param width
     */
    public void setFocusLineWidth(float width){
    	focusProperty.setFocusWidth(width);
    }

    /**
     * focus line 아래의 그림을 지정한다.
     * @param markerImg must be a BitmapDrawable
	 * @param color
	 * @param width
     */
    public void setFocusLineBottomMarkerDrawable(Drawable markerImg, int color, int width){
    	// A markerImg that is not a BitmapDrawable throws ClassCastException, and a null one
    	// throws NullPointerException. Both happen before anything is stored, so the image, color
    	// and width all stay as they were.
    	Bitmap bitmap = ((BitmapDrawable)markerImg).getBitmap();
		// The Bitmap taken from the drawable is stored directly, without being copied here.
		focusProperty.setFocusLineBottomImage(bitmap);
		// Color and width are set together and only after the image is stored, so a successful
		// call always updates all three.
		focusProperty.setFocusBottomLineColorAndWidth(color, width);
    }
    
    /**
     * Two callbacks, one for becoming visible and one for a release time-out; this class keeps no
     * listener of this type.
     */
    public interface HandlerListener {
    	public void onVisible();
    	public void onReleaseTimeOut();
    }
}
