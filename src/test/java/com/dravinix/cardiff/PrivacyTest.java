/*
 * Walks the consent flow from end to end: the consent screen opened by showCommAgent, agreeing,
 * declining, a later launch with consent already recorded, and the policy and agreement screens.
 * Agreeing brings SDK init, a splash 80 ms later, and then the banner and interstitial. Declining
 * leaves every ad off.
 */
package com.dravinix.cardiff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pp.sdk.AgentCommActivity;
import com.pp.sdk.PrivActivity;
import com.pp.sdk.PrivUtil;
import com.pp.sdk.SplashActivity;
import com.pp.sdk.WindPPUtil;
import com.pp.sdk.XieYiActivity;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.comm.managers.GDTAdSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyTest extends AppTest {

	/** Opens the activity that a started it with, as the system would. */
	private static Activity open(Activity a, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent it returns, so each open consumes one start.
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	private static Activity consentScreen(CDiffActivity a) {
		WindPPUtil.showCommAgent(0);
		// The looper is drained before open looks for the started consent screen.
		idle();
		return open(a, AgentCommActivity.class);
	}

	@Test
	public void agreeingStartsGdtThenSplashThenBannerOnce() {
		ActivityController<CDiffActivity> c = launch();
		CDiffActivity a = c.get();
		// Without stored consent, this reports 1.
		assertEquals(1, WindPPUtil.IsShowCommAgent());
		Activity agent = consentScreen(a);
		// The game activity is paused while the consent screen covers it, as happens on a device.
		c.pause();
		click(agent, "同意");
		assertTrue(agent.isFinishing());
		assertTrue(PrivUtil.isReceiveXieyi(a));
		// Agreeing initialises the ad SDK during the click itself, before any idle.
		assertEquals("YOUR_MI_APP_ID", GDTAdSdk.appId);
		// The splash start is posted 80 ms ahead: at 79 ms nothing has started, and one more
		// millisecond starts it.
		idle(79);
		assertNull(shadowOf(a).getNextStartedActivity());
		idle(1);
		Activity splash = open(a, SplashActivity.class);
		idle();
		assertNotNull(find(splash, TextView.class));
		// The splash ad dismisses itself after SHOW_MILLIS, which finishes SplashActivity.
		idle(SplashAD.SHOW_MILLIS);
		assertTrue(splash.isFinishing());
		c.resume();
		idle();
		// Back in the game, the banner container sits at the top and holds one banner. An
		// interstitial is already loaded, since a single ProcessAd call shows it.
		RelativeLayout banner = (RelativeLayout) find(a, RelativeLayout.class);
		assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(1, banner.getChildCount());
		WindPPUtil.ProcessAd(a);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Another pause and resume leave the banner's parent with two children, so resuming adds
		// no second banner.
		c.pause().resume();
		assertEquals(2, ((ViewGroup) banner.getParent()).getChildCount());
	}

	@Test
	public void decliningLeavesAdsOffAndYinsiCheckFollowsConsent() {
		ActivityController<CDiffActivity> c = launch();
		Activity agent = consentScreen(c.get());
		c.pause();
		// After declining, even resuming, info(5) and a ProcessAd call start no SDK, banner or
		// interstitial, and consent stays unrecorded.
		click(agent, "不同意");
		assertTrue(agent.isFinishing());
		c.resume();
		CDiffActivity.info(5);
		idle();
		WindPPUtil.ProcessAd(c.get());
		assertNull(GDTAdSdk.appId);
		assertNull(find(c.get(), RelativeLayout.class));
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(PrivUtil.isReceiveXieyi(agent));

		// With the yinsi check turned on, isReceiveYinsi follows the stored consent flag.
		WindPPUtil.setIsYinsiCheckInit(true);
		assertFalse(WindPPUtil.isReceiveYinsi());
		PrivUtil.setReceiveXieyi(agent, true);
		assertTrue(WindPPUtil.isReceiveYinsi());
	}

	@Test
	public void nextLaunchWithRecordedConsentGoesStraightOn() {
		CDiffActivity a = launchWithConsent().get();
		// With consent already stored, creating the activity initialises the SDK; 80 ms later it
		// starts the splash with the splash position id.
		assertEquals("YOUR_MI_APP_ID", GDTAdSdk.appId);
		idle(80);
		assertEquals("YOUR_MI_SPLASH_ID", WindPPUtil.getQid_flash());
		open(a, SplashActivity.class);
	}

	@Test
	public void policyAndAgreementScreensShowTheirText() {
		CDiffActivity a = launch().get();
		// Both calls start their screen as posted work, and each screen shows its own string
		// resource.
		WindPPUtil.showPrivcyDlg(0);
		idle();
		Activity priv = open(a, PrivActivity.class);
		assertEquals(a.getString(R.string.priv_text), ((TextView) find(priv, TextView.class)).getText().toString());
		WindPPUtil.showXieYiDlg(0);
		idle();
		Activity xieyi = open(a, XieYiActivity.class);
		assertEquals(a.getString(R.string.xieyi_text), ((TextView) find(xieyi, TextView.class)).getText().toString());

		Activity agent = consentScreen(a);
		// The consent screen's first two buttons open the same two screens, started from the
		// consent activity itself.
		click(agent, "隐私政策");
		open(agent, PrivActivity.class);
		click(agent, "用户协议");
		open(agent, XieYiActivity.class);
	}
}
