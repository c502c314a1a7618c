/*
 * Stand-in for the GDT ad SDK's interstitial: loadAD receives an ad (or none, see GDTAdSdk);
 * show() opens a plain placeholder dialog, and closing it calls onADClosed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.widget.TextView;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
	private final Activity activity;
	private final String posId;
	private final UnifiedInterstitialADListener listener;
	private boolean received;
	public Dialog dialog;
	public DownloadConfirmListener downloadConfirmListener;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.activity = activity;
		this.posId = posId;
		this.listener = listener;
	}

	public void loadAD() {
		GDTAdSdk.post(() -> {
			AdError error = GDTAdSdk.loadError(posId);
			if (error != null) {
				listener.onNoAD(error);
				return;
			}
			received = true;
			listener.onADReceive();
			listener.onRenderSuccess();
			listener.onVideoCached();
		}, 0);
	}

	public void show() {
		if (!received) return;
		received = false;
		TextView ad = GDTAdSdk.placeholder(activity, Color.rgb(0xE6, 0x51, 0x00));
		dialog = new Dialog(activity);
		dialog.setContentView(ad, new android.view.ViewGroup.LayoutParams(600, 400));
		dialog.setOnDismissListener(d -> listener.onADClosed());
		dialog.show();
		listener.onADOpened();
		listener.onADExposure();
	}

	public void setDownloadConfirmListener(DownloadConfirmListener l) {
		downloadConfirmListener = l;
	}
}
