/*
 * Drives the floating ball the way a game does: FTBSDK is created, then InitFloatBall and
 * ShowFloatBall are called, and the main looper is drained. Each test grants the overlay
 * permission first and dismisses the "tutti_tag" float afterwards, so every test starts with no
 * ball window. Touches are built in screen coordinates and shifted into the ball window's
 * coordinates before dispatch. Assertions read the windows from the shadow window manager, the
 * button's background resource and the intents the game activity started.
 */
package com.welretia.sdk.function.floattuttiball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.welretia.sdk.WelretiaApplication;
import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.function.floattuttiball.activity.TutticlubDisplayActivity;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * The ball as a game shows it through FTBSDK, from the SDK's own Application on.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatBallTest {

    /**
     * The controller is kept so that tests can move the game through pause, stop, start and
     * resume.
     */
    private ActivityController<Activity> game;
    /**
     * Shared by every event of one gesture: set on ACTION_DOWN and reused by the later events, so
     * they form a single gesture.
     */
    private long downTime;

    @Before
    public void startGame() {
        // Granted by default; the permission test turns it off itself.
        ShadowSettings.setCanDrawOverlays(true);
        game = Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void dismissBall() {
        // Without this, the next test's ball() could find the float left over from the previous
        // test.
        EasyFloat.dismissAppFloat("tutti_tag");
    }

    private void showBall() {
        FTBSDK sdk = new FTBSDK(game.get());
        sdk.InitFloatBall(game.get());
        // The avatar and download URLs are empty because these tests need no network.
        sdk.ShowFloatBall("玩家一", "10086", "", "");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int id(String name, String type) {
        // Ids are looked up by name through FTBManager rather than taken from a generated R class.
        return FTBManager.getInstance().getResourcesId(name, type);
    }

    /** The float's window root, found among the windows by the ball's button. */
    public static View ball() {
        WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // The first window that contains the button id counts as the ball; null means that no
            // ball window is shown.
            if (view.findViewById(id("button", "id")) != null) {
                return view;
            }
        }
        return null;
    }

    private static int icon(View ball) {
        // Returns the drawable resource the button background was created from, which tells the
        // tests which icon is showing.
        return shadowOf(ball.findViewById(id("button", "id")).getBackground()).getCreatedFromResId();
    }

    /** A touch at screen x, y, which the ball sees relative to its window. */
    private void touch(View ball, int action, long at, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = SystemClock.uptimeMillis();
        }
        // The event time is downTime + at, so at is the time in ms since the press. For example,
        // at 600 means the finger was held 600 ms.
        MotionEvent event = MotionEvent.obtain(downTime, downTime + at, action, x, y, 0);
        int[] window = new int[2];
        ball.getLocationOnScreen(window);
        // Converts screen coordinates into coordinates relative to the window. For example, with
        // the window at (1000, 500), the screen point (300, 200) becomes (-700, -300).
        event.offsetLocation(-window[0], -window[1]);
        ball.dispatchTouchEvent(event);
        // Dispatch is synchronous, so the pooled event can be recycled right after it. The looper
        // is then drained so that work posted in response has run.
        event.recycle();
        idle();
    }

    @Test
    public void startUpHandsTheApplicationToTheSdkAndReadiesTheBall() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof WelretiaApplication);
        assertSame(RuntimeEnvironment.getApplication(), WelretiaSDK.getInstance().getApplication());
        // Startup prepared the vibrator that the drag-to-close test later checks.
        assertNotNull(FTBManager.vibrator);

        // EasyFloat.init follows the activities: the ball hides while the game is stopped.
        showBall();
        // Stop hides the ball and resume shows it again; ball() is looked up each time.
        game.pause().stop();
        assertEquals(View.GONE, ball().getVisibility());
        game.start().resume();
        assertEquals(View.VISIBLE, ball().getVisibility());
    }

    @Test
    public void portraitShowsTheVerticalLayoutAtTheEndEdge() {
        showBall();
        View ball = ball();
        assertNotNull(ball);
        assertEquals(id("tutticlub_icon_right", "drawable"), icon(ball));
        int[] location = new int[2];
        ball.getLocationOnScreen(location);
        int screenWidth = ball.getResources().getDisplayMetrics().widthPixels;
        // The ball's right edge must meet the screen's right edge. For example, on a 1080 px
        // screen a 150 px ball sits at x = 930.
        assertEquals(screenWidth, location[0] + ball.getWidth());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTheHorizontalLayout() {
        showBall();
        assertEquals(id("tutticlub_icon", "drawable"), icon(ball()));
    }

    @Test
    public void withoutPermissionCancelShowsNothingAndGrantShowsTheBall() {
        // Without the permission, showBall raises an alert dialog instead of a ball; Cancel leaves
        // no window.
        ShadowSettings.setCanDrawOverlays(false);
        showBall();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(ball());

        showBall();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Allow opens the overlay-permission settings for this package, and the ball still does
        // not appear.
        Intent settings = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.welretia.sdk", settings.getDataString());
        assertNull(ball());

        ShadowSettings.setCanDrawOverlays(true);
        // Pause and resume stand for coming back from settings; with the permission now granted,
        // the ball is shown.
        game.pause().resume();
        idle();
        assertNotNull(ball());
    }

    @Test
    public void dragShowsTheNeutralIconAndItsEndTheNearerEdgeIcon() {
        showBall();
        View ball = ball();
        // The press is at x 300 and the first move goes to 250 at 50 ms; during the drag the
        // neutral icon shows.
        touch(ball, MotionEvent.ACTION_DOWN, 0, 300, 200);
        touch(ball, MotionEvent.ACTION_MOVE, 50, 250, 200);
        assertEquals(id("tutticlub_icon", "drawable"), icon(ball));

        // Releasing at x 40 is nearer the left edge than the right, so the ball snaps to x 0 with
        // the left-edge icon.
        touch(ball, MotionEvent.ACTION_MOVE, 100, 40, 200);
        touch(ball, MotionEvent.ACTION_UP, 150, 40, 200);
        assertEquals(id("tutticlub_icon_left", "drawable"), icon(ball));
        int[] location = new int[2];
        ball.getLocationOnScreen(location);
        assertEquals(0, location[0]);
    }

    @Test
    public void heldDragIntoTheCloseAreaVibratesAndReleaseThereDismisses() {
        showBall();
        View ball = ball();
        // 5 px above the bottom of the screen, which lies inside the close area along the screen's
        // bottom.
        int bottom = ball.getResources().getDisplayMetrics().heightPixels - 5;
        touch(ball, MotionEvent.ACTION_DOWN, 0, 300, 200);
        // The first move comes 600 ms after the press, a held press, unlike the 50 ms in the plain
        // drag test. That makes this a drag-to-close.
        touch(ball, MotionEvent.ACTION_MOVE, 600, 250, 200);
        touch(ball, MotionEvent.ACTION_MOVE, 650, 250, bottom);
        assertTrue(shadowOf(FTBManager.vibrator).isVibrating());

        // Leaving the close area at y 200 must stop the vibration that entering it started.
        touch(ball, MotionEvent.ACTION_MOVE, 700, 250, 200);
        assertFalse(shadowOf(FTBManager.vibrator).isVibrating());

        touch(ball, MotionEvent.ACTION_MOVE, 750, 250, bottom);
        // Releasing inside the close area removes the ball window entirely.
        touch(ball, MotionEvent.ACTION_UP, 800, 250, bottom);
        assertNull(ball());
    }

    @Test
    public void tapHidesTheBallAndOpensThePanel() {
        showBall();
        View ball = ball();
        int[] location = new int[2];
        ball.getLocationOnScreen(location);
        // Down and up land 10 px inside the window's top-left, 50 ms apart and without movement,
        // so this is a tap.
        touch(ball, MotionEvent.ACTION_DOWN, 0, location[0] + 10, location[1] + 10);
        touch(ball, MotionEvent.ACTION_UP, 50, location[0] + 10, location[1] + 10);
        assertEquals(View.GONE, ball.getVisibility());
        Intent panel = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(TutticlubDisplayActivity.class.getName(), panel.getComponent().getClassName());
    }

    @Test
    public void topActivityIsTheTopTasksActivity() {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName("com.game", "com.game.MainActivity");
        Context context = RuntimeEnvironment.getApplication();
        // With a single running task, getTopActivity must return that task's top activity class
        // name.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals("com.game.MainActivity", FTBManager.getTopActivity(context));
    }
}
