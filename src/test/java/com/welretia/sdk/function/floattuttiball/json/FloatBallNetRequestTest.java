/*
 * Runs FloatBallNetRequest.getData against a local MediaServer and checks what ends up in the
 * GetJsonBean singleton. One server serves the whole class on a free port and is stopped after the
 * last test. Each test sets the system property welretia.floatball.url to a server URL and calls
 * getData. It waits for the threads that the call started before reading the bean, which is shared
 * across tests and keeps its values between them.
 */
package com.welretia.sdk.function.floattuttiball.json;

import static org.junit.Assert.assertEquals;

import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import media.MediaServer;

@RunWith(RobolectricTestRunner.class)
public class FloatBallNetRequestTest {

    private static MediaServer server;

    @BeforeClass
    public static void serve() throws Exception {
        server = new MediaServer();
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    /** Runs the call and waits for the threads that it starts, such as getData's. */
    public static void andWait(Runnable call) throws InterruptedException {
        // Any thread missing from this snapshot afterwards counts as started by the call. A thread
        // that already ended is skipped harmlessly. Each join is capped at 10 seconds, so a thread
        // that never ends slows the test instead of hanging it.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        call.run();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(10000);
            }
        }
    }

    /** Runs getData against a URL of the media server, and waits for it. */
    public static void getData(String url) throws InterruptedException {
        System.setProperty("welretia.floatball.url", url);
        andWait(() -> new FloatBallNetRequest().getData());
    }

    @Test
    public void getDataCopiesTheServedJsonIntoTheBean() throws Exception {
        getData(server.url("/appinfo/json/minisns.json"));
        GetJsonBean bean = GetJsonBean.getInstance();
        // MediaServer replaces {base} in served JSON with its own address, so the expected values
        // are built with server.url.
        assertEquals(server.url("/download.html"), bean.getDownload_page());
        assertEquals(server.url("/download.html"), bean.getDownload());
        List<GetJsonBean.HeaderBean> header = bean.getHeader();
        assertEquals(2, header.size());
        assertEquals("攻略", header.get(1).getTitle());
        assertEquals(server.url("/icons/guide.png"), header.get(1).getIcon_url());
        assertEquals(server.url("/pages/guide.html"), header.get(1).getUrl());
    }

    @Test
    public void anErrorStatusOrABodyThatIsNotTheJsonLeavesTheBeanAsItWas() throws Exception {
        // This presets a marker, so the outcome doesn't depend on what another test left in the
        // shared bean.
        GetJsonBean.getInstance().setDownload_page("kept");
        // This path matches no file under the server's root, so the server answers 404 Not Found.
        getData(server.url("/appinfo/json/missing.json"));
        assertEquals("kept", GetJsonBean.getInstance().getDownload_page());
        getData(server.url("/pages/news.html"));
        assertEquals("kept", GetJsonBean.getInstance().getDownload_page());
    }
}
