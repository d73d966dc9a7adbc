// Stand-in for the socks KLog logging library (not served): the members this app calls,
// written from its callers. Messages go to android.util.Log under the caller's class name.
package com.socks.library;

import android.util.Log;

public final class KLog {

    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    /**
     * With no argument only the calling place is logged.
     */
    public static void i(Object... msg) {
        if (!showLog) {
            return;
        }
        StackTraceElement caller = caller();
        StringBuilder sb = new StringBuilder();
        if (caller != null) {
            sb.append('[').append(caller.getMethodName()).append(':').append(caller.getLineNumber()).append("] ");
        }
        if (msg == null || msg.length == 0) {
            sb.append("execute");
        } else {
            for (int i = 0; i < msg.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(String.valueOf(msg[i]));
            }
        }
        Log.i(tag(caller), sb.toString());
    }

    private static StackTraceElement caller() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String tag(StackTraceElement caller) {
        if (caller == null) {
            return "KLog";
        }
        String name = caller.getClassName();
        name = name.substring(name.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
