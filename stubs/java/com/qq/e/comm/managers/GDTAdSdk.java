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

import java.util.function.Consumer;

public class GDTAdSdk {
	public static String appId;

	public static void init(Context context, String appId) {
		GDTAdSdk.appId = appId;
	}

	/**
	 * Loads an ad for the position: on the main looper onLoad runs, or onError when the SDK was
	 * not initialised or the position id is empty.
	 */
	public static void load(String posId, Consumer<AdError> onError, Runnable onLoad) {
		post(() -> {
			if (appId == null) onError.accept(new AdError(2001, "SDK not initialised"));
			else if (posId == null || posId.isEmpty()) onError.accept(new AdError(4001, "empty position id"));
			else onLoad.run();
		}, 0);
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
