package com.samsung.android.app.autohub.common.winset;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * The app's dialog: a platform AlertDialog whose body is either the message or a layout given to
 * inflateBodyView. Body layouts name their views themselves (for example body_textview and
 * body_editText); callers look them up with findViewById once the dialog is created or shown.
 */
public class AlertDialog extends android.app.AlertDialog {

    public AlertDialog(Context context) {
        super(context);
    }

    /**
     * Inflates the layout and makes it the dialog's body. Call it before the dialog is created:
     * the body is put in place when the dialog is first created or shown.
     */
    public View inflateBodyView(int layoutResId) {
        View bodyView = LayoutInflater.from(getContext()).inflate(layoutResId, null);
        setView(bodyView);
        return bodyView;
    }
}
