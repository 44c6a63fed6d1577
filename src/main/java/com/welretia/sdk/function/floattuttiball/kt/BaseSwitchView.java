package com.welretia.sdk.function.floattuttiball.kt;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The close area of drag-to-close. It is handed the float's touch events, which carry screen
 * coordinates, and tells its listener whether each lies on it.
 */
public class BaseSwitchView extends FrameLayout {

    public BaseSwitchView(Context context) {
        super(context);
    }

    public void setTouchRangeListener(MotionEvent event, OnTouchRangeListener listener) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        boolean inRange = x >= location[0] && x < location[0] + getWidth()
                && y >= location[1] && y < location[1] + getHeight();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (inRange) {
                listener.touchUpInRange();
            }
        } else {
            listener.touchInRange(inRange, this);
        }
    }
}
