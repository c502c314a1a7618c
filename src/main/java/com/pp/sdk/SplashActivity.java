/*
 * Fetches a splash ad for the position id from WindPPUtil.getQid_flash into a full-screen
 * FrameLayout. It finishes when the ad is dismissed or none is served, which returns to the
 * activity below.
 */
package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 开屏广告：广告关闭或没有广告时结束，回到游戏
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);
		// The SplashAD is kept nowhere; only its callbacks end this activity, and onADPresent only
		// logs.
		new SplashAD(this, WindPPUtil.getQid_flash(), new SplashADListener() {
			@Override
			public void onADPresent() {
				PPLogUtil.i("splash onADPresent");
			}

			@Override
			public void onADDismissed() {
				PPLogUtil.i("splash onADDismissed");
				finish();
			}

			@Override
			public void onNoAD(AdError error) {
				PPLogUtil.i("splash onNoAD:"+error.getErrorMsg());
				finish();
			}
		}).fetchAndShowIn(container);
	}
}
