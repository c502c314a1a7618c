/*
 * Hosts a Cocos2d-x game activity and connects native game code to the WindPPUtil ad helper, Umeng
 * analytics and DaTingUtil. Static entry points such as info and backButtonClicked use the
 * _activity stored in onCreate, so they only work after onCreate has run. info posts codes to a
 * Handler that shows or hides the interstitial and banner, and the shared counter icount decides
 * when pause and resume switch sound through the native ControlSound.
 */
package com.dravinix.cardiff;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

import com.pp.sdk.WindPPUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class CDiffActivity extends Cocos2dxActivity{

	public static Activity _activity;
	public static WebView _webView;

	private static final String mid = "YOUR_MI_APP_ID";
	private static final String midbanner_ = "YOUR_MI_BANNER_ID";
	private static final String midcha = "YOUR_MI_INTERSTITIAL_ID";
	private static final String midkai = "YOUR_MI_SPLASH_ID";
	private static final String qid_ = "YOUR_QQ_APP_ID";
	private static final String qidbanner_ = "YOUR_QQ_BANNER_ID";
	private static final String qidcha = "YOUR_QQ_INTERSTITIAL_ID";
	private static final String qidcha_flash = "YOUR_QQ_INTERSTITIAL_FLASH_ID";

	/**
	 * The no-argument Handler binds to the looper of the thread that first initializes this class,
	 * and messages are handled there.
	 */
	private static Handler aHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				default:
					break;
				case 1000://显示插屏
					// Resetting icount to 0 makes the pause caused by the interstitial skip the
					// ControlSound(0) call.
					icount = 0;
					WindPPUtil.ProcessAd(_activity);
					WindPPUtil.HidBanner(false);
					break;
				case 1001:
					WindPPUtil.HidBanner(true);
					break;
				case 1002://直接显示banner
					WindPPUtil.HidBanner(false);
					break;
			}
		}
	};

	public static native void ControlSound(int type);

	public static int getOpenday() {
		int Openday = 0;
		// Returns 0 only when canShow() is true and canal_str is not "mi"; every other case
		// returns 30201025.
		if(WindPPUtil.canShow())Openday = 0;
		else Openday = 30201025;
		if("mi".equals(WindPPUtil.canal_str))Openday = 30201025;
		return Openday;
	}

	@Override
	public void onBackPressed(){
		backButtonClicked();
	}
	public static void backButtonClicked() {
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				WindPPUtil.dialog(_activity,R.drawable.icon);
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults){
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		WindPPUtil.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		_webView = new WebView(_activity);
		MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(_activity, "YOUR_UMENG_APP_KEY", WindPPUtil.getUMengName(this));
		MobclickAgent.startWithConfigure(config);
		MobclickAgent.onResume(_activity);
		WindPPUtil.LogOnOff(false);
		WindPPUtil.BannerFull(false);
		WindPPUtil.Init(this,mid,midbanner_,midcha,midkai,20190321);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		return new Cocos2dxGLSurfaceView(this);
	}

    public static void info(int  parm) {
		// Codes from 2000 up go to DaTingUtil. Codes below 1000 become 1000, so 5 shows the
		// interstitial and banner. Codes from 1000 to 1999 pass through unchanged, and any code
		// other than 1000, 1001 and 1002 is ignored by the handler.
		if(parm >= 2000) {//跳转打听页面
			DaTingUtil.info(_activity, parm);
		}else {
		Message msg = aHandler.obtainMessage();
		if(parm < 1000)msg.what = 1000;
		else msg.what = parm;
		msg.sendToTarget();//显示插屏和Banner
		}
    }

    // 计数为0时（首次或展示插屏后）跳过声音控制
    private static int icount = 0;
    @Override
    protected void onPause() {
	    super.onPause();
	    if (icount++ > 0) ControlSound(0);
    }

    @Override
    protected void onResume() {
		super.onResume();
		// On the first resume after launch icount is 0, so no banner or sound call happens and
		// icount becomes 1.
		if (icount++ >=1) {
			WindPPUtil.SplashInitBanner(_activity);
			ControlSound(1);
		}
	}
}
