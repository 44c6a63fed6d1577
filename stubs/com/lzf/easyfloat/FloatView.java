// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;

/**
 * A float's window root, placed from the screen's top left. It hands every touch to the
 * callbacks; a move past the touch slop drags the window, and its release snaps it to the nearer
 * edge of the side pattern. Touches with no drag reach the layout's own views.
 */
class FloatView extends FrameLayout {

    final String tag;
    final SidePattern sidePattern;
    final ShowPattern showPattern;
    final OnFloatCallbacks callbacks;
    final WindowManager windowManager;
    final WindowManager.LayoutParams params;
    boolean hiddenInBackground;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    FloatView(EasyFloat.Builder builder) {
        super(builder.context);
        tag = builder.tag;
        setTag(tag);
        sidePattern = builder.sidePattern;
        showPattern = builder.showPattern;
        callbacks = builder.callbacks;
        touchSlop = ViewConfiguration.get(builder.context).getScaledTouchSlop();
        LayoutInflater.from(builder.context).inflate(builder.layoutId, this);

        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        DisplayMetrics screen = getResources().getDisplayMetrics();
        Rect place = new Rect();
        Gravity.apply(builder.gravity, getMeasuredWidth(), getMeasuredHeight(),
                new Rect(0, 0, screen.widthPixels, screen.heightPixels),
                builder.offsetX, builder.offsetY, place, getLayoutDirection());

        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = place.left;
        params.y = place.top;
        windowManager = (WindowManager) EasyFloat.application.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, params);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        callbacks.touchEvent(this, event);
        if (EasyFloat.floats.get(tag) != this) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    params.x = startX + (int) dx;
                    params.y = startY + (int) dy;
                    windowManager.updateViewLayout(this, params);
                    callbacks.drag(this, event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    snapToSide();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Moves the window to the nearer edge and calls dragEnd once the window has moved: the post
     * waits behind the layout pass that the move schedules.
     */
    private void snapToSide() {
        DisplayMetrics screen = getResources().getDisplayMetrics();
        if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
            params.x = params.x + getWidth() / 2 < screen.widthPixels / 2 ? 0 : screen.widthPixels - getWidth();
        } else {
            params.y = params.y + getHeight() / 2 < screen.heightPixels / 2 ? 0 : screen.heightPixels - getHeight();
        }
        // This stub moves the window to the edge in one update, while EasyFloat animates the snap.
        windowManager.updateViewLayout(this, params);
        post(() -> callbacks.dragEnd(this));
    }
}
