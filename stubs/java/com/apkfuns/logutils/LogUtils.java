// Stand-in for the apkfuns LogUtils logging library (not served): the members this app calls,
// written from its callers. Messages go to android.util.Log under the caller's class name.
package com.apkfuns.logutils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LogUtils {

    private static final LogConfig CONFIG = new LogConfig();

    private LogUtils() {
    }

    public static LogConfig getLogConfig() {
        return CONFIG;
    }

    public static void d(Object... msg) {
        print(Log.DEBUG, msg);
    }

    public static void i(Object... msg) {
        print(Log.INFO, msg);
    }

    public static void e(Object... msg) {
        print(Log.ERROR, msg);
    }

    /**
     * Logs a JSON object or array indented; text that is not JSON is logged as it is.
     */
    public static void json(String json) {
        String text = json;
        if (json != null) {
            try {
                String trimmed = json.trim();
                if (trimmed.startsWith("{")) {
                    text = new JSONObject(trimmed).toString(2);
                } else if (trimmed.startsWith("[")) {
                    text = new JSONArray(trimmed).toString(2);
                }
            } catch (Exception ignored) {
                // not JSON: logged unchanged
            }
        }
        print(Log.DEBUG, text);
    }

    private static void print(int priority, Object... msg) {
        if (!CONFIG.allowLog || priority < CONFIG.level) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable throwable = null;
        if (msg != null) {
            for (Object o : msg) {
                if (o instanceof Throwable && throwable == null) {
                    throwable = (Throwable) o;
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(o));
            }
        }
        if (throwable != null) {
            sb.append(sb.length() > 0 ? "\n" : "").append(Log.getStackTraceString(throwable));
        }
        String body = sb.toString();
        if (CONFIG.showBorders) {
            body = "┌────\n" + body + "\n└────";
        }
        Log.println(priority, CONFIG.tagPrefix + callerTag(), body);
    }

    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                String name = element.getClassName();
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "LogUtils";
    }

    /**
     * Settings read on every call: whether to log at all, the tag prefix, a border around each
     * message and the lowest priority logged (android.util.Log levels; lower values log all).
     */
    public static final class LogConfig {
        private boolean allowLog = true;
        private String tagPrefix = "";
        private boolean showBorders = false;
        private int level = Log.VERBOSE;

        private LogConfig() {
        }

        public LogConfig configAllowLog(boolean allowLog) {
            this.allowLog = allowLog;
            return this;
        }

        public LogConfig configTagPrefix(String tagPrefix) {
            this.tagPrefix = tagPrefix == null ? "" : tagPrefix;
            return this;
        }

        public LogConfig configShowBorders(boolean showBorders) {
            this.showBorders = showBorders;
            return this;
        }

        public LogConfig configLevel(int level) {
            this.level = level;
            return this;
        }
    }
}
