/*
 * Frame layout that, while a hotspot dim message type other than none is set, shows one of two
 * toasts on each touch-down. The type starts as none and is changed from outside through
 * setTouchInterceptMsgType.
 */
package com.samsung.android.app.autohub.ui.hotspot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;

public class CustomFrameLayout extends FrameLayout {

    private int touchInterceptMsgType = HotspotConst.HOTSPOT_DIM_MSG_NONE;
    private Context context;

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;
        if (touchInterceptMsgType != HotspotConst.HOTSPOT_DIM_MSG_NONE) {
            switch (ev.getAction()) {
                // The down event is not intercepted, because result stays false, so children still
                // receive the touch after the toast.
                case MotionEvent.ACTION_DOWN:
                    // Over-heating shows the cool-down message; any other type that is not none,
                    // such as the normal dim, shows the generic dim message.
                    if (touchInterceptMsgType == HotspotConst.HOTSPOT_DIM_MSG_OVER_HEATING) {
                        Toast.makeText(context, R.string.hotspot_switch_tpop_cool_down, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, R.string.hotspot_switch_tpop_dim, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    result = super.onInterceptTouchEvent(ev);
                    break;
            }
        } else {
            result = super.onInterceptTouchEvent(ev);
        }
        return result;
    }

    public void setTouchInterceptMsgType(int touchInterceptMsgType) {
        this.touchInterceptMsgType = touchInterceptMsgType;
    }
}
