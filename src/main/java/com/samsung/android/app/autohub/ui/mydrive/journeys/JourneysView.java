/*
 * Operations a journeys screen offers: refresh a journey, flag the manager unavailable, open
 * details.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys;

import com.samsung.android.app.autohub.common.entity.Journey;

public interface JourneysView {
  void refresh(Journey journey);

  void isAutoInfoManagerIsNotAvailable();

  void startJourneyDetailActivity(Journey journey);
}
