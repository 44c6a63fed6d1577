/*
 * Tests the panel as a tap on the ball opens it. One media server serves the JSON, pages and
 * images for the whole class. Before each test, the served JSON is loaded into the shared
 * GetJsonBean, the ball is shown, its button is clicked and the panel is built from the intent the
 * game started. So every test starts with the ball hidden and the panel set up. Tests that change
 * GetJsonBean put the value back or rely on the next setup reloading it.
 */
package com.welretia.sdk.function.floattuttiball.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welretia.sdk.function.floattuttiball.FTBManager;
import com.welretia.sdk.function.floattuttiball.FTBSDK;
import com.welretia.sdk.function.floattuttiball.FloatBallTest;
import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;
import com.welretia.sdk.function.floattuttiball.control.TitleAdapter;
import com.welretia.sdk.function.floattuttiball.json.FloatBallNetRequestTest;
import com.lzf.easyfloat.EasyFloat;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import media.MediaServer;

/**
 * The panel as a tap on the ball opens it, with the data that the media server serves.
 */
@RunWith(RobolectricTestRunner.class)
public class TutticlubDisplayActivityTest {

    private static MediaServer server;

    private Activity game;
    private View ball;
    private TutticlubDisplayActivity panel;

    @BeforeClass
    public static void serve() throws Exception {
        server = new MediaServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Before
    public void openPanel() throws Exception {
        // Loads the served JSON first, so the shared bean holds the two tabs before the panel
        // reads them.
        FloatBallNetRequestTest.getData(server.url("/appinfo/json/minisns.json"));
        ShadowSettings.setCanDrawOverlays(true);
        game = Robolectric.buildActivity(Activity.class).setup().get();
        FTBSDK sdk = new FTBSDK(game);
        sdk.InitFloatBall(game);
        // The avatar points at a served image, so the test can wait for it to load; the download
        // URL is left empty.
        FloatBallNetRequestTest.andWait(() -> sdk.ShowFloatBall("玩家一", "10086", server.url("/icons/news.png"), ""));
        idle();
        ball = FloatBallTest.ball();
        ball.findViewById(id("button")).performClick();
        Intent open = shadowOf(game).getNextStartedActivity();
        // Built from the very intent the ball's click started, so the panel receives whatever the
        // ball put into it.
        panel = Robolectric.buildActivity(TutticlubDisplayActivity.class, open).setup().get();
        idle();
    }

    @After
    public void dismissBall() {
        EasyFloat.dismissAppFloat("tutti_tag");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int id(String name) {
        return FTBManager.getInstance().getResourcesId(name, "id");
    }

    private WebView web() {
        return panel.findViewById(id("web"));
    }

    @Test
    public void panelShowsTheUserTheTabsAndTheFirstTabsPage() throws Exception {
        assertEquals("玩家一", ((TextView) panel.findViewById(id("tutticlub_name"))).getText().toString());
        // The user id is shown with an "ID:" prefix: "10086" becomes "ID:10086".
        assertEquals("ID:10086", ((TextView) panel.findViewById(id("tutticlub_useid"))).getText().toString());
        RecyclerView tabs = panel.findViewById(id("title_Recycler"));
        // The served JSON has two tabs; position 1 is the second one.
        assertEquals(2, tabs.getAdapter().getItemCount());
        View second = tabs.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("攻略", ((TextView) second.findViewById(id("title_TV"))).getText().toString());
        // On opening, the WebView loads the first tab's page.
        assertEquals(server.url("/pages/news.html"), shadowOf(web()).getLastLoadedUrl());

        // Half the screen height by integer division; for example, 1921 px gives 960.
        int height = panel.getResources().getDisplayMetrics().heightPixels / 2;
        assertEquals(height, panel.findViewById(id("tutti_fl")).getLayoutParams().height);

        ImageView avatar = panel.findViewById(id("circularImage"));
        // The avatar arrives later, so this polls up to 100 times at 50 ms. Each round drains the
        // looper so that a posted result can be applied.
        for (int i = 0; i < 100 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(avatar.getDrawable() instanceof BitmapDrawable);

        panel.onWindowFocusChanged(true);
        int flags = panel.getWindow().getDecorView().getSystemUiVisibility();
        // Only the immersive-sticky bit is compared, because other system UI flags may be set too.
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Test
    public void panelWithoutTabsOpensEmptyAndItsListTakesTabsLater() {
        // Saves the tabs and then empties the shared list. A panel built without an intent must
        // open with no tabs and no loaded page.
        List<GetJsonBean.HeaderBean> tabs = GetJsonBean.getInstance().getHeader();
        GetJsonBean.getInstance().setHeader(new ArrayList<>());
        TutticlubDisplayActivity empty = Robolectric.buildActivity(TutticlubDisplayActivity.class).setup().get();
        assertNull(shadowOf((WebView) empty.findViewById(id("web"))).getLastLoadedUrl());

        TitleAdapter adapter = (TitleAdapter) ((RecyclerView) empty.findViewById(id("title_Recycler"))).getAdapter();
        assertEquals(0, adapter.getItemCount());
        // A null list is passed first, then the saved list must bring the count back to 2.
        adapter.updateAdapter(null);
        adapter.updateAdapter(tabs);
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void tappingATabLoadsItsPage() {
        RecyclerView tabs = panel.findViewById(id("title_Recycler"));
        // Clicking the second tab must load its own page into the same WebView.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(server.url("/pages/guide.html"), shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void downloadIconsOpenTheDownloadPageOrTheCommunityApp() {
        String page = GetJsonBean.getInstance().getDownload_page();
        // A download page that is only whitespace counts as absent, so a click starts nothing.
        GetJsonBean.getInstance().setDownload_page(" ");
        panel.findViewById(id("downIV")).performClick();
        assertNull(shadowOf(panel).getNextStartedActivity());

        GetJsonBean.getInstance().setDownload_page(page);
        panel.findViewById(id("downIV")).performClick();
        panel.findViewById(id("circularImage")).performClick();
        // Both clicks open the download page in a browser; their two intents are read in the order
        // they were started.
        for (int i = 0; i < 2; i++) {
            Intent browser = shadowOf(panel).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals(page, browser.getDataString());
        }

        ComponentName community = new ComponentName("com.tutticlub.community", "com.tutticlub.community.Main");
        shadowOf(panel.getPackageManager()).addActivityIfNotPresent(community);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Once a launcher activity for the community app is registered, the download icon opens
        // that app instead of the page.
        shadowOf(panel.getPackageManager()).addIntentFilterForActivity(community, launcher);
        panel.findViewById(id("downIV")).performClick();
        assertEquals(community, shadowOf(panel).getNextStartedActivity().getComponent());
    }

    @Test
    public void tappingOutsideThePanelBringsTheBallBackAndClosesIt() {
        assertEquals(View.GONE, ball.getVisibility());
        // A tap outside the panel shows the ball again and finishes the panel.
        panel.findViewById(id("view_ll")).performClick();
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void backBringsTheBallBackAndClosesThePanel() {
        // Both key events are sent because Activity handles back on the key-up.
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        panel.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, ball.getVisibility());
        assertTrue(panel.isFinishing());
    }

    @Test
    public void webViewKeepsLinksShowsThe404AssetAndHandsDownloadsOut() throws Exception {
        WebView web = web();
        String link = server.url("/pages/guide.html");
        // Returning true after loading the link itself keeps followed links inside the panel's
        // WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        // A failed load is replaced by the bundled 404 asset; the read checks that the asset
        // exists and has content.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", link);
        assertEquals("file:///android_asset/404.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = panel.getAssets().open("404.html")) {
            assertTrue(page.read() > 0);
        }

        String apk = server.url("/download/community.apk");
        // A download started in the page is handed to a browser as ACTION_VIEW with the file's
        // URL.
        shadowOf(web).getDownloadListener().onDownloadStart(apk, "", "", "application/vnd.android.package-archive", 1);
        Intent browser = shadowOf(panel).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(apk, browser.getDataString());
    }
}
