/*
 * Starts activities from any Context; both methods add FLAG_ACTIVITY_NEW_TASK, which a
 * non-Activity context requires, and catch every Throwable, so a failed launch only prints a stack
 * trace.
 */
package com.calvaria.app.utils;

import android.content.Context;
import android.content.Intent;

/**
 * 常用跳转：回到桌面、打开已安装的应用
 */
public class IntentUtil {

    /**
     * 回到系统桌面，应用留在后台
     */
    public static void openHome(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开包名对应应用的启动页；未安装或无法启动时返回false
     */
    public static boolean openPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            // null when the package is not installed or has no launcher activity.
            if (intent == null) {
                return false;
            }
            // Together with NEW_TASK this acts like a launcher tap: a running task of that app is
            // brought forward instead of a new one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }
}
