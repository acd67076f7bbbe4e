/*
 * Animates ListView rows into and out of an edit mode in which each row shows a check box.
 * setCheckBoxAnimation records the new mode and, when showing, makes each check box visible but
 * transparent. It then registers a one-shot pre-draw listener that, on the next frame, slides each
 * row's check box, icon and content by the check box's width plus its left margin. When a check
 * box animation ends, hideCheckBoxListener resets every row and hides the check boxes if the mode
 * is off. Each child of the list is cast to CustomCheckableLinearLayout.
 */
package com.samsung.android.app.autohub.common.winset.listview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.CheckBox;
import android.widget.ListView;

public class ListEditAnimation {

    private String logTag = ListEditAnimation.class.getSimpleName();

    /**
     * Duration in milliseconds for every slide and fade in this class.
     */
    public static final int CHECKBOX_FLOATING_DEFAULT_DURATION = 300;

    private static Interpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * The current mode, read later by the pre-draw and end listeners, so it has to be updated
     * before they run.
     */
    private boolean isCheckBoxShown = false;

    private ListView listView;

    public ListEditAnimation(ListView listView) {
        this.listView = listView;
    }

    public void setCheckBoxAnimation(boolean isShowCheckBox) {
        // Hiding when already hidden does nothing; showing while already shown still runs the
        // animation again.
        if (!this.isCheckBoxShown && !isShowCheckBox) {
            return;
        }

        this.isCheckBoxShown = isShowCheckBox;
        // The listener runs just before the next draw, after layout has placed the newly visible
        // check boxes, so their widths are known.
        listView.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);

        final int index = listView.getChildCount();
        for (int i = 0; i < index; i++) {
            CustomCheckableLinearLayout lnr = (CustomCheckableLinearLayout) listView.getChildAt(i);
            View checkBox = lnr.getCheckBox();

            if (checkBox != null && isCheckBoxShown) {
                checkBox.setVisibility(View.VISIBLE);
                // Visible but transparent, so the check box takes its layout space and can fade in
                // from alpha 0.
                checkBox.setAlpha(0.0f);
            }
        }
    }

    ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            Log.d(logTag, "mPreDrawListener : onPreDraw()");
            // Removed at once, so the animation starts for this one frame only.
            listView.getViewTreeObserver().removeOnPreDrawListener(this);

            final int index = listView.getChildCount();

            if (index == 0) {
                // Returning false cancels this draw pass; the new translations show on the
                // following frame.
                return false;
            }

            final int checkBoxFloatingSize = getCheckBoxOffset();

            // Example: a 40 px check box with a 16 px left margin gives an offset of 56. Showing
            // slides the check box from -56 to 0 and fades it to 1, and moves the icon and content
            // from -56 to 0. Hiding slides the check box from 0 to -56 and fades it to 0, while
            // the icon starts at +56 and returns to 0.
            int checkBoxUnFloatingPadding = (isCheckBoxShown) ? -checkBoxFloatingSize : 0;
            int checkBoxFloatingPadding = (isCheckBoxShown) ? 0 : -checkBoxFloatingSize;
            int translationValue = (isCheckBoxShown) ? -checkBoxFloatingSize : checkBoxFloatingSize;
            float checkBoxAlpha = (isCheckBoxShown) ? 1.0f : 0.0f;

            for (int i = 0; i < index; i++) {
                CustomCheckableLinearLayout lnr = (CustomCheckableLinearLayout) listView.getChildAt(i);
                CheckBox checkBox = lnr.getCheckBox();
                View iconView = lnr.getIconView();
                View contentView = lnr.getContentView();

                if (checkBox != null && contentView != null) {
                    animateCheckBox(checkBox, checkBoxUnFloatingPadding, checkBoxFloatingPadding, checkBoxAlpha);

                    if (iconView != null) {
                        animateTranslation(iconView, translationValue, 0);
                    }

                    if (isCheckBoxShown) {
                        animateTranslation(contentView, translationValue, 0);
                    } else {
                        if (iconView != null) {
                            // With an icon, right padding equal to the offset is added before the
                            // slide; the end listener in animateContentPadding sets the left and
                            // right padding back to 0.
                            contentView.setPadding(0, contentView.getPaddingTop(), translationValue, contentView.getPaddingBottom());
                            animateContentPadding(contentView, translationValue, 0);
                        } else {
                            // Without an icon, the content slides from 0 to minus the offset; its
                            // end listener then sets translation back to 0, so it returns to its
                            // place.
                            animateContentPadding(contentView, 0, -translationValue);
                        }
                    }
                }
            }
            return false;
        }
    };

    /**
     * Each row's check box uses the shared hideCheckBoxListener, and each end callback resets
     * every row, so the reset runs once per animated row.
     */
    private void animateCheckBox(View view, int animateFrom, int animateTo, float alphaTo) {
        view.setTranslationX(animateFrom);
        view.animate()
                .translationX(animateTo)
                .alpha(alphaTo)
                .setDuration(CHECKBOX_FLOATING_DEFAULT_DURATION)
                .setInterpolator(interpolator)
                .setListener(hideCheckBoxListener)
                .start();
    }

    /**
     * setListener(null) clears a listener left on this view's animator by an earlier call, since
     * ViewPropertyAnimator keeps its listener between animations.
     */
    private void animateTranslation(View view, int animateFrom, int animateTo) {
        view.setTranslationX(animateFrom);
        view.animate()
                .translationX(animateTo)
                .setInterpolator(interpolator)
                .setDuration(CHECKBOX_FLOATING_DEFAULT_DURATION)
                .setListener(null)
                .start();
    }

    /**
     * The end listener clears both side paddings and the translation, undoing the padding added
     * before the slide.
     */
    private void animateContentPadding(final View view, int translationFrom, int translationTo) {
        view.setTranslationX(translationFrom);
        view.animate()
                .translationX(translationTo)
                .setInterpolator(interpolator)
                .setDuration(CHECKBOX_FLOATING_DEFAULT_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.setPadding(0,
                                view.getPaddingTop(),
                                0,
                                view.getPaddingBottom()
                        );
                        view.setTranslationX(0);
                    }
                })
                .start();
    }

    /**
     * Sets every row's check box back to translation 0 and alpha 1, so the next mode change starts
     * from rest; in hidden mode the check boxes become GONE and give their space back to the row.
     */
    private AnimatorListenerAdapter hideCheckBoxListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            final int index = listView.getChildCount();
            for (int i = 0; i < index; i++) {
                CustomCheckableLinearLayout lnr = (CustomCheckableLinearLayout) listView.getChildAt(i);
                View checkBox = lnr.getCheckBox();
                if (checkBox != null) {
                    checkBox.setTranslationX(0);
                    checkBox.setAlpha(1.0f);

                    if (!isCheckBoxShown) {
                        checkBox.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    /**
     * Measured on the first child only, and that value is used for every row; it returns 0 when
     * that row has no check box, so nothing moves.
     */
    private int getCheckBoxOffset() {
        int checkBoxOffset = 0;
        CustomCheckableLinearLayout lnr = (CustomCheckableLinearLayout) listView.getChildAt(0);
        View checkBox = lnr.getCheckBox();

        if (checkBox != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) checkBox.getLayoutParams();
            int checkBoxMargin = params.leftMargin;
            int checkBoxWidth = checkBox.getWidth();
            checkBoxOffset = checkBoxWidth + checkBoxMargin;
        }
        return checkBoxOffset;
    }
}
