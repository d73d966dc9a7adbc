/*
 * Static wrapper over one private SharedPreferences file named "user_info", loaded once from the
 * application context and then reused. Each write uses a fresh editor and apply(), which updates
 * memory at once and saves to disk in the background.
 */
package com.calvaria.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvaria.app.common.BaseYBMApp;

/**
 * 描述：数据读写工具类
 */

public class SpUtil {
	private static final String SP_NAME = "user_info";
	private static SharedPreferences sp = null;

	public static void writeBoolean(String key, boolean value) {
		getEdit().putBoolean(key, value).apply();
	}

	public static boolean readBoolean(String key, boolean defValue) {
		return getSp().getBoolean(key, defValue);
	}

	public static void writeString(String key, String value) {
		getEdit().putString(key, value).apply();
	}

	public static void remove(String key) {
		getEdit().remove(key).apply();
	}

	public static String readString(String key, String defValue) {
		return getSp().getString(key, defValue);
	}

	public static void writeInt(String key, int value) {
		getEdit().putInt(key, value).apply();
	}

	public static int readInt(String key, int defValue) {
		return getSp().getInt(key, defValue);
	}

	private static SharedPreferences.Editor getEdit() {
		return getSp().edit();
	}

	/**
	 * Created on first use, so BaseYBMApp must already supply an application context by then.
	 */
	private static SharedPreferences getSp() {
		if (sp == null) {
			sp = getContext().getSharedPreferences(SP_NAME,
					Context.MODE_PRIVATE);
		}
		return sp;
	}

	private static Context getContext() {
		return BaseYBMApp.getAppContext();
	}
}
