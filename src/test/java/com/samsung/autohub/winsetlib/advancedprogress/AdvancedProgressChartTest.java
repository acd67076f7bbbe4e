/*
 * Checks that a progress chart switched from a single mark to a dual mark shows both dual labels.
 * The chart sits in a vertical LinearLayout inside a real activity. The main looper is drained
 * after each mark so layout-time drawing runs. Afterwards the chart's view tree is walked for the
 * text of every TextView.
 */
package com.samsung.autohub.winsetlib.advancedprogress;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The progress bar's marks, drawn once the chart has been laid out. */
@RunWith(RobolectricTestRunner.class)
public class AdvancedProgressChartTest {

    /**
     * Depth-first walk adding the text of each TextView under view, the view itself included, in
     * child order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void dualMarkAfterASingleMarkShowsBothValues() {
        // setup() takes the activity through create, start and resume, so added views are attached
        // and can be laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // As on the fuel usage screen, the chart sits in a vertical LinearLayout.
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(layout);
        AdvancedProgressChart chart = new AdvancedProgressChart(activity);
        layout.addView(chart);
        chart.showSingleMark(10, 4, "4 gal", "10 gal");
        // Runs the posted layout work so the single mark is drawn before the dual mark replaces
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        chart.showDualMark(10, 4, "4 gal", "Used efficiently", "6 gal", "Wasted");
        // The marks are drawn once laid out, so a fresh layout pass plus another idle is needed
        // before the labels can be read.
        chart.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collectTexts(chart, texts);
        // The failure message is the collected texts, showing which labels were present.
        assertTrue(texts.toString(), texts.contains("Used efficiently") && texts.contains("Wasted"));
    }
}
