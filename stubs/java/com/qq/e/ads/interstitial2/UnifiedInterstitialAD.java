/*
 * Stand-in for the GDT ad SDK's interstitial: loadAD receives an ad (or none, see GDTAdSdk);
 * show() opens a plain placeholder dialog, and closing it calls onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;

public class UnifiedInterstitialAD {
	private final Activity activity;
	private final String posId;
	private final UnifiedInterstitialADListener listener;
	private boolean received;
	public DownloadConfirmListener downloadConfirmListener;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		GDTAdSdk.load(posId, listener::onNoAD, () -> {
			received = true;
			listener.onADReceive();
			listener.onRenderSuccess();
			listener.onVideoCached();
		});
	}

	public void show() {
		if (!received) return;
		received = false;
		TextView ad = GDTAdSdk.placeholder(activity, Color.rgb(0xE6, 0x51, 0x00));
		Dialog dialog = new Dialog(activity);
		dialog.setContentView(ad, new ViewGroup.LayoutParams(600, 400));
		dialog.setOnDismissListener(d -> listener.onADClosed());
		dialog.show();
		listener.onADOpened();
		listener.onADExposure();
	}

	public void setDownloadConfirmListener(DownloadConfirmListener l) {
		downloadConfirmListener = l;
	}
}
