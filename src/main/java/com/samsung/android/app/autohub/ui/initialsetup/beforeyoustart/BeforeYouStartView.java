/*
 * Lets the before-you-start presenter ask the screen to move on to the next setup step.
 */
package com.samsung.android.app.autohub.ui.initialsetup.beforeyoustart;

import com.samsung.android.app.autohub.ui.base.BaseView;

public interface BeforeYouStartView extends BaseView{
    void moveToNextStep();
}
