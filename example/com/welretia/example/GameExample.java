/*
 * One JUnit test under Robolectric plays the host game end to end. It starts the local media
 * server, points the floating ball JSON URL at it through a system property and grants the overlay
 * permission. Then it builds an activity and calls InitFloatBall before ShowFloatBall. After
 * draining the main looper it prints, for each tagged window, its screen position, the button's
 * class and id name, and its background's resource name. Last, it polls the shared GetJsonBean
 * until the header list is set, then prints the download page and every tab.
 */
package com.welretia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welretia.sdk.function.floattuttiball.FTBSDK;
import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import media.MediaServer;

/**
 * The game's part, under Robolectric as the host: on a device that has granted the overlay
 * permission, the game's activity creates FTBSDK and shows the ball, with the media server of
 * stubs/ serving the JSON. Prints the ball that shows and the tabs that arrive.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        MediaServer server = new MediaServer();
        // Set before the SDK is created, so every call below already sees the served JSON URL.
        System.setProperty("welretia.floatball.url", server.url("/appinfo/json/minisns.json"));
        ShadowSettings.setCanDrawOverlays(true);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        FTBSDK sdk = new FTBSDK(game);
        sdk.InitFloatBall(game);
        sdk.ShowFloatBall("玩家一", "10086", server.url("/icons/news.png"), server.url("/download.html"));
        // Drains the main looper so that work the calls above posted there has run before the
        // windows are read.
        shadowOf(Looper.getMainLooper()).idle();

        Resources res = game.getResources();
        WindowManager windows = (WindowManager) game.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            // Only tagged windows are printed as the ball, and the first child is taken as its
            // button.
            if (window.getTag() != null) {
                View button = ((ViewGroup) window).getChildAt(0);
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                System.out.println("ball shown: tag " + window.getTag() + " at (" + at[0] + ", " + at[1] + ") of a "
                        + res.getDisplayMetrics().widthPixels + "x" + res.getDisplayMetrics().heightPixels
                        + " screen; layout: " + button.getClass().getSimpleName() + " '" + res.getResourceEntryName(button.getId())
                        + "' with " + res.getResourceEntryName(shadowOf(button.getBackground()).getCreatedFromResId()));
            }
        }

        // Polls up to 100 times at 50 ms, about 5 s in all. If header is still null after that,
        // the for-each below throws NullPointerException.
        for (int i = 0; i < 100 && GetJsonBean.getInstance().getHeader() == null; i++) {
            Thread.sleep(50);
        }
        System.out.println("download page: " + GetJsonBean.getInstance().getDownload_page());
        for (GetJsonBean.HeaderBean tab : GetJsonBean.getInstance().getHeader()) {
            System.out.println("tab: " + tab.getTitle() + " " + tab.getUrl());
        }
        server.stop();
    }
}
