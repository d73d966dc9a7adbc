/*
 * Classifies the active network from ConnectivityManager in two ways: getNetworkState gives none,
 * WiFi or other, and getNetWorkType further splits cellular by TelephonyManager subtype into 2G,
 * 3G or 4G, which getNetWorkTypeString turns into a label. On an exception the state check answers
 * mobile and the type check answers unknown, so neither reports no network on a failure.
 */
package com.calvaria.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络状态工具类
 */
public class NetUtil {
    /**
     * getNetworkState 的返回值：0 没有网络
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    /**
     * getNetWorkType 的返回值：0 没有网络
     */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_UNKNOWN = 5;

    /**
     * Returns null for a null context or missing service, which callers treat as no network;
     * getActiveNetworkInfo needs the network-state permission, and a SecurityException goes to the
     * callers' catch.
     */
    private static NetworkInfo getActiveInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * @return 0 没有网络，1 WIFI，2 移动或其他网络
     */
    public static int getNetworkState(Context context) {
        try {
            NetworkInfo info = getActiveInfo(context);
            // isConnected excludes a network that is present but still connecting.
            if (info == null || !info.isConnected()) {
                return NETWORK_NONE;
            }
            // Every connected non-WiFi type, including Ethernet or Bluetooth, counts as mobile
            // here, whereas getNetWorkType calls those unknown.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
        } catch (Throwable e) {
            // state unreadable (no context or permission): do not block requests
            return NETWORK_MOBILE;
        }
    }

    /**
     * @return 0 没有网络，1 WIFI，2 2G，3 3G，4 4G，5 其他
     */
    public static int getNetWorkType(Context context) {
        try {
            NetworkInfo info = getActiveInfo(context);
            if (info == null || !info.isConnected()) {
                return TYPE_NONE;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            }
            if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
                return TYPE_UNKNOWN;
            }
            // Subtypes not listed, such as GSM or NR, fall through to TYPE_UNKNOWN rather than a
            // generation.
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return TYPE_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return TYPE_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return TYPE_4G;
                default:
                    return TYPE_UNKNOWN;
            }
        } catch (Throwable e) {
            return TYPE_UNKNOWN;
        }
    }

    /**
     * 网络类型的文字描述，用于日志和错误上报
     */
    public static String getNetWorkTypeString(Context context) {
        switch (getNetWorkType(context)) {
            case TYPE_NONE:
                return "无网络";
            case TYPE_WIFI:
                return "WIFI";
            case TYPE_2G:
                return "2G";
            case TYPE_3G:
                return "3G";
            case TYPE_4G:
                return "4G";
            default:
                return "未知";
        }
    }
}
