package com.welretia.sdk.function.floattuttiball.kt;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Drag-to-close: a close area at the bottom of the activity's screen while a long press drags
 * the float.
 */
public class DragUtils {

    private static BaseSwitchView closeView;

    /**
     * Shows the close area if it is not shown yet and hands it the event; a release takes it away.
     */
    public static void registerDragClose(Activity activity, MotionEvent event, OnTouchRangeListener listener) {
        if (closeView == null) {
            closeView = new BaseSwitchView(activity);
            closeView.setBackgroundColor(Color.parseColor("#CCD32F2F"));
            TextView text = new TextView(activity);
            text.setText("拖到此处关闭");
            text.setTextColor(Color.WHITE);
            closeView.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            int height = activity.getResources().getDisplayMetrics().heightPixels / 6;
            ((ViewGroup) activity.getWindow().getDecorView()).addView(closeView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
        }
        closeView.setTouchRangeListener(event, listener);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isClose(activity);
        }
    }

    /**
     * Takes the close area away if it still shows.
     */
    public static void isClose(Activity activity) {
        if (closeView != null) {
            ((ViewGroup) closeView.getParent()).removeView(closeView);
            closeView = null;
        }
    }
}
