/*
 * Exposes one shared DownloadConfirmListener with no methods, for ads to use, and a constant flag
 * set to true.
 */
package com.pp.sdk.uitl;

import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * 广点通下载确认：广告加载后把这个监听设置给广告
 */
public class DownloadConfirmHelper {
	public static final boolean USE_CUSTOM_DIALOG = true;
	public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {};
}
