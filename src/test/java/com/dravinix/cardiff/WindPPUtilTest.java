/*
 * Covers WindPPUtil calls that the other tests do not reach: how showApp routes its argument,
 * package type, channel name, the permission check and the analytics lifecycle hooks. Each test
 * runs after a fresh launch of CDiffActivity.
 */
package com.dravinix.cardiff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.pp.sdk.WindPPUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class WindPPUtilTest extends AppTest {

	@Test
	public void showAppSendsTmsMessagesOrOpensTheStore() {
		CDiffActivity a = launch().get();
		WindPPUtil.LogOnOff(true);
		// With logging on and no handler set, a TMS_APP request is only logged.
		WindPPUtil.showApp("TMS_APP");
		assertTrue(ShadowLog.getLogsForTag("PPLog").stream().anyMatch(l -> l.msg.equals("showApp 2dx tmsHandler is null")));

		List<Message> got = new ArrayList<>();
		WindPPUtil.setTmsHandler(new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				// The looper recycles a message after handleMessage returns, so a copy is kept for
				// the later asserts.
				got.add(Message.obtain(msg));
			}
		});
		// TMS_APP sends 2001. The tmsshop: prefix sends 2000, with the rest of the string, abc,
		// under MSG_DATA.
		WindPPUtil.showApp("TMS_APP");
		WindPPUtil.showApp("tmsshop:abc");
		idle();
		assertEquals(2001, got.get(0).what);
		assertEquals(2000, got.get(1).what);
		assertEquals("abc", got.get(1).getData().getString("MSG_DATA"));

		WindPPUtil.showApp("com.some.game");
		Intent market = shadowOf(a).getNextStartedActivity();
		assertEquals(Uri.parse("market://details?id=com.some.game"), market.getData());
		assertNull(market.getPackage());

		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "com.xiaomi.market";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(
				new Intent().setData(Uri.parse("market://details?id=android.browser")), store);
		WindPPUtil.showApp("com.some.game");
		assertEquals("com.xiaomi.market", shadowOf(a).getNextStartedActivity().getPackage());
	}

	@Test
	public void packageTypeFromPackageName() {
		launch();
		// The default package name gives 0, and the two package names checked give 1 and 2.
		assertEquals(0, WindPPUtil.getPkgType());
		WindPPUtil.pkgname = "com.mizhong.game";
		assertEquals(1, WindPPUtil.getPkgType());
		WindPPUtil.pkgname = "com.songbei.game";
		assertEquals(2, WindPPUtil.getPkgType());
	}

	@Test
	public void conflictPermissionOnlyAfterConsentIsNotNeeded() {
		Activity a = launch().get();
		// The check gives false while needGetPriv keeps its initial value and true once it is
		// cleared.
		assertFalse(WindPPUtil.isCoflitPermission(a));
		WindPPUtil.needGetPriv = false;
		assertTrue(WindPPUtil.isCoflitPermission(a));
	}

	@Test
	public void channelNameCarriesLabelCanalAndVersion() {
		Activity a = launch().get();
		WindPPUtil.setCanal("qq");
		assertEquals("Cardiff_gd4_333_qq_1.0", WindPPUtil.getUMengName(a));
		// A null activity still yields the full name.
		assertEquals("Cardiff_gd4_333_qq_1.0", WindPPUtil.getUMengName(null));
	}

	@Test
	public void remainingPublicCalls() {
		Activity a = launch().get();
		WindPPUtil._activity = null;
		// Traces how each call sets _activity: InitUmeng with a null second argument leaves it
		// null, and umengOnDestroy sets it. InitUmengQQ with a null first argument clears it, and
		// InitPre sets it again.
		WindPPUtil.InitUmeng(a, null);
		assertNull(WindPPUtil._activity);
		WindPPUtil.umengOnDestroy(a);
		assertSame(a, WindPPUtil._activity);
		WindPPUtil.InitUmengQQ(null, "key");
		assertNull(WindPPUtil._activity);
		// A gate above today's value makes canShow() false.
		WindPPUtil.InitPre(a, 30000101);
		assertSame(a, WindPPUtil._activity);
		assertFalse(WindPPUtil.canShow());
		WindPPUtil.umengOnResume(a);
		WindPPUtil.umengOnPause(a);

		// Even with needGetPriv cleared and a gate in the past, turning banner autoshow off means
		// SplashInitBanner adds no container.
		WindPPUtil.needGetPriv = false;
		WindPPUtil.canShow(20190321);
		WindPPUtil.setIsbannerAutoshow(false);
		WindPPUtil.SplashInitBanner(a);
		assertNull(find(a, RelativeLayout.class));
	}
}
