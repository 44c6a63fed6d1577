/*
 * Holds one app information report, made of a creation time, an SDK version and an AppInfo, with
 * value equality and a JSON-shaped string form. postTime is the only mutable field. The
 * constructor leaves it null, but equals, hashCode and toString all count it.
 */
package com.welretia.tuttidata.obfuscated;

public class AppInfoReport {
    public String postTime;
    public final String createTime;
    public final String sdkVersion;
    public final AppInfo appInfo;

    /**
     * Calls canEqual on the other object before comparing, so a subclass that overrides canEqual
     * can refuse equality from either side, then compares all four fields null-safely.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AppInfoReport)) {
            return false;
        }
        AppInfoReport other = (AppInfoReport) o;
        if (!other.canEqual(this)) {
            return false;
        }
        if (createTime == null ? other.createTime != null : !createTime.equals(other.createTime)) {
            return false;
        }
        if (postTime == null ? other.postTime != null : !postTime.equals(other.postTime)) {
            return false;
        }
        if (sdkVersion == null ? other.sdkVersion != null : !sdkVersion.equals(other.sdkVersion)) {
            return false;
        }
        if (appInfo == null ? other.appInfo != null : !appInfo.equals(other.appInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes in each field with multiplier 59, using 43 for a null; with all four null the
        // running value goes 102, 6061, 357642, then 21100921.
        int result = 59 + (createTime == null ? 43 : createTime.hashCode());
        result = result * 59 + (postTime == null ? 43 : postTime.hashCode());
        result = result * 59 + (sdkVersion == null ? 43 : sdkVersion.hashCode());
        result = result * 59 + (appInfo == null ? 43 : appInfo.hashCode());
        return result;
    }

    public AppInfoReport(String createTime, String sdkVersion, AppInfo appInfo) {
        this.createTime = createTime;
        this.sdkVersion = sdkVersion;
        this.appInfo = appInfo;
    }

    public boolean canEqual(Object o) {
        return o instanceof AppInfoReport;
    }

    /**
     * Writes fields in the order createTime, postTime, sdkVersion, appInfo; the first three sit
     * inside double quotes and appInfo goes in unquoted through its own toString, followed by a
     * closing brace.
     */
    @Override
    public String toString() {
        return StringBuilders.append(StringBuilders.append(StringBuilders.append(StringBuilders.of("{\"createTime\":\""), createTime, '"', ",\"postTime\":\""), postTime, '"', ",\"sdkVersion\":\""),
                sdkVersion, '"', ",\"appInfo\":").append(appInfo).append('}').toString();
    }
}
