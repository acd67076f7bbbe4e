/*
 * Draws a horizontal progress bar with value markers in two forms: a single marker over the end of
 * the fill with a total label below, or a dual row with the first value's labels above the track
 * and the second value's labels below. The show methods store the values in an
 * AdvancedProgressItem. On the first call for a form they rebuild the view tree and register a
 * layout listener, which waits for a nonzero measured width, converts the values to pixel segment
 * widths and builds the rows. Each build replaces the children of contentLayout, creates a new
 * track and fill view, then optionally slides the fill in from the left.
 */
package com.samsung.autohub.winsetlib.advancedprogress;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.samsung.autohub.winsetlib.R;
import com.samsung.autohub.winsetlib.chart.util.Utils;

public class AdvancedProgressChart extends LinearLayout implements AdvancedProgressControl {
    /**
     * Sits between this layout and contentLayout; the show methods set its minimum height per form
     * (66dp single, 162dp dual).
     */
    private ScrollView scrollView;
    /**
     * Vertical holder for the rendered rows; each build empties it and refills it, and it is inset
     * by padding_left and padding_right.
     */
    private LinearLayout contentLayout;
    /**
     * Recreated by setupTrackBar on every render, so the row builders call that first and add this
     * view to contentLayout afterwards.
     */
    private LinearLayout trackLayout;

    /**
     * Chart width in pixels used for all segment math; it is 100 until the layout listener stores
     * the measured width.
     */
    private int iChartWidth;

    /**
     * Fill view inside trackLayout; animateBar moves whichever instance setupTrackBar created
     * last.
     */
    private View barView;

    /**
     * Type tags stored in pendingType; the layout listener compares them with the same literal
     * text.
     */
    private final String singleMarkType = "single mark";
    private final String dualMarkType = "dual mark";

    /**
     * Set once the deferred render has run, so later layout passes, which still reach the
     * listener, do not rebuild the rows; initViews clears it.
     */
    private boolean bMeasured;
    /**
     * These flags belong to each instance. Constructing a chart resets both, which makes its
     * first show call wait for layout.
     */
    boolean singleMarkReady;
    boolean dualMarkReady;
    /**
     * Form asked for by the most recent deferred render; a listener registered for the other form
     * sees a mismatch and skips.
     */
    private String pendingType;

    /**
     * When false, rows appear at their final widths with no slide-in.
     */
    private boolean bAnimation = true;
    /**
     * Horizontal insets of contentLayout; their sum is subtracted from iChartWidth before values
     * are mapped to pixels.
     */
    private int padding_left;
    private int padding_right;

    /**
     * Values of the latest show call; the deferred listener reads it at layout time, so it renders
     * the newest data rather than the data of the call that registered it.
     */
    private AdvancedProgressItem progressItem;


    public AdvancedProgressChart(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // The width falls back to 100 and the measured flag clears, so a layout pass must supply a
        // real width before a deferred render draws anything.
        iChartWidth = 100;
        bMeasured = false;
        singleMarkReady = false;
        dualMarkReady = false;
        scrollView = new ScrollView(context);
        contentLayout = new LinearLayout(context);
        // One params object, full parent width with wrapped height, is shared by this layout and
        // scrollView.
        LinearLayout.LayoutParams progressBarLinearLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(progressBarLinearLayoutParams);
        scrollView.setLayoutParams(progressBarLinearLayoutParams);
        scrollView.addView(contentLayout);
        this.addView(scrollView);
        // Must come after contentLayout is created, since it sets that view's orientation and
        // padding.
        initDimensions();

    }

    private void initDimensions() {
        padding_left = this.getContext().getResources().getDimensionPixelOffset(R.dimen.advanced_progress_bar_paddingleft);
        padding_right = this.getContext().getResources().getDimensionPixelOffset(R.dimen.advanced_progress_bar_paddingright);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(padding_left, 0, padding_right, 0);

    }

    /**
     * Maps the current value onto the usable width (iChartWidth minus both paddings) and returns
     * {filled, rest}. Example: width 1000, paddings 32 each, total 100, current 25 gives usable
     * 936, filled (int)(0.25*936)=234 and rest 1000-234-64=702. The cast truncates, and rest is
     * found by subtraction, so the two add up to the usable width. A current above the total makes
     * rest negative. A zero total makes the division NaN or infinite, which the int cast turns
     * into 0, Integer.MAX_VALUE or Integer.MIN_VALUE depending on the current value's sign.
     */
    private int[] calculateSegments(double iTotalValue, double iCurrentValue) {

        int iResult[] = new int[2];
        iResult[0] = (int) (iCurrentValue / iTotalValue * (iChartWidth - (padding_right + padding_left)));
        iResult[1] = iChartWidth - iResult[0] - (padding_right + padding_left);

        return iResult;
    }


    /**
     * Builds the dual form: first description and first marker above the track, second marker and
     * second description below it. Each marker is centered over its segment unless the measured
     * marker text plus 16dp is wider than that segment; then the marker and its label are pinned
     * to the segment's middle with a pointed drawable. The padding argument becomes the fill
     * view's height.
     */
    private void addDualMarkRow(int padding, int iFirstSegmentWidth, int iSecondSegmentWidth, String sFirstValueText, String sFirstValueDescription, String sSecondValueText, String sSecondValueDescription) {

        // Creates trackLayout and barView first; both are added to the rows and animated at the
        // end.
        setupTrackBar(iFirstSegmentWidth, padding);
        //Left Icon
        LinearLayout.LayoutParams layoutParamsLeftText = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        LinearLayout leftLayout = new LinearLayout(getContext());
        // First description row, as wide as the first segment and 40dp tall, so centered text sits
        // over the filled part.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iFirstSegmentWidth, Utils.convertDpToPx(40));
        leftLayout.setLayoutParams(layoutParams);
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView leftText = new TextView(getContext());
        leftText.setText(sFirstValueDescription);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);


        layoutParamsLeftText.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        leftText.setLayoutParams(layoutParamsLeftText);
        leftText.setTypeface(Typeface.create("sec-roboto-light", Typeface.NORMAL));
        leftText.setTextColor(getResources().getColor(R.color.advanced_progress_bar_title_text_color));
        leftText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        leftLayout.addView(leftText);


        // A 26dp row holding the first marker, 6dp below the description; the inner 24dp box
        // carries the marker background and is centered in the segment by default.
        LinearLayout leftIconLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams_W = new LinearLayout.LayoutParams(iFirstSegmentWidth, Utils.convertDpToPx(26));
        leftIconLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams_W.setMargins(0, Utils.convertDpToPx(6), 0, 0);
        leftIconLayout.setLayoutParams(layoutParams_W);

        LinearLayout leftIconLayout_W = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams_W1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(24));
        layoutParams_W1.gravity = Gravity.CENTER_HORIZONTAL;
        leftIconLayout_W.setLayoutParams(layoutParams_W1);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A negative top margin lifts the marker text 2dp inside its background.
        layoutParams2.setMargins(0, -Utils.convertDpToPx(2), 0, 0);

        TextView leftIcon = new TextView(getContext());

        leftIcon.setText(sFirstValueText);
        leftIcon.setPadding(Utils.convertDpToPx(2), 0, Utils.convertDpToPx(2), 0);
        leftIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        leftIcon.setTextColor(getResources().getColor(R.color.colorWhite));
        leftIcon.setLayoutParams(layoutParams2);

        leftIcon.setIncludeFontPadding(false);
        leftIconLayout_W.setBackground(getResources().getDrawable(R.drawable.mydrive_progress_marker));

        leftIconLayout_W.addView(leftIcon);

        leftIconLayout.addView(leftIconLayout_W);


        // Text widths are measured with the paint directly because the views are not laid out yet;
        // these widths only decide between default and narrow-segment placement.
        Rect bounds = new Rect();

        Paint textPaint = leftIcon.getPaint();
        String text = (String) leftIcon.getText();
        textPaint.getTextBounds(text, 0, leftIcon.getText().length(), bounds);
        int textWidth = bounds.width();


        Rect boundsText = new Rect();

        Paint textPaintText = leftText.getPaint();
        String textText = (String) leftText.getText();
        textPaintText.getTextBounds(textText, 0, leftText.getText().length(), boundsText);
        int textWidthText = boundsText.width();
        // Room the marker needs beyond its text; both fit tests use it.
        int markerPadding = Utils.convertDpToPx(16);

        // Marker does not fit inside the first segment: anchor it to the segment's middle instead
        if (textWidth + markerPadding > iFirstSegmentWidth) {
            LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(26));
            // layoutParams_W1 is already attached to leftIconLayout_W; it is changed in place and
            // set again below.
            layoutParams_W1.gravity = Gravity.LEFT;

            // The marker box starts at half the first segment, so its pointed left edge marks the
            // segment's middle.
            layoutParams_W1.setMargins(iFirstSegmentWidth / 2, 0, 0, 0);
            leftIconLayout_W.setBackground(getResources().getDrawable(R.drawable.progress_marker_left));
            leftIcon.setPadding(Utils.convertDpToPx(4), 0, Utils.convertDpToPx(4), 0);
            leftIconLayout_W.setLayoutParams(layoutParams_W1);
            leftIconLayout.setLayoutParams(layoutParams3);

            // The description row narrows to the marker's width plus 16dp and takes the same
            // half-segment left offset, with 6dp below it.
            LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(textWidth + markerPadding, Utils.convertDpToPx(40));
            leftLayout.setLayoutParams(layoutParams4);
            layoutParams4.setMargins(iFirstSegmentWidth / 2, 0, 0, Utils.convertDpToPx(6));

            // A description wider than the marker text gets a wrap_content row whose left margin
            // is half the segment minus half the description plus half the marker text plus 8dp,
            // clamped to 0. Example: segment 60, description 120, marker text 40, 8dp as 16 gives
            // 30-60+20+16=6.
            if (textWidthText > textWidth) {
                LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(40));
                int leftMargin = (iFirstSegmentWidth / 2 - textWidthText / 2 + textWidth / 2 + Utils.convertDpToPx(8) <= 0) ? 0 : iFirstSegmentWidth / 2 - textWidthText / 2 + textWidth / 2 + Utils.convertDpToPx(8);
                layoutParams5.setMargins(leftMargin, 0, 0, Utils.convertDpToPx(6));
                leftLayout.setLayoutParams(layoutParams5);
            }
        }
        //Rigth Icon
        LinearLayout rigthLayout = new LinearLayout(getContext());
        // Second marker row, 26dp tall and as wide as the second segment, right-aligned so it sits
        // under the unfilled part.
        LinearLayout.LayoutParams rigthLayoutParams = new LinearLayout.LayoutParams(iSecondSegmentWidth, Utils.convertDpToPx(26));
        rigthLayoutParams.gravity = Gravity.RIGHT;
        rigthLayout.setOrientation(LinearLayout.VERTICAL);

        rigthLayout.setLayoutParams(rigthLayoutParams);

        LinearLayout rightIconLayout_W = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        rightIconLayout_W.setLayoutParams(layoutParams1);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The balloon TextView is inflated without a parent, so its layout params are assigned
        // below.
        TextView secondIcon = (TextView) inflater.inflate(R.layout.balloon_advanced_progress_bar, null);
        secondIcon.setText(sSecondValueText);
        secondIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        LinearLayout.LayoutParams layoutParamsI1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParamsI1.gravity = Gravity.TOP;
        layoutParamsI1.setMargins(0, Utils.convertDpToPx(2), 0, 0);

        secondIcon.setLayoutParams(layoutParamsI1);
        secondIcon.setTextColor(getResources().getColor(R.color.colorWhite));

        secondIcon.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        rightIconLayout_W.addView(secondIcon);
        rigthLayout.addView(rightIconLayout_W);


        LinearLayout rightTextLayout = new LinearLayout(getContext());
        // Second description row, 6dp below the marker and as wide as the second segment.
        LinearLayout.LayoutParams layoutParamsRightText = new LinearLayout.LayoutParams(iSecondSegmentWidth, Utils.convertDpToPx(40));
        layoutParamsRightText.gravity = Gravity.RIGHT;
        layoutParamsRightText.setMargins(0, Utils.convertDpToPx(6), 0, 0);
        rightTextLayout.setLayoutParams(layoutParamsRightText);


        TextView rightText = new TextView(getContext());
        rightText.setText(sSecondValueDescription);
        Typeface custom_font = Typeface.create("sec-roboto-light", Typeface.NORMAL);
        rightText.setTypeface(custom_font);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);

        LinearLayout.LayoutParams layoutParamsRightText1 = new LinearLayout.LayoutParams(iSecondSegmentWidth, LayoutParams.WRAP_CONTENT);
        layoutParamsRightText1.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

        rightText.setLayoutParams(layoutParamsRightText1);
        rightText.setPadding(0, 0, 0, 0);
        rightText.setTextColor(getResources().getColor(R.color.advanced_progress_bar_title_text_color));
        rightText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        rightTextLayout.addView(rightText);


        Rect boundssecondIcon = new Rect();

        Paint textPaintsecondIcon = secondIcon.getPaint();
        String textsecondIcon = (String) secondIcon.getText();
        textPaintsecondIcon.getTextBounds(textsecondIcon, 0, secondIcon.getText().length(), boundssecondIcon);
        int textWidthsecondIcon = boundssecondIcon.width();


        Rect boundsrightText = new Rect();

        Paint textPaintrightText = rightText.getPaint();
        String textrightText = (String) rightText.getText();
        textPaintrightText.getTextBounds(textrightText, 0, rightText.getText().length(), boundsrightText);
        int textWidthrightText = boundsrightText.width();


        // Marker does not fit inside the second segment: anchor it to the segment's middle instead
        if (textWidthsecondIcon + markerPadding > iSecondSegmentWidth) {

            // Mirror of the first-segment case: a right margin of half the second segment puts the
            // marker's right edge at the segment's middle, and the row widens to full width so
            // that margin counts from the right end.
            layoutParams1.gravity = Gravity.RIGHT;
            layoutParams1.setMargins(0, 0, iSecondSegmentWidth / 2, 0);

            rigthLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Utils.convertDpToPx(26)));

            rightIconLayout_W.setLayoutParams(layoutParams1);

            secondIcon.setBackground(getResources().getDrawable(R.drawable.common_winset_progress_marker_right));
            secondIcon.setPadding(Utils.convertDpToPx(8), 0, Utils.convertDpToPx(8), Utils.convertDpToPx(2));

            // The description row wraps its content and uses the same right offset, 6dp below the
            // marker.
            LinearLayout.LayoutParams layoutParamsRightText3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(40));
            layoutParamsRightText3.gravity = Gravity.RIGHT;
            layoutParamsRightText3.setMargins(0, Utils.convertDpToPx(6), iSecondSegmentWidth / 2, 0);
            rightTextLayout.setLayoutParams(layoutParamsRightText3);

            // The description takes the marker's width plus 16dp unless it needs more.
            LinearLayout.LayoutParams layoutParamsRightText4 = new LinearLayout.LayoutParams(textWidthsecondIcon + markerPadding, LayoutParams.WRAP_CONTENT);

            // A wider description keeps wrap_content, and the right margin becomes half the
            // segment minus half the description plus half the marker text plus 8dp, with negative
            // results clamped to 0. layoutParamsRightText3 is already attached, so changing its
            // margins moves the row.
            if (textWidthsecondIcon + markerPadding < textWidthrightText) {
                layoutParamsRightText4 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                int rightMargin = (iSecondSegmentWidth / 2 - textWidthrightText / 2 + textWidthsecondIcon / 2 + Utils.convertDpToPx(8) < 0) ? 0 : iSecondSegmentWidth / 2 - textWidthrightText / 2 + textWidthsecondIcon / 2 + Utils.convertDpToPx(8);
                layoutParamsRightText3.setMargins(0, Utils.convertDpToPx(6), rightMargin, 0);
            }
            layoutParamsRightText4.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;

            rightText.setLayoutParams(layoutParamsRightText4);
        }


        // Adding order sets the vertical stacking: first labels, track, then second labels.
        contentLayout.removeAllViews();
        contentLayout.addView(leftLayout);
        contentLayout.addView(leftIconLayout);
        contentLayout.addView(trackLayout);
        contentLayout.addView(rigthLayout);
        contentLayout.addView(rightTextLayout);

        // The fill slides across the first segment's width.
        animateBar(iFirstSegmentWidth);
    }

    /**
     * Builds the single form: a balloon with the current value above the track, placed relative to
     * the fill's end, and the inflated bottom layout with the total text below. iCurrentValue is
     * the fill width in pixels and iPadding the fill height.
     */
    private void addSingleMarkRow(int iPadding, int iCurrentValue, String sCurrentValueText, String sTotalValueText) {

        // Must run before the rows are assembled, since trackLayout is added at the end.
        setupTrackBar(iCurrentValue, iPadding);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.LEFT;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only the total_value_advance_progress_bar view of the inflated layout is filled in here;
        // the rest comes from the resource.
        RelativeLayout progressLayout = (RelativeLayout) inflater.inflate(R.layout.bottom_single_advanced_progress_bar, null);
        TextView right_text = (TextView) progressLayout.findViewById(R.id.total_value_advance_progress_bar);

        // This local shadows the contentLayout field and holds only the balloon; the field is
        // reached through this.
        LinearLayout contentLayout = new LinearLayout(getContext());
        TextView current_value_text = new TextView(getContext());
        current_value_text.setTextColor(getResources().getColor(R.color.text_color_white));
        LinearLayout.LayoutParams balloonParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, Utils.convertDpToPx(24));
        int toppadding = Utils.convertDpToPx(2);
        balloonParams.setMargins(0, 0, 0, toppadding);
        current_value_text.setLayoutParams(balloonParams);
        current_value_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        right_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        current_value_text.setText(sCurrentValueText);
        right_text.setText(sTotalValueText);

        // textWidth becomes half the balloon text width plus 16dp, the room needed on each side of
        // the fill end for a centered balloon. Example: text 60px with 16dp as 48 gives 30+48=78.
        Rect bounds = new Rect();

        Paint textPaint = current_value_text.getPaint();
        String text = (String) current_value_text.getText();
        textPaint.getTextBounds(text, 0, current_value_text.getText().length(), bounds);
        int textWidth = bounds.width();
        textWidth /= 2;
        int padding = Utils.convertDpToPx(16);
        textWidth += padding;
        int padding_sides = Utils.convertDpToPx(8);

        // Three placements, tested in order. With too little room right of the fill end (usable
        // width taken as iChartWidth minus 32dp), the balloon gets the right-pointing drawable and
        // is right-aligned in a box as wide as the fill, so it ends at the fill end. Example:
        // width 1000, 32dp as 96, fill 850, textWidth 78: 1000-96-850=54, which is below 78, so
        // this branch runs.
        if (iChartWidth - Utils.convertDpToPx(32) - iCurrentValue < textWidth) {
            current_value_text.setBackgroundResource(R.drawable.progress_marker_right);
            current_value_text.setPadding(padding_sides, 0, padding_sides, 0);
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(iCurrentValue, LayoutParams.WRAP_CONTENT));
            contentLayout.setGravity(Gravity.RIGHT);
        } else if (iCurrentValue < textWidth) {

            current_value_text.setBackgroundResource(R.drawable.progress_marker_left);
            current_value_text.setPadding(padding_sides, 0, padding_sides, 0);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams1.setMarginStart(iCurrentValue);
            contentLayout.setLayoutParams(layoutParams1);
        } else {
            current_value_text.setBackgroundResource(R.drawable.progress_marker_center);
            current_value_text.setPadding(padding_sides, 0, padding_sides, 0);

            // Past the middle, the box is twice the space right of the fill end and right-aligned,
            // so its center still lands on the fill end. Example: width 1000, 32dp as 96, fill
            // 600: box (904-600)*2=608.
            if (iCurrentValue > (iChartWidth - Utils.convertDpToPx(32)) / 2) {
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((iChartWidth - Utils.convertDpToPx(32) - iCurrentValue) * 2, LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.RIGHT;
                contentLayout.setLayoutParams(layoutParams1);
                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            } else {
                // Before the middle, a box twice the fill width starting at the left edge puts its
                // center on the fill end.
                contentLayout.setLayoutParams(new LinearLayout.LayoutParams(iCurrentValue * 2, LayoutParams.WRAP_CONTENT));

                contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }

        contentLayout.addView(current_value_text);
        // The old rows are dropped only after the new ones are complete: balloon, track, then
        // total.
        this.contentLayout.removeAllViews();
        this.contentLayout.addView(contentLayout);
        this.contentLayout.addView(trackLayout);
        this.contentLayout.addView(progressLayout);

        animateBar(iCurrentValue);
    }

    /**
     * Creates a track of full chart width and 16dp height, holding a fill view of width iFirstSize
     * and height iPadding aligned to its bottom. Both fields are replaced on every call; the
     * callers clear contentLayout before adding the new track.
     */
    private void setupTrackBar(int iFirstSize, int iPadding) {
        trackLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams trackLayoutParams = new LinearLayout.LayoutParams(iChartWidth, Utils.convertDpToPx(16));
        trackLayout.setLayoutParams(trackLayoutParams);
        Drawable background = getResources().getDrawable(R.drawable.common_chart_progress_bg);
        // Alpha 38 of 255 draws the track background at about 15% opacity behind the fill.
        background.setAlpha(38);
        trackLayout.setBackground(background);
        trackLayout.setOrientation(LinearLayout.VERTICAL);

        barView = new View(getContext());
        barView.setBackgroundColor(getResources().getColor(R.color.progress_bar_color));
        LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(iFirstSize, iPadding);
        barView.setLayoutParams(barLayoutParams);
        // The params are read back and given bottom gravity inside the vertical track.
        LinearLayout.LayoutParams barViewParams = (LinearLayout.LayoutParams) barView.getLayoutParams();
        barViewParams.gravity = Gravity.BOTTOM;
        barView.setLayoutParams(barViewParams);
        trackLayout.removeAllViews();
        trackLayout.addView(barView);
    }

    /**
     * Starts the fill shifted left by its own width and slides it into place over 1200ms.
     */
    private void animateBar(int iToValue) {
        if (bAnimation) {
            TranslateAnimation avanti = new TranslateAnimation(-iToValue, 0, 0, 0);
            avanti.setDuration(1200);
            // The end state of the slide is the laid-out position, so nothing needs to be kept
            // after it.
            avanti.setFillAfter(false);

            barView.clearAnimation();
            barView.startAnimation(avanti);
        }
    }

    /**
     * Defers building a form until the chart has a nonzero width. The listener stays registered
     * and runs on each later layout pass. The bMeasured and pendingType checks let only the first
     * pass after initViews, and only for the latest requested form, build anything.
     */
    private void renderWhenLaidOut(final String sType) {
        pendingType = sType;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // The measured width is stored on every pass, including skipped ones, so direct
                // renders from later show calls use the current width.
                iChartWidth = getMeasuredWidth();
                if (!bMeasured && iChartWidth != 0 && sType.equals(pendingType)) {
                    int[] iResult;
                    bMeasured = true;
                    // Reads progressItem as it is at layout time.
                    iResult = calculateSegments(progressItem.getTotalValue(), progressItem.getCurrentValue());
                    if (sType.equals("single mark")) {

                        addSingleMarkRow(Utils.convertDpToPx(16), iResult[0], progressItem.getCurrentValueText(), progressItem.getTotalValueText());

                    } else if (sType.equals("dual mark")) {

                        addDualMarkRow(Utils.convertDpToPx(16), iResult[0], iResult[1], progressItem.getFirstValueText(), progressItem.getFirstValueDescription(), progressItem.getSecondValueText(), progressItem.getSecondValueDescription());
                    }

                }
            }
        });
    }

    /**
     * First call on this instance: drops the old view tree, recreates it with a 66dp minimum
     * height and waits for layout. Later calls compute the segments and rebuild the rows at once
     * with the stored width. Either way the flag is set afterwards.
     */
    @Override
    public void showSingleMark(double dTotalValue, double dCurrentValue, String sCurrentValueText, String sTotalValueText) {
        int[] iResult;
        progressItem = new AdvancedProgressItem(dTotalValue, dCurrentValue, sCurrentValueText, sTotalValueText);
        if (!singleMarkReady) {
            // initViews adds a new scroll view, so the old children are removed first to keep two
            // from stacking.
            removeAllViews();
            initViews(getContext());
            scrollView.setMinimumHeight(Utils.convertDpToPx(66));
            renderWhenLaidOut(singleMarkType);
        } else {
            iResult = calculateSegments(progressItem.getTotalValue(), progressItem.getCurrentValue());
            addSingleMarkRow(Utils.convertDpToPx(16), iResult[0], progressItem.getCurrentValueText(), progressItem.getTotalValueText());
        }
        singleMarkReady = true;
    }

    /**
     * Same flow as showSingleMark, with its own flag and a 162dp minimum height for the five dual
     * rows.
     */
    @Override
    public void showDualMark(double dTotalValue, double dCurrentValue, String sFirstValueText, String sFirstValueDescription, String sSecondValueText, String sSecondValueDescription) {
        int[] iResult;
        progressItem = new AdvancedProgressItem(dTotalValue, dCurrentValue, sFirstValueText, sFirstValueDescription, sSecondValueText, sSecondValueDescription);
        if (!dualMarkReady) {
            removeAllViews();
            initViews(getContext());
            scrollView.setMinimumHeight(Utils.convertDpToPx(162));
            renderWhenLaidOut(dualMarkType);
        } else {
            iResult = calculateSegments(progressItem.getTotalValue(), progressItem.getCurrentValue());
            addDualMarkRow(Utils.convertDpToPx(16), iResult[0], iResult[1], progressItem.getFirstValueText(), progressItem.getFirstValueDescription(), progressItem.getSecondValueText(), progressItem.getSecondValueDescription());

        }
        dualMarkReady = true;
    }

    /**
     * Read by animateBar, so it applies to renders after the call.
     */
    @Override
    public void setAnimation(boolean animationEnabled) {
        bAnimation = animationEnabled;
    }


}
