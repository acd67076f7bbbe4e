/*
 * Actions the profile screen asks its presenter for: load, count and delete profiles.
 */
package com.samsung.android.app.autohub.ui.profile;

import com.samsung.android.app.autohub.ui.base.BasePresenter;

public interface ProfilePresenter extends BasePresenter {

  void requestProfile();

  void deleteLastProfile();

  int getProfileCount();

  void deleteProfile();
}
