package com.samsung.android.app.autohub.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * The activity manager's notes of {@code finishAffinity()}: the screen finishes as before, and
 * {@link Host} then finishes the screens below it in the task; and of {@code moveTaskToBack()}:
 * {@link Host} moves the task behind the launcher. A shadow, listed in robolectric.properties.
 */
@Implements(Activity.class)
public class Affinity extends ShadowActivity {

    private boolean asked;
    private boolean movedToBack;

    @Implementation
    protected void finishAffinity() {
        super.finishAffinity();
        asked = true;
    }

    /** Whether the activity asked to finish its task's activities. */
    static boolean asked(Activity activity) {
        Object shadow = Shadow.extract(activity);
        return shadow instanceof Affinity && ((Affinity) shadow).asked;
    }

    @Implementation
    protected boolean moveTaskToBack(boolean nonRoot) {
        movedToBack = super.moveTaskToBack(nonRoot);
        return movedToBack;
    }

    /** Whether the activity asked to move its task to the back since the last time the host took this note. */
    static boolean movedToBack(Activity activity) {
        Object shadow = Shadow.extract(activity);
        if (!(shadow instanceof Affinity) || !((Affinity) shadow).movedToBack) {
            return false;
        }
        ((Affinity) shadow).movedToBack = false;
        return true;
    }
}
