// Stand-in for the float-window library com.lzf.easyfloat, which no reachable registry serves:
// written from this project's calls alone.
package com.lzf.easyfloat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Floats: layouts in windows over other apps, found by tag.
 */
public class EasyFloat {

    static Application application;
    static final Map<String, FloatView> floats = new LinkedHashMap<>();
    private static int startedActivities;

    /**
     * Keeps the application and follows its activities, so that FOREGROUND floats hide while none
     * is started.
     */
    public static void init(Application application) {
        EasyFloat.application = application;
        startedActivities = 0;
        application.registerActivityLifecycleCallbacks(new ActivityCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                if (startedActivities++ == 0) {
                    for (FloatView view : floats.values()) {
                        if (view.hiddenInBackground) {
                            view.hiddenInBackground = false;
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (--startedActivities == 0) {
                    for (FloatView view : floats.values()) {
                        if (view.showPattern == ShowPattern.FOREGROUND && view.getVisibility() == View.VISIBLE) {
                            view.hiddenInBackground = true;
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static void showAppFloat(String tag) {
        FloatView view = floats.get(tag);
        if (view != null) {
            view.hiddenInBackground = false;
            view.setVisibility(View.VISIBLE);
            view.callbacks.show(view);
        }
    }

    public static void hideAppFloat(String tag) {
        FloatView view = floats.get(tag);
        if (view != null) {
            view.hiddenInBackground = false;
            view.setVisibility(View.GONE);
            view.callbacks.hide(view);
        }
    }

    public static void dismissAppFloat(String tag) {
        FloatView view = floats.remove(tag);
        if (view != null) {
            view.windowManager.removeView(view);
            view.callbacks.dismiss();
        }
    }

    public static class Builder {
        final Context context;
        SidePattern sidePattern = SidePattern.RESULT_HORIZONTAL;
        ShowPattern showPattern = ShowPattern.FOREGROUND;
        String tag;
        int gravity = Gravity.TOP | Gravity.START;
        int offsetX;
        int offsetY;
        DefaultAnimator animator;
        int layoutId;
        OnInvokeView invokeView;
        OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        public Builder setAnimator(DefaultAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * Adds the float's window; without the permission, or with a tag in use, only reports
         * that nothing was created.
         */
        public void show() {
            // Without the overlay permission this stub only reports failure, unlike EasyFloat,
            // which asks for the permission itself.
            if (!PermissionUtils.checkPermission(context)) {
                callbacks.createdResult(false, "No permission to draw over other apps", null);
                return;
            }
            if (floats.containsKey(tag)) {
                callbacks.createdResult(false, "A float with tag " + tag + " exists", null);
                return;
            }
            FloatView view = new FloatView(this);
            floats.put(tag, view);
            invokeView.invoke(view);
            if (animator != null) {
                animator.enterAnim(view).start();
            }
            callbacks.createdResult(true, null, view);
        }
    }
}
