/*
 * Single callback fired when a title is clicked, as passed to setSpinnerActionBarTitle.
 */
package com.samsung.android.app.autohub.ui.base;

public interface OnTitleClickListener {
    void onTitleClicked();
}
