/*
 * Extends the base preference helper with fixed keys for the session token, key, IP, organisation
 * name, market id and name, and a few stored strings, each getter returning "" when nothing is
 * stored. Login state comes from the token alone: isLogin is true exactly when a non-empty token
 * is stored. loginOut removes the organisation name, key, IP and token, but keeps the market,
 * integral, account and mine values.
 */
package com.selvimex.app.market.utils;

import android.text.TextUtils;

import com.selvimex.app.market.bean.Login;
import com.selvimex.app.market.constant.IntentCanst;
import com.calvaria.app.common.BaseYBMApp;

public class SpUtil extends com.calvaria.app.utils.SpUtil {
    private static final String ORG_NAME_KEY = "org_name_key";
    private static final String SYS_TOKEN = "token";
    private static final String SYS_KEY = "key";
    private static final String SYS_IP = "ip";
    private static final String INTEGRAL = "integral";
    private static final String ACCOUNT = "Account";
    private static final String MINE = "mine";
    private static String sPhone;

    public static String getOrgName() {
        if (!BaseYBMApp.getApp().isDebug()) {
            return readString(ORG_NAME_KEY, "");
        }
        return readString(ORG_NAME_KEY, "");
    }

    public static void setOrgName(String orgName) {
        writeString(ORG_NAME_KEY, orgName);
    }

    public static String getToken() {
        if (!BaseYBMApp.getApp().isDebug()) {
            return readString(SYS_TOKEN, "");
        }
        return readString(SYS_TOKEN, "");
    }

    public static void setToken(String token) {
        writeString(SYS_TOKEN, token);
    }

    public static String getSysIp() {
        return readString(SYS_IP, "");
    }

    public static void setSysIp(String sysIp) {
        writeString(SYS_IP, sysIp);
    }

    public static void clearSysIp() {
        remove(SpUtil.SYS_IP);
    }

    public static void clearOrgName() {
        remove(SpUtil.ORG_NAME_KEY);
    }

    public static void clearToken() {
        remove(SpUtil.SYS_TOKEN);
    }

    public static void clearSysKey() {
        remove(SpUtil.SYS_KEY);
    }

    /**
     * Market values are stored under IntentCanst constants rather than under this class's own key
     * fields.
     */
    public static void setMarketName(String name) {
        writeString(IntentCanst.MARKET_NAME, name);
    }

    public static String getMarketName() {
        return readString(IntentCanst.MARKET_NAME, "");
    }

    public static void setMarketId(String id) {
        writeString(IntentCanst.MARKET_ID, id);
    }

    public static String getMarketId() {
        return readString(IntentCanst.MARKET_ID, "");
    }

    public static void setKey(String key) {
        writeString(SYS_KEY, key);
    }

    public static String getKey() {
        return readString(SYS_KEY, "");
    }

    public static String getIntegral() {
        return readString(INTEGRAL, "");
    }

    public static void setIntegral(String data) {
        writeString(INTEGRAL, data);
    }


    public static String getAccount() {
        return readString(ACCOUNT, "");
    }

    public static void setAccount(String data) {
        writeString(ACCOUNT, data);
    }

    public static String getMine() {
        return readString(MINE, "");
    }

    public static void setMine(String data) {
        writeString(MINE, data);
    }


    public static void saveLogin(Login data) {
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * Once the token is removed, isLogin returns false.
     */
    public static void loginOut() {
        SpUtil.clearOrgName();
        SpUtil.clearSysKey();
        SpUtil.clearSysIp();
        SpUtil.clearToken();
    }
}
