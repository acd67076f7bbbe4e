/*
 * A TextView that measures itself square, with its width taken from the height constraint.
 */
package com.samsung.autohub.winsetlib.datepicker.weekandmonth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MonthItemGridView extends TextView {

    public MonthItemGridView(Context context) {
        super(context);
    }

    public MonthItemGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthItemGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MonthItemGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the height spec for both axes makes width follow height; with an exact 48dp
        // height the view measures 48 by 48dp whatever width it was offered.
        super.onMeasure(heightMeasureSpec, heightMeasureSpec);
    }
}
