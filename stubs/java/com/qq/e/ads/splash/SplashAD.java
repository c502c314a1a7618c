/*
 * Stand-in for the GDT ad SDK's splash ad: fetchAndShowIn presents a plain placeholder in the
 * container (or reports none, see GDTAdSdk) and dismisses it after a short time.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;

public class SplashAD {
	public static final long SHOW_MILLIS = 3000;
	private final Activity activity;
	private final String posId;
	private final SplashADListener listener;

	public SplashAD(Activity activity, String posId, SplashADListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		GDTAdSdk.load(posId, listener::onNoAD, () -> {
			TextView ad = GDTAdSdk.placeholder(activity, Color.rgb(0x6A, 0x1B, 0x9A));
			container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			listener.onADPresent();
			GDTAdSdk.post(listener::onADDismissed, SHOW_MILLIS);
		});
	}
}
