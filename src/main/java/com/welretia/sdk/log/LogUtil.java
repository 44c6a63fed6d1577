package com.welretia.sdk.log;

/**
 * A log for one module and kind, e.g. LogUtil.of("悬浮球", "插件"): each line is tagged with both.
 */
public class LogUtil {

    private final String tag;

    private LogUtil(String module, String kind) {
        this.tag = "Welretia_" + module + "_" + kind;
    }

    public static LogUtil of(String module, String kind) {
        return new LogUtil(module, kind);
    }

    public void parameter(String msg) {
        Log.d(tag, "parameter: " + msg);
    }
}
