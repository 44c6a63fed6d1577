/*
 * Checks AppInfoReport and TimeRecord. Their toString output must parse as a JSON object carrying
 * the creation time, the post time and a nested info object. Their equals and hashCode must follow
 * postTime. The fixtures fill every constructor argument with the same values and then set
 * postTime directly on the field.
 */
package com.welretia.tuttidata.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

public class ReportTest {

    /**
     * Two calls with the same postTime differ in no argument except a fresh AppInfo instance each
     * time.
     */
    private static AppInfoReport appInfoReport(String postTime) {
        AppInfoReport report = new AppInfoReport("2026-12-18 01:00:00", "1.0.20211217", new AppInfo());
        report.postTime = postTime;
        return report;
    }

    private static TimeRecord timeRecord(String postTime) {
        TimeRecord record = new TimeRecord("2026-12-18 01:00:00", new RelevantInfo());
        record.postTime = postTime;
        return record;
    }

    @Test
    public void appInfoReportPrintsJsonWithItsAppInfo() {
        // Parsing with Gson checks structure and values rather than exact text, key order or
        // spacing.
        JsonObject json = JsonParser.parseString(appInfoReport("2026-12-18 01:00:05").toString()).getAsJsonObject();
        assertEquals("2026-12-18 01:00:00", json.get("createTime").getAsString());
        assertEquals("2026-12-18 01:00:05", json.get("postTime").getAsString());
        assertEquals("1.0.20211217", json.get("sdkVersion").getAsString());
        assertTrue(json.get("appInfo").isJsonObject());
    }

    @Test
    public void timeRecordPrintsJsonWithItsRelevantInfo() {
        JsonObject json = JsonParser.parseString(timeRecord("2026-12-18 01:00:05").toString()).getAsJsonObject();
        assertEquals("2026-12-18 01:00:00", json.get("createTime").getAsString());
        assertEquals("2026-12-18 01:00:05", json.get("postTime").getAsString());
        assertTrue(json.get("relevantInfo").isJsonObject());
    }

    @Test
    public void equalReportsAreEqualAndHashAlikeUntilPostTimeChanges() {
        // The two reports are built separately, so this passes only if two new AppInfo instances
        // compare equal or AppInfo takes no part in equals. With "a" and "b", the hash checks also
        // require that postTime feeds hashCode.
        assertEquals(appInfoReport("a"), appInfoReport("a"));
        assertEquals(appInfoReport("a").hashCode(), appInfoReport("a").hashCode());
        assertNotEquals(appInfoReport("a"), appInfoReport("b"));
        assertNotEquals(appInfoReport("a").hashCode(), appInfoReport("b").hashCode());

        assertEquals(timeRecord("a"), timeRecord("a"));
        assertEquals(timeRecord("a").hashCode(), timeRecord("a").hashCode());
        assertNotEquals(timeRecord("a"), timeRecord("b"));
        assertNotEquals(timeRecord("a").hashCode(), timeRecord("b").hashCode());
    }
}
