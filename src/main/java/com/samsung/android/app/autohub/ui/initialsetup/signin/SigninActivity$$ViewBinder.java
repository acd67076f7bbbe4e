/*
 * Attaches a debouncing click listener to the view with id signin_button, and the listener calls
 * the target's onClickSigninButton. findRequiredView fails if that view is absent, and unbind has
 * nothing to release.
 */
package com.samsung.android.app.autohub.ui.initialsetup.signin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.samsung.android.app.autohub.R;

public class SigninActivity$$ViewBinder<T extends SigninActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.signin_button, "method 'onClickSigninButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSigninButton();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
