/*
 * Checks CDiffActivity as a user meets it: a launch without consent, integer messages from the
 * game through info, the back-button exit dialog, muting on pause, and the gate value that
 * CDiffActivity and WindPPUtil report for each canal.
 */
package com.dravinix.cardiff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Process;
import android.view.View;
import android.widget.RelativeLayout;

import com.pp.sdk.WindPPUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

public class CDiffActivityTest extends AppTest {

	@Test
	public void launchShowsGameViewStartsAnalyticsAndNoAdWithoutConsent() {
		// With no consent stored, the game view and analytics start but no ad work does: the SDK
		// has no app id, no activity was started and no banner container exists.
		CDiffActivity a = launch().get();
		assertNotNull(find(a, Cocos2dxGLSurfaceView.class));
		// The empty slot between the two underscores is where a canal set through setCanal
		// appears, as WindPPUtilTest shows.
		assertEquals("Cardiff_gd4_333__1.0", MobclickAgent.config.channelId);
		assertEquals(1, MobclickAgent.sessions);
		assertEquals(0, CDiffActivity.getOpenday());
		idle();
		assertNull(GDTAdSdk.appId);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(find(a, RelativeLayout.class));
	}

	@Test
	public void gameMessagesDriveInterstitialBannerAndDaTing() {
		CDiffActivity a = launchWithConsent().get();
		WindPPUtil.SplashInitBanner(a);
		idle();
		View banner = find(a, RelativeLayout.class);
		// Each info call needs an idle before its effect shows; 1001 hides the banner container
		// and 1002 shows it again.
		CDiffActivity.info(1001);
		idle();
		assertEquals(View.INVISIBLE, banner.getVisibility());
		CDiffActivity.info(1002);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		// Both calls are handled in one drain, and afterwards the banner is visible and an
		// interstitial dialog is showing.
		CDiffActivity.info(1001);
		CDiffActivity.info(-5);
		idle();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The code 2000 reaches DaTingUtil, which records it as page.
		CDiffActivity.info(2000);
		idle();
		assertEquals(2000, DaTingUtil.page);
	}

	@Test
	public void backButtonAsksBeforeLeaving() {
		ActivityController<CDiffActivity> c = launch();
		CDiffActivity a = c.get();
		// Title, message and the app icon are checked. The negative button only closes the dialog,
		// and the activity keeps running.
		a.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("离开", shadowOf(dialog).getTitle());
		assertEquals("确定退出吗?", shadowOf(dialog).getMessage());
		assertEquals(R.drawable.icon, shadowOf(dialog).getIconId());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());

		// After disableExitDialog(2), the next two back requests open no dialog, so the latest
		// dialog is still the old one. One request comes through onBackPressed and one through
		// backButtonClicked; the third request opens a dialog.
		WindPPUtil.disableExitDialog(2);
		a.onBackPressed();
		CDiffActivity.backButtonClicked();
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		a.onBackPressed();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirming requests transient audio focus, finishes the activity and kills the process.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AudioManager audio = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, shadowOf(audio).getLastAudioFocusRequest().durationHint);
		assertTrue(a.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void pauseMutesAndResumeUnmutesAfterTheFirst() {
		ActivityController<CDiffActivity> c = launchWithConsent();
		// Pausing turns Cocos2dxActivity sound off and resuming turns it on; after the resume a
		// banner container is present.
		c.pause();
		assertFalse(Cocos2dxActivity.soundOn);
		c.resume();
		assertTrue(Cocos2dxActivity.soundOn);
		assertNotNull(find(c.get(), RelativeLayout.class));
		// After info(5), a pause no longer mutes, so soundOn stays true.
		CDiffActivity.info(5);
		idle();
		c.pause();
		assertTrue(Cocos2dxActivity.soundOn);
	}

	@Test
	public void opendayFollowsGateDateAndChannel() {
		launch();
		// With the default canal, both report 0. The oppo canal makes WindPPUtil report the gate
		// value and CDiffActivity report 0, and mi swaps the two. With comm and a canShow call,
		// both report that same value, not the value passed to canShow.
		assertEquals(0, WindPPUtil.getOpenday());
		WindPPUtil.canal_str = WindPPUtil.canal_oppo;
		assertEquals(30201025, WindPPUtil.getOpenday());
		assertEquals(0, CDiffActivity.getOpenday());
		WindPPUtil.canal_str = "mi";
		assertEquals(30201025, CDiffActivity.getOpenday());
		assertEquals(0, WindPPUtil.getOpenday());
		WindPPUtil.canal_str = "comm";
		WindPPUtil.canShow(30000101);
		assertEquals(30201025, WindPPUtil.getOpenday());
		assertEquals(30201025, CDiffActivity.getOpenday());
	}
}
