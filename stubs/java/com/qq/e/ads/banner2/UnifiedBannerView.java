/*
 * Stand-in for the GDT ad SDK's banner: a plain placeholder view that turns blue when loadAD
 * receives an ad (or reports none, see GDTAdSdk).
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedBannerView extends FrameLayout {
	private final String posId;
	private final UnifiedBannerADListener listener;
	public DownloadConfirmListener downloadConfirmListener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		GDTAdSdk.load(posId, listener::onNoAD, () -> {
			setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
			listener.onADReceive();
			listener.onADExposure();
		});
	}

	public void setDownloadConfirmListener(DownloadConfirmListener l) {
		downloadConfirmListener = l;
	}
}
