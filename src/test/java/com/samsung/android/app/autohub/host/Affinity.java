package com.samsung.android.app.autohub.host;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/**
 * The activity manager's note of {@code finishAffinity()}: the screen finishes as before, and
 * {@link Host} then finishes the screens below it in the task. A shadow, listed in
 * robolectric.properties.
 */
@Implements(Activity.class)
public class Affinity extends ShadowActivity {

    private boolean asked;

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
}
