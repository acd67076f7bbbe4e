/*
 * Receives score lists to display and the notice that vehicle info is unavailable.
 */
package com.samsung.android.app.autohub.ui.mydrive.drivingscore;

import com.samsung.android.app.autohub.common.entity.Scores;

import java.util.List;

public interface DrivingScoreView {
    void refresh(List<Scores> list);

    void isAutoInfoManagerIsNotAvailable();
}
