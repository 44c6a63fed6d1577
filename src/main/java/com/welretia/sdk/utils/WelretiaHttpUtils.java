/*
 * Performs a blocking GET and returns the whole response body as one string.
 */
package com.welretia.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class WelretiaHttpUtils {

    /**
     * GETs the URL and returns its body as UTF-8 text. An error status throws IOException.
     */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each limit is 10 s; the read timeout applies to each blocking read, not to the whole
        // body.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded once, at the end, so a multi-byte UTF-8 character split across
            // two 4096-byte chunks still decodes correctly. An empty body gives "".
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            // Runs on success and on every exception, after the stream is closed.
            connection.disconnect();
        }
    }
}
