// Stand-in for com.blankj.utilcode.util.LogUtils: utilcode is served only at 1.30.7, which needs
// androidx at run time (see README). Only the members this app calls; messages
// go to android.util.Log under the caller's class name.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private LogUtils() {
    }

    public static void e(Object... contents) {
        StringBuilder sb = new StringBuilder();
        if (contents != null) {
            for (int i = 0; i < contents.length; i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                Object o = contents[i];
                sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
            }
        }
        Log.e(callerTag(), sb.toString());
    }

    private static String callerTag() {
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(LogUtils.class.getName())) {
                String name = element.getClassName();
                name = name.substring(name.lastIndexOf('.') + 1);
                int inner = name.indexOf('$');
                return inner > 0 ? name.substring(0, inner) : name;
            }
        }
        return "LogUtils";
    }
}
