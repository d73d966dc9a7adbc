package com.selvimex.app.market.utils;

import android.content.Context;

import com.calvaria.app.utils.NetUtil;

/**
 * The app's name for the base library's network check (NetUtil).
 */
public class NetWorkUtils {

    /**
     * @return true when a network is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        return NetUtil.getNetworkState(context) != NetUtil.NETWORK_NONE;
    }
}
