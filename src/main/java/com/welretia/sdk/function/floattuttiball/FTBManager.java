/*
 * Shows a draggable floating ball over the host activity and opens TutticlubDisplayActivity when
 * the ball is tapped. InitFTB must run first, as FTBSDK.InitFloatBall does, because every later
 * step reads the activity it stores. showFloatTuttiBall records the user fields, requests data
 * and, once overlay permission is present, builds one of two EasyFloat windows chosen by screen
 * orientation. Both windows share the FTB_TAG tag, the startTime/endTime press timer and the
 * vibrating flag. A long press registers a drag-to-close area whose in-range reports drive
 * setVibrator and whose release dismisses the ball, while a tap hides the ball until FTBShow
 * restores it.
 */
package com.welretia.sdk.function.floattuttiball;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.SDKParams;
import com.welretia.sdk.function.floattuttiball.activity.TutticlubDisplayActivity;
import com.welretia.sdk.function.floattuttiball.bean.TitleBean;
import com.welretia.sdk.function.floattuttiball.json.FloatBallNetRequest;
import com.welretia.sdk.function.floattuttiball.kt.BaseSwitchView;
import com.welretia.sdk.function.floattuttiball.kt.DragUtils;
import com.welretia.sdk.function.floattuttiball.kt.OnTouchRangeListener;
import com.welretia.sdk.log.Log;
import com.welretia.sdk.log.LogUtil;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.lzf.easyfloat.permission.PermissionUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class FTBManager {

    private static final String TAG = "Welretia_FTBManager";

    /**
     * Created lazily on the first getInstance call, after which every caller shares this one
     * manager and its fields.
     */
    private static FTBManager instance;
    /**
     * Only written to the log by the constructor.
     */
    private static final String version = "1.0.20211217";

    /**
     * Every EasyFloat show, hide and dismiss call finds the window by this tag, so the landscape
     * and portrait windows are treated as the same ball.
     */
    private static final String FTB_TAG = "tutti_tag";

    public LogUtil logUtil = LogUtil.of("悬浮球","插件");

    /**
     * True after setVibrator has started a vibration for the current entry into the close area, so
     * repeated in-range reports vibrate only once.
     */
    private Boolean vibrating= false;

    /**
     * Filled by FTBApplication when the base context is attached.
     */
    public static Vibrator vibrator;

    private SDKParams params;

    /**
     * Static and set by InitFTB; both fields hold the same activity, which is why
     * showFloatTuttiBall can cast context back to Activity.
     */
    private static Activity activity;
    private static Context context;

    private FTBManager() {
        logUtil.parameter("ATSDK_FTB Version : "+ version);
    }

    public static FTBManager getInstance() {
        if (instance == null)
            instance = new FTBManager();
        return instance;
    }

    /**
     * Only stores state and shows nothing; it must be called before showFloatTuttiBall, whose
     * permission check, dialog and window builders read these fields.
     */
    public void InitFTB(Activity activity, SDKParams params) {

        Log.d(TAG, "initFTBSDK");

        FTBManager.activity = activity;
        FTBManager.context = activity;
        this.params = params;


    }

    /**
     * Stores the user fields and starts the data request before anything is shown. With the
     * overlay permission missing, a dialog asks for it. "Cancel" shows nothing; the grant callback
     * shows the ball only when the permission was granted.
     */
    public void showFloatTuttiBall(String userName, String userId, String avatarUrl, String appdownloadurl) {
        TitleBean.getInstance().setTitleBean(userName,userId,avatarUrl,appdownloadurl);
        FloatBallNetRequest.getInstance().getData();

        // checkPermission tests the overlay (draw over other apps) permission against the activity
        // stored by InitFTB.
        if (PermissionUtils.checkPermission(context)){
            showFTB();
        }else {
            new AlertDialog.Builder(context)
                    .setMessage("使用浮窗功能，需要您授权悬浮窗权限。")
                    .setPositiveButton("去开启", (dialog, which) -> {
                        // The cast holds because InitFTB stores the same activity in both context
                        // and activity.
                        PermissionUtils.requestPermission((Activity)context, isOk -> {
                            if (isOk) showFTB();
                        });
                    })
                    .setNegativeButton("取消", (dialog, which) -> {
                        // do nothing.
                    })
                    .show();
        }
    }

    private void showFTB() {
        Log.d(TAG, "showFloatTuttiBall");
        // A landscape configuration gets a window that snaps to the top or bottom edge, a portrait
        // one gets a window that snaps to the left or right edge; any other orientation value
        // matches neither branch and no ball is shown.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            showFTBHorizontal();
        } else if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showFTBVertical();
        }
    }

    /**
     * Landscape window: RESULT_VERTICAL makes EasyFloat snap the ball to the nearer top or bottom
     * edge on release, and FOREGROUND shows it only while the app is in front; it starts at the
     * end edge.
     */
    private void showFTBHorizontal(){
        EasyFloat.with(activity)
                .setSidePattern(SidePattern.RESULT_VERTICAL)
                .setShowPattern(ShowPattern.FOREGROUND)
                .setTag(FTB_TAG)
                .setGravity(Gravity.END,0,0)
                .setAnimator(new DefaultAnimator())
                .setLayout(getResourcesId("tutticlub_icon_show_horizontal_activity", "layout"), new OnInvokeView() {
                    @Override
                    public void invoke(@NotNull View view) {
                        view.findViewById(getResourcesId("button", "id")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jump();

                            }
                        });
                    }

                })
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // DOWN records the press start, and MOVE or UP record the latest time; for
                        // example DOWN at 1000 and MOVE at 1300 gives 300, which is too short,
                        // while a MOVE at 1600 gives 600, which counts as a long press.
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            startTime = motionEvent.getEventTime();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            endTime = motionEvent.getEventTime();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            endTime = motionEvent.getEventTime();
                        }
                        // After the reset, startTime stays 0 until the next DOWN, so each later
                        // MOVE or UP of the same gesture also passes this test (its boot-relative
                        // event time is above 500) and is forwarded to DragUtils.
                        if ((endTime - startTime) > 500) {
                            startTime = 0;
                            endTime = 0;

                            DragUtils.registerDragClose(activity,motionEvent,new OnTouchRangeListener(){
                                @Override
                                public void touchInRange( boolean  inRange, @NotNull BaseSwitchView view) {
                                    // Drives the haptic feedback while the finger enters or leaves
                                    // the close area; releasing inside it removes the ball
                                    // entirely rather than hiding it.
                                    setVibrator(inRange);
                                }
                                @Override
                                public void touchUpInRange() {
                                    FTBDismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // After snapping to the top or bottom, a y position above 10 px means the
                        // bottom edge; for example y = 0 selects the top-edge icon.
                        if (location[1] > 10) {
                            view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon_buttom", "drawable"));
                        }else {
                            view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon_top", "drawable"));
                        }
                        DragUtils.isClose(activity);
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        // While the ball is moving it shows the neutral icon, and dragEnd replaces
                        // it with an edge-specific one.
                        view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon", "drawable"));
                    }

                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {
                    }

                    @Override
                    public void show(@NotNull View view) {
                    }

                    @Override
                    public void hide(@NotNull View view) {
                    }
                })
                .show();
    }

    /**
     * Portrait window: the same setup as the landscape window, except that RESULT_HORIZONTAL snaps
     * to the left or right edge and dragEnd tests x instead of y.
     */
    private void showFTBVertical() {
        EasyFloat.with(context)
                .setSidePattern(SidePattern.RESULT_HORIZONTAL)
                .setShowPattern(ShowPattern.FOREGROUND)
                .setTag(FTB_TAG)
                .setGravity(Gravity.END,0,0)
                .setAnimator(new DefaultAnimator())
                .setLayout(getResourcesId("tutticlub_icon_show_vertical_activity", "layout"), new OnInvokeView() {
                    @Override
                    public void invoke(@NotNull View view) {
                        view.findViewById(getResourcesId("button", "id")).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                jump();
                            }
                        });
                    }
                })
                .registerCallbacks(new OnFloatCallbacks() {
                    @Override
                    public void createdResult(boolean isCreated, @Nullable String msg, @Nullable View view) {

                    }

                    @Override
                    public void dismiss() {
                    }

                    @Override
                    public void touchEvent(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            startTime = motionEvent.getEventTime();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            endTime = motionEvent.getEventTime();
                        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                            endTime = motionEvent.getEventTime();
                        }
                        if ((endTime - startTime) > 500) {
                            startTime = 0;
                            endTime = 0;

                            DragUtils.registerDragClose(activity, motionEvent, new OnTouchRangeListener() {
                                @Override
                                public void touchInRange(boolean inRange, @NotNull BaseSwitchView view) {
                                    setVibrator(inRange);
                                }

                                @Override
                                public void touchUpInRange() {
                                    FTBDismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void show(@NotNull View view) {

                    }

                    @Override
                    public void hide(@NotNull View view) {

                    }

                    @Override
                    public void dragEnd(@NotNull View view) {

                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        // After snapping left or right, an x position above 10 px means the right
                        // edge; x = 0 selects the left-edge icon.
                        if (location[0] > 10) {
                            view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon_right", "drawable"));
                        }else {
                            view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon_left", "drawable"));
                        }
                        DragUtils.isClose(activity);
                    }

                    @Override
                    public void drag(@NotNull View view, @NotNull MotionEvent motionEvent) {
                        view.findViewById(getResourcesId("button", "id")).setBackgroundResource(getResourcesId("tutticlub_icon", "drawable"));
                    }
                })
                .show();
    }

    /**
     * Vibrates once per entry into the close area and stops on leaving it. Tracing true, true,
     * false: the first call sets vibrating and vibrates for 100 ms, the second is skipped because
     * vibrating is already true, and the third clears the flag and cancels. Without a vibrator on
     * the device nothing happens and the flag is not touched.
     */
    private void setVibrator(Boolean isTouchWithin) {

        if (vibrator == null) {
            Log.e(TAG, "vibrator未初始化完成");
            return;
        }

        if (vibrator.hasVibrator()) {
            if (!isTouchWithin || !this.vibrating) {
                this.vibrating = isTouchWithin;
                if (isTouchWithin) {
                    //只在Android O之上需要传VibrationEffect
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE));
                    } else {
                        vibrator.vibrate(100);
                    }
                } else {
                    vibrator.cancel();
                }
            }

        }
    }

    /**
     * Static so that TutticlubDisplayActivity can restore the ball hidden by jump without holding
     * a manager reference.
     */
    public static void FTBShow() {
        EasyFloat.showAppFloat(FTB_TAG);
    }

    private void FTBHide() {
        EasyFloat.hideAppFloat(FTB_TAG);
    }

    private void FTBDismiss(){
        EasyFloat.dismissAppFloat(FTB_TAG);
    }

    /**
     * The ball is only hidden, not dismissed, so the EasyFloat window survives and FTBShow can
     * show it again when the display activity is closed.
     */
    private void jump() {
        FTBHide();

        Intent intent = new Intent(activity, TutticlubDisplayActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Press-timer fields shared by both orientation windows' touch callbacks, holding MotionEvent
     * times measured from boot.
     */
    private  long startTime = 0;
    private  long endTime = 0;

    /**
     * 获取当前Activity名
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName who = manager.getRunningTasks(1).get(0).topActivity;
        android.util.Log.d("测试", "pkg:" + who.getPackageName());
        android.util.Log.d("测试", "cls:" + who.getClassName());
        return who.getClassName();
    }

    /**
     * Resolves a resource by name and type in the host application's package at runtime, so this
     * module refers to no compiled resource ids; getIdentifier returns 0 when no resource matches.
     */
    public int getResourcesId(String name, String type) {
        return WelretiaSDK.getInstance().getApplication().getResources().getIdentifier(name, type, WelretiaSDK.getInstance().getApplication().getPackageName());
    }
}
