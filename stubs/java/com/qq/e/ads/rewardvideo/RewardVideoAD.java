/*
 * Stand-in for the GDT ad SDK's reward video: loadAD loads and caches a video (or reports an
 * error, see GDTAdSdk); checkValidity tells whether it can be shown; showAD plays it through
 * show, expose, reward, complete and close at once.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.VideoAdValidity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {
	private static final long EXPIRE_MILLIS = 30 * 60 * 1000;
	private static final int DURATION_MILLIS = 15000;
	private final String posId;
	private final RewardVideoADListener listener;
	private boolean cached;
	private boolean showed;
	private long cachedAt;
	public final boolean volumeOn;
	public DownloadConfirmListener downloadConfirmListener;

	public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
		this.posId = posId;
		this.listener = listener;
		this.volumeOn = volumeOn;
	}

	public void loadAD() {
		GDTAdSdk.load(posId, listener::onError, () -> {
			listener.onADLoad();
			cached = true;
			cachedAt = SystemClock.elapsedRealtime();
			listener.onVideoCached();
		});
	}

	public VideoAdValidity checkValidity() {
		if (showed) return VideoAdValidity.SHOWED;
		if (!cached) return VideoAdValidity.NONE_CACHE;
		if (SystemClock.elapsedRealtime() - cachedAt > EXPIRE_MILLIS) return VideoAdValidity.OVERDUE;
		return VideoAdValidity.VALID;
	}

	public void showAD(Activity activity) {
		if (checkValidity() != VideoAdValidity.VALID) return;
		showed = true;
		listener.onADShow();
		listener.onADExpose();
		Map<String, Object> reward = new HashMap<>();
		reward.put("transId", UUID.randomUUID().toString());
		listener.onReward(reward);
		listener.onVideoComplete();
		listener.onADClose();
	}

	/**
	 * This stub always returns 15000, whatever was loaded, while the SDK reports the duration of
	 * the video it actually loaded.
	 */
	public int getVideoDuration() {
		return DURATION_MILLIS;
	}

	public String getECPMLevel() {
		return "";
	}

	public void setDownloadConfirmListener(DownloadConfirmListener l) {
		downloadConfirmListener = l;
	}
}
