/*
 * Answers questions about the app's own package and process. Version lookups return 0 on any
 * failure. isMainProcess compares the current process name with the package name, taking the name
 * from ActivityManager's running-process list and, failing that, from /proc/self/cmdline; when
 * neither yields one, the process counts as main.
 */
package com.calvaria.app.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 应用信息工具类：版本号、主进程判断
 */
public class Utils {

    /**
     * 当前安装包的versionCode，获取失败返回0
     */
    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 未安装的apk文件的versionCode，文件不存在或不是apk返回0
     */
    public static int getVersionCode(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            return 0;
        }
        try {
            // getPackageArchiveInfo parses the file without installing it and returns null for a
            // file that is not a readable package.
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
            return info == null ? 0 : info.versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * 是否运行在主进程（进程名等于包名）。取不到进程名时按主进程处理。
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            // A null context gives false, whereas an unknown process name gives true.
            return false;
        }
        String processName = getProcessName(context);
        return processName == null || processName.equals(context.getPackageName());
    }

    private static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the list is null or lacks this pid, the lookup falls through to the /proc read.
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Throwable e) {
        }
        // /proc/self/cmdline holds the process name ended by '\0'
        FileInputStream in = null;
        try {
            in = new FileInputStream("/proc/self/cmdline");
            // Only the first read of up to 256 bytes is used; a longer name, with no terminator in
            // that span, is cut at 256 bytes.
            byte[] buffer = new byte[256];
            int len = in.read(buffer);
            if (len > 0) {
                int end = 0;
                while (end < len && buffer[end] != 0) {
                    end++;
                }
                String name = new String(buffer, 0, end, "UTF-8").trim();
                // a plain JVM (tests) names its command here, not a package
                if (name.contains(".") && !name.contains("/")) {
                    return name;
                }
            }
        } catch (Throwable e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        // null tells isMainProcess that no name was found.
        return null;
    }
}
