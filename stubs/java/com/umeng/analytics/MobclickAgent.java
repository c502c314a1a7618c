/*
 * Stand-in for Umeng analytics (not served by a package registry): it records the configuration
 * that the app starts with and counts the sessions it resumes; nothing is sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static UMAnalyticsConfig config;
	public static int sessions;

	public static class UMAnalyticsConfig {
		public final String appKey;
		public final String channelId;

		public UMAnalyticsConfig(Context context, String appKey, String channelId) {
			this.appKey = appKey;
			this.channelId = channelId;
		}
	}

	public static void startWithConfigure(UMAnalyticsConfig umAnalyticsConfig) {
		config = umAnalyticsConfig;
	}

	public static void onResume(Context context) {
		sessions++;
	}
}
