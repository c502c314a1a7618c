/*
 * Stores the consent flag in private preferences so it outlasts restarts; when no value is stored,
 * isReceiveXieyi gives false.
 */
package com.pp.sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户是否已同意隐私协议，下次启动仍然有效
 */
public class PrivUtil {
	private static final String PREFS = "pp_priv";
	private static final String KEY_XIEYI = "xieyi";

	private static SharedPreferences prefs(Context c){
		return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static boolean isReceiveXieyi(Context c){
		return prefs(c).getBoolean(KEY_XIEYI, false);
	}

	public static void setReceiveXieyi(Context c, boolean ok){
		// apply makes the value readable at once and writes the file in the background.
		prefs(c).edit().putBoolean(KEY_XIEYI, ok).apply();
	}
}
