package com.samsung.android.app.autohub.host;

import android.app.TaskStackBuilder;
import android.content.Context;
import android.os.Bundle;
import android.os.UserHandle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * A task stack started at once (Up to a parent screen) as the host plays it: the screens are
 * started through the source context's startActivities, where the host picks them up, as the
 * framework's user-handle path never reaches it. A shadow, listed in robolectric.properties.
 */
@Implements(TaskStackBuilder.class)
public class TaskStack {

    @RealObject
    private TaskStackBuilder real;

    @Implementation
    protected int startActivities(Bundle options, UserHandle userHandle) {
        Context source = ReflectionHelpers.getField(real, "mSourceContext");
        source.startActivities(real.getIntents(), options);
        return 0;
    }
}
