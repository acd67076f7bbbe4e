/*
 * Wraps an EditText with a divider line and an optional sub text below it, inflated from one
 * layout into this RelativeLayout. The divider color follows a fixed priority: error first, then
 * focus, then enabled, then disabled. The sub text is error-colored only in the error state. Focus
 * changes recolor the divider and switch its thickness, and setSubText and clearSubText set the
 * error flag and visibility before recomputing colors and the EditText's bottom padding.
 */
package com.samsung.android.app.autohub.common.winset.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;

public class EditTextLayout extends RelativeLayout {

    private LayoutInflater inflater;

    private EditText editText;
    private View divider;
    private TextView subTextView;
    private boolean error;

    public EditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        error = false;
    }

    private void initViews(Context context) {
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }

        if (inflater != null) {
            // Attaches the inflated children directly to this layout, so the findViewById calls
            // below find them on this.
            inflater.inflate(R.layout.edit_text_layout, this);

            editText = (EditText) findViewById(R.id.edit_text);
            // Each time the EditText gains or loses focus, the colors are recomputed first, then
            // the divider's thickness.
            editText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    updateLayout();
                    updateDividerHeight();
                }
            });

            divider = findViewById(R.id.divider);
            subTextView = (TextView) findViewById(R.id.sub_text);
        }
    }

    /**
     * The error flag stays set until clearSubText or another setSubText call with false.
     */
    public void setSubText(String msg, boolean error) {
        this.error = error;
        subTextView.setText(msg);
        subTextView.setVisibility(View.VISIBLE);
        updateLayout();
    }

    public void clearSubText() {
        this.error = false;
        subTextView.setVisibility(View.GONE);
        updateLayout();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setMaxLength(int maxLength) {
        // Replaces any existing input filters with a single length limit.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Public so callers can recompute after enabling or disabling the EditText, since the enabled
     * state affects the divider only when this runs.
     */
    public void updateLayout() {
        if (error) {
            divider.setBackgroundResource(R.color.edit_text_layout_divider_error);
            subTextView.setTextColor(getResources().getColor(R.color.edit_text_layout_subtitle_error));
        } else {
            if (editText.isFocused()) {
                divider.setBackgroundResource(R.color.edit_text_layout_divider_select);
            } else if (editText.isEnabled()) {
                divider.setBackgroundResource(R.color.edit_text_layout_divider_normal);
            } else {
                divider.setBackgroundResource(R.color.edit_text_layout_divider_disabled);
            }
            subTextView.setTextColor(getResources().getColor(R.color.edit_text_layout_subtitle_normal));
        }

        // The padding grows while the sub text is visible, leaving room for it below the text.
        int paddingBottom = (int) getResources().getDimension(R.dimen.edit_text_layout_bottom_padding_normal);

        if (subTextView.getVisibility() == View.VISIBLE) {
            paddingBottom = (int) getResources().getDimension(R.dimen.edit_text_layout_bottom_padding_extend);
        }

        if (paddingBottom != editText.getPaddingBottom()) {
            // Also sets left, top and right padding to zero; the comparison skips the update when
            // the bottom value already matches.
            editText.setPadding(0, 0, 0, paddingBottom);
        }
    }

    private void updateDividerHeight() {
        ViewGroup.LayoutParams params = divider.getLayoutParams();
        if (editText.isFocused()) {
            params.height = getResources().getDimensionPixelSize(R.dimen.edit_text_layout_line_height_focused);
        } else {
            params.height = getResources().getDimensionPixelSize(R.dimen.edit_text_layout_line_height_default);
        }
        // Reassigning the params makes the new height take effect in the next layout pass.
        divider.setLayoutParams(params);
    }

}
