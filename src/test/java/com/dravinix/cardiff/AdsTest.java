/*
 * Exercises WindPPUtil's ad paths after a consented launch. It covers the interstitial's load,
 * show, 60-second spacing and reload after a close or a failed load, plus the on/off switches and
 * the date gate. It also checks banner placement, size and visibility, and reward-video success
 * and error reporting. The tests read DaTingUtil.events and the dialogs Robolectric records.
 */
package com.dravinix.cardiff;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pp.sdk.WindPPUtil;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.comm.DaTingUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AdsTest extends AppTest {

	/**
	 * yyyyMMdd as an int keeps date order, so today() + 1 is above today. At a month's end that
	 * number is no real date, but it still compares as later.
	 */
	private static int today() {
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	@Test
	public void interstitialLoadsShowsWaitsAndReloadsAfterClose() {
		CDiffActivity a = launchWithConsent().get();
		// The first call only starts a load, which completes on idle, so no dialog shows yet; the
		// second call shows the ad. Each call is still counted, giving two gdtshow events.
		WindPPUtil.ProcessAd(a);
		idle();
		assertNull(ShadowDialog.getLatestDialog());
		WindPPUtil.ProcessAd(a);
		Dialog ad = ShadowDialog.getLatestDialog();
		assertTrue(ad.isShowing());
		assertEquals(Arrays.asList("gdtshow", "gdtshow"), DaTingUtil.events);

		// firsttime is moved back instead of waiting. At 59 s after the show the call is refused
		// and records no event.
		WindPPUtil.firsttime -= 59_000;
		WindPPUtil.ProcessAd(a);
		assertEquals(2, DaTingUtil.events.size());

		// Closing the ad starts a new load, which idle completes. Moving back one more second (60
		// in all) lets the next call show a new dialog.
		ad.dismiss();
		idle();
		WindPPUtil.firsttime -= 1_000;
		WindPPUtil.ProcessAd(a);
		assertNotSame(ad, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void interstitialLoadsAgainAfterALoadWithNoAd() {
		CDiffActivity a = launchWithConsent().get();
		String appId = GDTAdSdk.appId;
		GDTAdSdk.appId = null; // this load gets no ad, as when offline
		WindPPUtil.ProcessAd(a);
		idle();
		// The failed load does not block reloading: with the id restored, the second call loads
		// and the third shows.
		GDTAdSdk.appId = appId;
		WindPPUtil.ProcessAd(a);
		idle();
		WindPPUtil.ProcessAd(a);
		assertNotNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void interstitialIsRefusedWhenDisabledOrBeforeTheGateDate() {
		CDiffActivity a = launchWithConsent().get();
		// The first argument turns interstitials off. After they are switched back on, a gate one
		// above today still keeps them off, and neither call records an event.
		WindPPUtil.showOnOf(false, true, true);
		WindPPUtil.ProcessAd(a);
		WindPPUtil.showOnOf(true, true, true);
		WindPPUtil.canShow(today() + 1);
		WindPPUtil.ProcessAd(a);
		assertTrue(DaTingUtil.events.isEmpty());

		// canShow with today's value sets the gate and returns true, so the next call counts and
		// loads.
		assertTrue(WindPPUtil.canShow(today()));
		WindPPUtil.ProcessAd(a);
		assertEquals(1, DaTingUtil.events.size());
	}

	@Test
	public void bannerSitsAtBottomWithMarginsAndHides() {
		CDiffActivity a = launchWithConsent().get();
		// Bottom placement, with sizes scaled from a 1280 width. At w = 1280 the banner is 720
		// wide, the left margin of 280 centres it, and the height is Math.round(720 / 6.4f) = 113.
		WindPPUtil.setIsbannerTop(false);
		WindPPUtil.SplashInitBanner(a);
		idle();
		RelativeLayout container = (RelativeLayout) find(a, RelativeLayout.class);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);
		UnifiedBannerView banner = (UnifiedBannerView) container.getChildAt(0);
		int w = a.getWindowManager().getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(w * 720 / 1280, lp.width);
		assertEquals(w * 560 / 1280 / 2, lp.leftMargin);
		assertEquals(Math.round(lp.width / 6.4f), lp.height);

		// HidBanner(true) hides the container, showOrHideAd(1002) shows it and 1001 hides it. Once
		// the gate is past today, HidBanner(false) leaves it hidden.
		WindPPUtil.HidBanner(true);
		assertEquals(View.INVISIBLE, container.getVisibility());
		WindPPUtil.showOrHideAd(1002);
		assertEquals(View.VISIBLE, container.getVisibility());
		WindPPUtil.showOrHideAd(1001);
		assertEquals(View.INVISIBLE, container.getVisibility());
		WindPPUtil.canShow(today() + 1);
		WindPPUtil.HidBanner(false);
		assertEquals(View.INVISIBLE, container.getVisibility());
	}

	@Test
	public void fullWidthBannerAndDisabledBanner() {
		CDiffActivity a = launchWithConsent().get();
		// In full-width mode the banner spans the display width with no margin.
		WindPPUtil.BannerFull(true);
		WindPPUtil.SplashInitBanner(a);
		View banner = ((RelativeLayout) find(a, RelativeLayout.class)).getChildAt(0);
		assertEquals(a.getWindowManager().getDefaultDisplay().getWidth(), banner.getLayoutParams().width);
		assertEquals(0, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).leftMargin);

		// The second switch turns banners off: ShowUnifiedBanner then sets the given layout to
		// GONE and adds nothing to it.
		WindPPUtil.showOnOf(true, false, true);
		RelativeLayout other = new RelativeLayout(a);
		WindPPUtil.ShowUnifiedBanner(a, other, true);
		assertEquals(View.GONE, other.getVisibility());
		assertEquals(0, other.getChildCount());
	}

	@Test
	public void rewardVideoLoadsShowsAndRewards() {
		launchWithConsent();
		List<Integer> got = new ArrayList<>();
		// The handler collects message codes. One run of load, show and reward yields exactly one
		// message, 2.
		WindPPUtil.initJili("reward-pos", new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				got.add(msg.what);
			}
		});
		WindPPUtil.setVolumeOn(true);
		WindPPUtil.showJli();
		idle();
		assertEquals(Arrays.asList(2), got);
	}

	@Test
	public void rewardVideoWithEmptyIdEndsInLoggedError() {
		launchWithConsent();
		// Logging is on, so the error reaches Logcat under PPLog. The empty id makes the SDK
		// report 4001, and the call also gets through with a null handler.
		WindPPUtil.LogOnOff(true);
		WindPPUtil.initJili("", null);
		WindPPUtil.showJli();
		idle();
		assertTrue(ShadowLog.getLogsForTag("PPLog").stream().anyMatch(l -> l.msg.startsWith("onError: code = 4001")));
	}
}
