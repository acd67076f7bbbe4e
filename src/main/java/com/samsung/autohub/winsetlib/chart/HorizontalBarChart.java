/*
 * Vertical layout that shows a title over a scrollable list of horizontal bars, each with its name
 * above it and a value label below it. setBarItems stores the items and registers a global layout
 * listener once; that listener records the view's measured width on every layout pass and draws
 * the bars the first time that width is non-zero. computeBarWidths scales each item's actual value
 * against the largest value so the largest bar spans measuredWidth, and addBar builds the view
 * rows for one item. After the first draw, a later setBarItems clears the container and redraws at
 * once with the last recorded width.
 */
package com.samsung.autohub.winsetlib.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarChart extends LinearLayout implements HorizontalBarControl {
    TextView titleView;
    ScrollView scrollView;
    LinearLayout barContainer;
    TextView subtitleView;
    TextView footerView;
    /**
     * Pixel width used to scale bars; starts at 100 and is overwritten with getMeasuredWidth() by
     * the layout listener on each global layout pass.
     */
    int measuredWidth = 100;
    /**
     * Becomes true after the first listener-driven draw; from then on setBarItems redraws
     * immediately instead of waiting for a layout pass.
     */
    boolean barsDrawn = false;
    List<HorizontalBarItem> barItems = new ArrayList<>();
    private boolean animationEnabled;
    /**
     * Created and registered by the first setBarItems call only; it is never removed, so it keeps
     * updating measuredWidth on later layouts.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public HorizontalBarChart(Context context) {
        super(context);

        // Bars go into barContainer inside scrollView, so a long list scrolls under the title; one
        // params object is shared by this view and the scroll view.
        scrollView = new ScrollView(context);
        barContainer = new LinearLayout(context);
        titleView = new TextView(context);
        subtitleView = new TextView(context);
        footerView = new TextView(context);
        animationEnabled = true;

        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(params);
        scrollView.setLayoutParams(params);
        scrollView.addView(barContainer);
        // Children are added in order, so the title sits above the scroll area.
        addView(titleView);
        addView(scrollView);

        setupTitle();
        applyContainerPadding();
    }


    private void applyContainerPadding() {
        Resources resources = getContext().getResources();
        int paddingLeft = resources.getDimensionPixelOffset(R.dimen.content_horizontalchart_paddingleft);
        int paddingRight = resources.getDimensionPixelOffset(R.dimen.content_horizontalchart_paddingright);
        // Top and bottom padding are fixed dp values converted to pixels, while left and right
        // come from dimension resources.
        int paddingTop = Utils.convertDpToPx(17);
        int paddingBottom = Utils.convertDpToPx(16);
        barContainer.setOrientation(VERTICAL);
        barContainer.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void setupTitle() {
        // The title keeps a fixed 26dp height and wraps its width to the text.
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(26));
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.LEFT);
        titleView.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        titleView.setTextColor(getResources().getColor(R.color.text_color_black));
        titleView.setPadding(Utils.convertDpToPx(23),0,Utils.convertDpToPx(23),0);
        // Resource default shown until setChartTitle replaces it.
        titleView.setText(getContext().getResources().getString(R.string.horizontal_chart_title));
    }

    @Override
    public void setChartTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public String getChartTitle() {
        return this.titleView.getText().toString();
    }

    @Override
    public void setBarItems(List<HorizontalBarItem> barItems) {
        // The list is kept by reference, so changes the caller makes to it appear in the next
        // render.
        this.barItems = barItems;

        // Before the first draw only the list is stored; after it, the old rows are removed so new
        // items don't stack below them, and bars are rebuilt using the last measured width.
        if (barsDrawn) {
            barContainer.removeAllViews();
            renderBars();
        }

        //A listener is needed to access the view after it's been measured
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // Before the first real layout getMeasuredWidth() can be 0, which is why
                    // drawing below waits for a non-zero value.
                    measuredWidth = getMeasuredWidth();
                    if (!barsDrawn && measuredWidth != 0) {    // Draw only once, after a real width is known
                        renderBars();
                        barsDrawn = true;
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    private void renderBars() {
        // All widths are computed first because each depends on the maximum of the whole list; bar
        // height is a fixed 10dp.
        int[] barWidths = computeBarWidths(barItems);
        int barHeight = Utils.convertDpToPx(10);

        for (int i = 0; i < barItems.size(); i++) {
            // Each item appends one name row and one bar row to barContainer, so N items give 2N
            // children in name-then-bar order.
            addBar(1, barItems.get(i).getBarColor(), barHeight, barWidths[i], barItems.get(i).getBarName(), barItems.get(i).getBarValueTextColor(), barItems.get(i).getBarValue());
        }
    }

    @Override
    public List<HorizontalBarItem> getBarItems() {
        return barItems;
    }


    @Override public void setAnimation(boolean animationEnabled) {
        // Read only when addBar builds a bar, so it affects bars built after this call, not ones
        // already shown.
        this.animationEnabled = animationEnabled;
    }

    /**
     * Returns this same instance typed as its control interface.
     */
    public HorizontalBarControl getHorizontalBarControl() {
        return this;
    }


    /**
     * For each of numberOfBars iterations, appends a 20dp-high row holding the name, then a
     * vertical layout holding the bar and its value label; renderBars always passes 1.
     */
    private void addBar(int numberOfBars, int barColor, int barHeight, int barWidth, String barName, int barValueTextColor, String barValue) {
        for (int i = 1; i <= numberOfBars; i++) {


            //First text view will display the bar name
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout linearLayout = new LinearLayout(getContext());
            LayoutParams linearLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(20));
            linearLayout.setLayoutParams(linearLayoutParams);
            linearLayout.setOrientation(HORIZONTAL);

            TextView textviewName = new TextView(getContext());
            textviewName.setText(barName);
            textviewName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textviewName.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));
            textviewName.setLayoutParams(params);

            textviewName.setTextColor(getResources().getColor(R.color.text_color_black));

            linearLayout.addView(textviewName);
            barContainer.addView(linearLayout);

            LinearLayout barLinearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams barParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 7dp above the bar separates it from the name row; 9dp below separates the value
            // label from the next item's name.
            barParams.setMargins(0, Utils.convertDpToPx(7), 0, Utils.convertDpToPx(9));


            barLinearLayout.setLayoutParams(barParams);
            barLinearLayout.setOrientation(VERTICAL);

            View view = new View(getContext());
            // The bar is a plain View with a GradientDrawable background, which gives it barColor
            // and a 1dp corner radius.
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(Utils.convertDpToPx(1));
            drawable.setColor(barColor);

            view.setBackground(drawable);
            view.setLayoutParams(new LayoutParams(barWidth, barHeight));
            // The params just set are read back to add bottom gravity, and setLayoutParams is
            // called again so the change is applied.
            LinearLayout.LayoutParams barLayoutParam = (LinearLayout.LayoutParams) view.getLayoutParams();
            barLayoutParam.gravity = Gravity.BOTTOM;
            view.setLayoutParams(barLayoutParam);

            barLinearLayout.addView(view);

            // Slides the bar in from barWidth pixels to the left of its place over 1200 ms;
            // fillAfter is false because the end position is its normal one.
            TranslateAnimation animate = new TranslateAnimation(-barWidth, 0, 0, 0);
            animate.setDuration(1200);
            animate.setFillAfter(false);

            // When animation is disabled the bar appears at its final place at once.
            if (animationEnabled) {
                view.clearAnimation();
                view.startAnimation(animate);
            }


            //Third view will display the value of the bar
            TextView textviewValue = new TextView(getContext());
            textviewValue.setText(barValue);
            textviewValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textviewValue.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));
            textviewValue.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textviewValue.setPadding(0, Utils.convertDpToPx(3), 0, 0);
            textviewValue.setTextColor(barValueTextColor);

            barLinearLayout.addView(textviewValue);
            Rect textBounds = new Rect();
            // Measures the value text's pixel width with the label's own paint, before any layout,
            // to choose its placement below.
            textviewValue.getPaint().getTextBounds((String) textviewValue.getText(), 0, textviewValue.getText().length(), textBounds);

            // If the bar is wider than the text, the label stays MATCH_PARENT inside the
            // wrap-content bar layout, whose width follows the bar, and end alignment puts the
            // value at the bar's right end; e.g. a 300px bar with an 80px label. Otherwise the
            // label wraps its text and the layout widens to fit it.
            if (barWidth > textBounds.width()) {
                textviewValue.setTextAlignment(TEXT_ALIGNMENT_TEXT_END);
            } else {
                textviewValue.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            barContainer.addView(barLinearLayout);

        }
    }

    /**
     * Starts at 0, so the result is the largest value, or 0 when the list is empty or no value is
     * positive.
     */
    private double maxActualValue(List<HorizontalBarItem> barItems) {
        double max = 0;
        for (int i = 0; i < barItems.size(); i++) {
            if (max < barItems.get(i).getActualValue()) {
                max = barItems.get(i).getActualValue();
            }
        }
        return max;
    }


    /**
     * Scales each value linearly against the maximum: values 50 and 100 with measuredWidth 600
     * give widths 300 and 600 pixels, and the int cast truncates fractions. A value of exactly 0
     * gets a fixed 2dp width so the item still shows a sliver of bar.
     */
    private int[] computeBarWidths(List<HorizontalBarItem> barItems) {

        int width[] = new int[barItems.size()];
        double normailize_factor = maxActualValue(barItems);

        for (int i = 0; i < barItems.size(); i++) {
            double ratio = barItems.get(i).getActualValue();
            if (ratio == 0) {
                width[i] = Utils.convertDpToPx(2);
            } else {
                width[i] = (int) (ratio / normailize_factor * measuredWidth);
            }
        }

        return width;
    }
}
