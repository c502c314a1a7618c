/*
 * Stand-in for the Tencent GDT ad SDK (not served by a package registry). init records the app
 * id; an ad loads only after init and with a position id, and its listener callbacks arrive on
 * the main looper, as the SDK delivers them.
 */
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
	public static String appId;

	public static void init(Context context, String appId) {
		GDTAdSdk.appId = appId;
	}

	/** The error an ad gets instead of loading, or null when it can load. */
	public static AdError loadError(String posId) {
		if (appId == null) return new AdError(2001, "SDK not initialised");
		if (posId == null || posId.isEmpty()) return new AdError(4001, "empty position id");
		return null;
	}

	public static void post(Runnable callback, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(callback, delayMillis);
	}

	/** The plain placeholder that an ad shows: the word AD on a solid colour. */
	public static TextView placeholder(Context context, int color) {
		TextView ad = new TextView(context);
		ad.setText("AD");
		ad.setGravity(Gravity.CENTER);
		ad.setTextColor(Color.WHITE);
		ad.setBackgroundColor(color);
		return ad;
	}
}
