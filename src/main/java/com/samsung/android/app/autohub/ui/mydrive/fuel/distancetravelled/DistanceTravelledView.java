/*
 * View contract the presenter calls to redraw the distance travelled screen.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface DistanceTravelledView extends BaseView
{
    void refreshInformationData();

}
