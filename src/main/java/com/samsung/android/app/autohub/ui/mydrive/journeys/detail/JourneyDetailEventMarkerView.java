/*
 * Builds the view for a map marker that shows how many hard-acceleration, hard-braking and
 * hard-cornering events a group of event points holds. The constructor inflates the marker layout
 * once. setEventToMarkerView tallies the points by reason code and passes the three counts to
 * showEventCounts, which fills the matching rows of that same view.
 */
package com.samsung.android.app.autohub.ui.mydrive.journeys.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.Journey;

import java.util.List;

public class JourneyDetailEventMarkerView {

    private View eventMarkerView;

    public JourneyDetailEventMarkerView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to that root and returns the root.
        // eventMarkerView is therefore the new LinearLayout that wraps the marker layout.
        eventMarkerView = inflater.inflate(R.layout.layout_driving_event_map_marker, new LinearLayout(context));
    }

    public View getEventMarkerView() {
        return eventMarkerView;
    }

    /**
     * The list must be non-null. An empty list gives three zero counts and leaves the view
     * unchanged. For example, two acceleration points and one braking point give counts of 2, 1
     * and 0.
     */
    public void setEventToMarkerView(List<Journey.Event.EventPoint> eventPoints) {
        int hardAcceleration = 0;
        int hardBraking = 0;
        int hardCornering = 0;
        for (Journey.Event.EventPoint eventPoint : eventPoints) {
            // Codes outside these three cases are ignored. Each point's code must be non-null,
            // because a String switch throws on null.
            switch (eventPoint.getEventReasonCodePhraseCode()) {
                case "EVENTTYPE_TTP_EXCESSIVEACCELERATION":
                    hardAcceleration++;
                    break;
                case "EVENTTYPE_TTP_EXCESSIVEDECELERATION":
                    hardBraking++;
                    break;
                case "EVENTTYPE_TTP_EXCESSIVEROTATIONSUDDENCOURSECHANGE":
                    hardCornering++;
                    break;
            }

        }
        showEventCounts(hardAcceleration, hardBraking, hardCornering);
    }

    /**
     * A row is only ever made visible here, never hidden. A zero count leaves its row as the
     * layout or an earlier call on this view left it. For counts 2, 1 and 0, the acceleration row
     * shows "2", the brakes row shows "1" and the cornering row is untouched.
     */
    private void showEventCounts(int hardAcceleration, int hardBraking, int hardCornering) {
        if (eventMarkerView != null) {
            if (hardAcceleration != 0) {
                eventMarkerView.findViewById(R.id.hardAcceleration).setVisibility(View.VISIBLE);
                ((TextView) eventMarkerView.findViewById(R.id.eventHardAcceleration)).setText(String.valueOf(hardAcceleration));
            }
            if (hardBraking != 0) {
                eventMarkerView.findViewById(R.id.hardBrakes).setVisibility(View.VISIBLE);
                ((TextView) eventMarkerView.findViewById(R.id.eventHardBrakes)).setText(String.valueOf(hardBraking));
            }
            if (hardCornering != 0) {
                eventMarkerView.findViewById(R.id.hardCornering).setVisibility(View.VISIBLE);
                ((TextView) eventMarkerView.findViewById(R.id.eventHardCornering)).setText(String.valueOf(hardCornering));
            }
        }
    }
}
