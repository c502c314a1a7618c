/*
 * Runs ads and privacy consent for one host Activity through static state: GDT interstitial,
 * banner, splash and rewarded-video ads are shown only when canShow passes the date threshold and,
 * while needGetPriv is set, PrivUtil reports consent. Init stores the ad ids and calls InitII once
 * consent exists; InitII then either opens SplashActivity or shows the banner and preloads the
 * interstitial, and SplashInitBanner does that second step once after a splash. Every helper works
 * on the shared _activity, so InitPre, Init or an InitUmeng method must set it before any show
 * call. Results go back to the host as Handler messages: on tmsHandler, what=2 grants a reward and
 * 2000/2001 request the shop or more games; on dialogHandler, 1000, 1002 and 2000 open consent
 * screens.
 */
package com.pp.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.pp.sdk.uitl.DownloadConfirmHelper;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.VideoAdValidity;
import com.umeng.comm.DaTingUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WindPPUtil {
	/**
	 * Set on the first Init call even when that call stops for missing consent, so later Init
	 * calls return at once and ads must then be started through InitII.
	 */
	private static boolean initialized=false;
	/**
	 * Compared with whole seconds in tryShowInterstitial; with 60, a show attempt 45 s after the
	 * last recorded one is refused.
	 */
	public static int adsplit=60;//两次插屏之间的最小间隔（秒）
	private static boolean gdtInitialized=false;//gdtsdk是否已经初始化
	private static boolean yinsiCheckInit=false;//是否开启隐私检测
	private static String canal="";//渠道
	/**
	 * Compared as an int with today's date formatted yyyyMMdd; canShow is false while today is the
	 * smaller number.
	 */
	private static int canShowDate=30160807;//最早可以显示广告的日期（yyyyMMdd）
	private static boolean unusedFlag=false;
	/**
	 * While true, Init, initGdt, SplashInitBanner and isReceiveYinsi consult
	 * PrivUtil.isReceiveXieyi, and isCoflitPermission returns false without checking.
	 */
	public static boolean needGetPriv=true;//是否需要先同意隐私协议
	private static SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
	/**
	 * Values below 1 skip the interval check: 0 after a show found no loaded ad, -1 after the exit
	 * dialog confirms.
	 */
	public static long firsttime=0; //上次显示插屏的时间，防止过快
	private static String qidAppid="";//广点通的appid
	private static String bannerPosId="";//广点通的UnifiedBanner
	private static String interstitialPosId="";//广点通的UnifiedInterstitial
	private static String qidFlash="";//开屏广告对应的posid
	private static String rewardPosId="";//激励视频的id
	private static boolean interstitialEnabled=true;
	private static boolean bannerEnabled=true;
	private static boolean bannerFullScreen=true;//banner是否全屏宽度
	private static boolean bannerOnTop=true;//在top上
	private static boolean bannerAutoShow=true;//直接就在游戏场景显示
	
	/**
	 * Context for every ad, dialog and store call; most methods use this field instead of their
	 * own Activity argument.
	 */
	public static Activity _activity;
	//1 gdt插屏
	private static UnifiedInterstitialAD interstitialAd = null;

    public static String canal_str = "comm";
    public static String canal_qq = "qq";
    public static String canal_oppo = "oppo";

	private static String unusedString="";
	//2 banner
	private static RelativeLayout bannerContainer=null;
	private static UnifiedBannerView bannerView=null;
	/**
	 * One-time guard for SplashInitBanner; once true, later splash calls do nothing.
	 */
	private static boolean splashBannerInited=false;//是否splash启动就已经show了
	
	//3 jili
	private static RewardVideoAD rewardVideoAd=null;
	private static boolean rewardAdLoaded=false;
	private static boolean rewardVideoCached=false;
	private static boolean volumeOn=false;
	private static int unusedCounter=2;
	private static boolean showCommAgent = true;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that first loads this
     * class, so the activity starts run there. Codes other than 1000, 1002 and 2000 are ignored.
     */
    private static Handler dialogHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    _activity.startActivity(new Intent(_activity, PrivActivity.class));
                    break;
                case 1002:
                    _activity.startActivity(new Intent(_activity, XieYiActivity.class));
                    break;
                case 2000:
                    try {
                        AgentCommActivity.popAgent(_activity);
                    } catch (Exception ex) {
                        PPLogUtil.e("error:", ex.getMessage());
                    }
            }
        }
    };
	
	/**
	 * Sets only the date threshold and activity; it does not mark the class initialized, so a
	 * later Init still runs fully.
	 */
	public static void InitPre(Activity act,int showdate){
		canShowDate=showdate;//多少号以后才显示
		_activity=act;
	}

	/**
	 * 设置好要用到的meta-data
	 * @param act
	 * @param qid_appid
	 * @param posid_ggbanner
	 * @param posid_chafaldlog
	 * @param qid_flash
	 */
	public static void Init(Activity act,String qid_appid,String posid_ggbanner,String posid_chafaldlog,String qid_flash ,int showdate){
		if(initialized){return;}//只初始化一次
		initialized=true;
		qidAppid=qid_appid;
		bannerPosId=posid_ggbanner;
		interstitialPosId=posid_chafaldlog;
		qidFlash= qid_flash;//开屏广告对应的posid
		canShowDate=showdate;//多少号以后才显示

		_activity=act;
		// Without consent, Init returns after storing the ids; since initialized is already true,
		// the consent flow has to call InitII itself.
		if(needGetPriv){
		  boolean isysiok=PrivUtil.isReceiveXieyi(_activity);
		  PPLogUtil.i("wp Init isysiok: "+isysiok);
		  if(!isysiok){return;}
		}
		//可以启动广点通广告
		InitII();
	}

	/**
	 * 初始化广点通sdk，只执行一次
	 */
	private static void initGdt()
	{
		// privRefused is checked on every call and the flag is set only when init proceeds, so a
		// call refused for consent leaves initialization possible later.
		if(gdtInitialized||privRefused()){return;}//初始化过，就不再需要了；未同意隐私协议时不启动
		gdtInitialized=true;
    	GDTAdSdk.init(_activity, qidAppid);
    	PPLogUtil.i( "initGdt over>> ");
	}
	//需要隐私同意而还没同意时，广告不启动
	private static boolean privRefused(){return needGetPriv&&!PrivUtil.isReceiveXieyi(_activity);}


    /**
     * 第二次初始化，在隐私同意后调用
     */
    public static void InitII() {
		// The date gate comes first, so before canShowDate neither the SDK nor any ad is started.
		if (!WindPPUtil.canShow()){ return;}
		initGdt();
		umengOnResume(null);
        PPLogUtil.i("InitII. 0");
        // The splash start is delayed 80 ms on a new Handler bound to the calling thread's Looper,
        // so the host activity finishes its current step before SplashActivity opens.
        if(qidFlash.length()>0){
            //有开屏广告id，先显示SplashActivity
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    PPLogUtil.i("InitII. 0,flash");
                    Intent intent = new Intent();
                    intent.setClass(_activity, SplashActivity.class);
                    _activity.startActivity(intent);
                }
            }, 80);
        }else {
            PPLogUtil.i("qid_flash is null load banner and cha");
            // Without a splash id, the banner and interstitial preload start here instead of in
            // SplashInitBanner.
            if (bannerAutoShow) {
                showBannerContainer(_activity, bannerOnTop, bannerFullScreen);
            }
            //预加载插屏
            loadInterstitial(_activity);
        }
    }
	/**
	 * 返回是否已同意隐私协议；未开启隐私检测时总是返回true
	 * @return
	 */
	public static void setIsYinsiCheckInit(boolean b){yinsiCheckInit=b;}
	/**
	 * Only reads state: it triggers no initialization and returns false only when both the check
	 * flag and needGetPriv are on and consent is missing.
	 */
	public static boolean isReceiveYinsi()
	{
		if(!yinsiCheckInit){return true;}
		if(needGetPriv){
		    boolean isysiok=PrivUtil.isReceiveXieyi(_activity);
		    PPLogUtil.i("isReceiveYinsi isok: "+isysiok);
		    if(!isysiok){return false;}
	     }
		return true;	 
	}
	/**
	 * 设置插屏和banner是否显示
	 */
    public static void showOnOf(boolean bshowcha,boolean bshowbanner,boolean bshowJili){
    	// interstitialEnabled is checked at both load and show time; bannerEnabled is checked only
    	// when a banner is created, so it does not hide a banner already on screen.
    	interstitialEnabled=bshowcha;
    	bannerEnabled=bshowbanner;
    }
    //设置Banner是否全屏
    public static void BannerFull(boolean isfull){bannerFullScreen=isfull;}
	
	/**
	 * 设置渠道
	 * @param channel
	 */
	public static void setCanal(String channel){canal=channel;}
	
	
	public static void LogOnOff(boolean isdebugvalue){PPLogUtil.setIsdebug(isdebugvalue);}
	
	public static String getQid_appid(){return qidAppid;}
	public static String getQid_flash(){return qidFlash;}
	
	public static boolean isIsbannerTop(){return bannerOnTop;}
	public static void setIsbannerTop(boolean isbto){bannerOnTop=isbto;}
	public static void setIsbannerAutoshow(boolean isoks){bannerAutoShow=isoks;}
	/**
	 * 设置最早显示日期，并判断当前日期是否已到
	 * @param mincandate
	 * @return
	 */
	public static boolean canShow(int mincandate){
    	// Overwrites the stored threshold, so every later canShow call uses the new value.
    	canShowDate=mincandate;
    	return canShow();
    }
    public static boolean canShow(){
    	// yyyyMMdd integers sort in calendar order, so a plain int comparison with canShowDate
    	// works; any formatting or parsing exception returns false and blocks ads.
    	try{
    		SimpleDateFormat s=new SimpleDateFormat("yyyyMMdd");
    		String curDate= s.format(new Date());//得到20180618
    		
    		int today=Integer.parseInt(curDate);
    		if(today<canShowDate ){
    			PPLogUtil.i("canshow false:"+canShowDate); 
    			return false;
    		}
    	}catch(Exception ex){
    		return  false;
    	}
        return true;
    }
    /**
     * 尝试显示插屏
     */
    public static boolean ProcessAd(Activity act){ 
        // The result of tryShowInterstitial is discarded, so callers always get true.
        tryShowInterstitial(act);
        return true;
    }
	
    
   
    //*******************1 gdt插屏部分**************
	/**
	 * 显示广点通的插屏
	 * @return
	 */
	private static boolean tryShowInterstitial(Activity act){
		  // Checks run in order: enabled flag, date gate, then the interval throttle; each refusal
		  // returns before firsttime changes.
		  PPLogUtil.i("pad:");
		  if(!interstitialEnabled){
			  PPLogUtil.i("pad:-chafalse");
			  return false;
		  }
		  if( !canShow() ){
			  PPLogUtil.i("pad:-notcansho");
			  return false;
		  } 
		  PPLogUtil.i("pad:-"); 
		 
		  try{  
			//防止频繁显示
		 	    long c=System.currentTimeMillis();
			 	// Example: firsttime 100000 ms and now 145000 ms gives d=45000, ss=45, which is
			 	// below 60, so the attempt returns false and firsttime keeps its old value.
			 	if(firsttime>=1){//第一次非false，后面都会走这一段
				   try{
					   long d=c-firsttime;
					   long ss= d/1000;

					   if( ss<adsplit){  
					    	PPLogUtil.i("pad diff return:"+ss );
						   	return false;//间隔太短，不显示
					   } 
				    }catch(Exception ex){PPLogUtil.e(ex.getMessage());}  
			 	}  
				// The time is recorded before showing, so the interval starts even if nothing
				// appears; ShowgdtChaping sets it back to 0 when no ad object exists.
				firsttime=c;  
			  PPLogUtil.i("pad::");  
			  DaTingUtil.pshow(act, "gdtshow");  
		      ShowgdtChaping(act);
		  }catch(Exception ex){ PPLogUtil.e(  ex.getMessage()); ex.printStackTrace(); } 
			// Every path returns false, whether or not an ad was shown.
			return false;
	}

	/**
	 * 显示gdt插屏
	 */
	public static void ShowgdtChaping(Activity act){ 
     	try{
	    	PPLogUtil.i("pad:version 2");
	 	    // interstitialAd is null before the first load and after onNoAD, so show() runs only
	 	    // on an object that has started loading.
	 	    if(interstitialAd!=null){
	 	    	PPLogUtil.i(" iqiad2.show()");
	 	    	interstitialAd.show(  );
	 	    }else{ 
	 	    	// Resetting firsttime lets the next attempt pass the throttle at once; this call
	 	    	// only starts a load and shows nothing.
	 	    	PPLogUtil.i(" qiad2 is null");firsttime=0;
	 	    	loadInterstitial(act);
	 	    }
     	}catch(Exception ex){
            ex.printStackTrace();
        }
	}
	/**
	 * 加载广点通的插屏，并设置函数回调事件
	 * @param act
	 */
    private static void loadInterstitial(final Activity act) {
        PPLogUtil.i("--ldQ"+" version:"+2); 

    	// Without a position id or while interstitials are disabled, the existing interstitialAd
    	// is left as it is.
    	if(interstitialPosId==null||interstitialPosId.length()<1){return;}  
    	
		  if(!interstitialEnabled){
			PPLogUtil.i("pad:-chafalse");
			return;
		  } 
    	initGdt();//防止initGdt没有执行。
    	            // Each call replaces the static interstitialAd. The callbacks read the static
    	            // field rather than the object they were built with, so after a newer load
    	            // they act on the newer object.
    	            interstitialAd = new UnifiedInterstitialAD(act, interstitialPosId, new UnifiedInterstitialADListener() {
	            
	                    @Override
	                    public void onADReceive() {
	                    	try{PPLogUtil.i ("--ldQ2 onADReceive");
	                    		if(DownloadConfirmHelper.USE_CUSTOM_DIALOG){
	                    			interstitialAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
	                    		}
	                    	}catch(Exception e){PPLogUtil.e("inters .setDownloadConfirmListener err:"+e.getMessage());}
	                    } 
	            
	                    @Override
	                    public void onVideoCached() {
	                        PPLogUtil.i("--ldQ2 onVideoCached");
	                    }
	            
	                    @Override
	                    public void onNoAD(AdError error) {
	                        PPLogUtil.i( "--ldQ2 onNoAD:" +error.getErrorMsg());
	                        // Clearing the field makes the next ShowgdtChaping call start a fresh
	                        // load instead of calling show().
	                        interstitialAd=null;//下次显示时重新加载
	                    }
	            
	                    @Override
	                    public void onADOpened() {
	                        PPLogUtil.i("--ldQ2 onADOpened");
	                    }
	            
	                    @Override
	                    public void onADExposure() {
	                        PPLogUtil.i("--ldQ2 onADExposure");
	                    }
	            
	                    @Override
	                    public void onADClicked() {
	                        PPLogUtil.i("--ldQ2 onADClicked");
	                    }
	            
	                    @Override
	                    public void onADLeftApplication() {
	                        PPLogUtil.i("--ldQ2 onADLeftApplication");
	                    }
	            
	                    @Override
	                    public void onADClosed() {
	                        PPLogUtil.i("--ldQ2 onADClosed");
	                        // Reloads after closing so the next tryShowInterstitial has an ad
	                        // ready without building a new object.
	                        interstitialAd.loadAD();
	                    }
	            
	                    @Override
	                    public void onRenderSuccess() {
	                        PPLogUtil.i("--ldQ2 onRenderSuccess"); 
	                    }
	            
	                    @Override
	                    public void onRenderFail() {
	                        PPLogUtil.i( "--ldQ2 onRenderFail！！");
	                    }
	                });
	                interstitialAd.loadAD(); 
    }
	
///////side 3:banner显示
    public static void HidBanner(boolean ishid){
    	// Does nothing before the date gate passes or before showBannerContainer has created a
    	// container.
    	if(!canShow() ){return; }//广点通的 banner没地方显示
    	if(bannerContainer==null){return;}//没创建过bannercontain
    	
    	if(ishid){
    		// INVISIBLE keeps the container's layout space, so content below does not shift when
    		// the banner is hidden.
    		bannerContainer.setVisibility(View.INVISIBLE);
    	}else{ 
    		bannerContainer.setVisibility(View.VISIBLE);
    	}
    }

    /**
     * 
     * 显示banner，不需创建布局
     * @param act
     */
    public static void ShowUnifiedBanner(final Activity act,final RelativeLayout contain,final boolean bfullscreen) {
    	PPLogUtil.i("b2.0" );
    	// The container stays GONE unless every check below passes, so a refused banner takes no
    	// space.
    	contain.setVisibility(View.GONE);//先隐藏
    	if(!bannerEnabled){return;}
    	if(!canShow() ){return;}
    	if(bannerPosId==null||bannerPosId.length()<1){return;}
    	try{

    	   contain.setVisibility(View.VISIBLE);
   	   PPLogUtil.i("b2.1"  );
    	   // Each call builds a new UnifiedBannerView in the static bannerView; the listener reads
    	   // that field when the ad arrives.
    	   bannerView = new UnifiedBannerView(act, bannerPosId, new UnifiedBannerADListener() {
               @Override
               public void onNoAD(AdError error) {
            	   PPLogUtil.i( "b2.0.onNoAD="+error.getErrorMsg() );
               }
       
               @Override
               public void onADReceive() {
            	   PPLogUtil.i( "b2.0.onADReceive"); 
                   try{//ban
                   	if(DownloadConfirmHelper.USE_CUSTOM_DIALOG){
                   		bannerView.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                   	}
                   }catch(Exception e){PPLogUtil.e("ban .setDownloadConfirmListener err:"+e.getMessage());}
               }
       
               @Override
               public void onADExposure() {
            	   PPLogUtil.i( "b2.0.onADExposure");
               }
       
               @Override
               public void onADClosed() {
            	   PPLogUtil.i( "b2.0.onADClosed");
               }
       
               @Override
               public void onADClicked() {
            	   PPLogUtil.i( "b2.0.onADClicked");
               }
       
               @Override
               public void onADLeftApplication() {
            	   PPLogUtil.i( "b2.0.onADLeftApplication");
               }

               @Override
               public void onADOpenOverlay() {
                   PPLogUtil.i("b2.0.onADOpenOverlay");
               }

               @Override
               public void onADCloseOverlay() {
                   PPLogUtil.i( "b2.0.onADCloseOverlay");
               }

           });
    	  
           // Width and margin come from the static bannerFullScreen flag through
           // createBannerLayoutParams.
           contain.addView(bannerView, createBannerLayoutParams(act));
           bannerView.loadAD();
	    }catch(Exception ex){
	    	ex.printStackTrace();
	    }
    }
  
    //创建带左边距和高度的layoutparam
    private static FrameLayout.LayoutParams createBannerLayoutParams(Activity act) {
    	// Height keeps a 6.4:1 ratio to width. Example with a 1080 px wide screen: full width
    	// gives w=1080, h=round(168.75)=169; otherwise w=1080*720/1280=607, margin=472,
    	// leftMargin=236, h=round(94.84)=95, so the banner sits near the centre.
    	Point p = new Point(); 
    	act.getWindowManager().getDefaultDisplay().getSize(p);//获取屏幕尺寸
    	int w=p.x;//获取屏幕宽度
    	int marginleft=0;
    	if(!bannerFullScreen){//不是全屏大小
    		// Multiplying before dividing keeps integer precision; dividing first would give
    		// 1080/1280=0.
    		w=(p.x*720/1280);int margin=(p.x*560/1280);
    		marginleft=margin/2;
    	}
    	PPLogUtil.i("b1.width="+w);
    	PPLogUtil.i("b1.leftmargin="+marginleft);

    	int h=Math.round(w/6.4f);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w,h);
        layoutParams.leftMargin = marginleft;
        return layoutParams;
    }
 
	
	/**
	 * 创建banner容器并添加到界面，然后显示banner
	* @param act
	* @param ontop  在顶上还是底
	 */
	private static void showBannerContainer(Activity act,boolean ontop,boolean bfullscreen) {
		  // Each call creates a new container and adds it to the content; bannerContainer then
		  // points to the newest one, which HidBanner controls.
		  if(!bannerEnabled){return;}
		  if(!canShow() ){return;}
		  initGdt();//防止initGdt没有执行。
		  try{
				bannerContainer=new RelativeLayout(act);
				// The content view that addContentView adds to is a FrameLayout, so the place is
				// given by gravity.
		        FrameLayout.LayoutParams childLayoutParams = new FrameLayout.LayoutParams( 
					FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);	
		        if(ontop){
		        	childLayoutParams.gravity=Gravity.TOP;
		        }else{
			        childLayoutParams.gravity=Gravity.BOTTOM;
		        }
		        // OR-ing in CENTER_HORIZONTAL keeps the vertical choice made above and also
		        // centres the container horizontally.
		        childLayoutParams.gravity|=Gravity.CENTER_HORIZONTAL;
		        // addContentView overlays the container on the existing content without replacing
		        // the activity's layout.
		        act.addContentView( bannerContainer,childLayoutParams );
		        //新创建banner
		        ShowUnifiedBanner(act,bannerContainer,bfullscreen);
		  }catch(Exception ex){ex.printStackTrace();}
	}


	
/////4:splash初始化
	
	@TargetApi(Build.VERSION_CODES.M)
	/**
	 * 开屏后预加载插屏并显示banner，只执行一次
	* @param act
	 */
	public static void SplashInitBanner(final Activity act) {
		// Uses the shared _activity for loading and banner display, not the act argument, so
		// _activity must already be set.
		PPLogUtil.i("sibn...");
		if(!canShow() ){return;}
		if(privRefused()){return;}
		initGdt();//防止initGdt没有执行。
		// splashBannerInited is checked after canShow, the consent and initGdt, so a blocked date
		// or a missing consent does not consume the one-time flag.
		if(splashBannerInited){return;}
		splashBannerInited=true;

	    // Preloading here lets the first ProcessAd after the splash show an interstitial without
	    // waiting for a load.
	    loadInterstitial(_activity);//启动预加载
		if(bannerAutoShow){
	        showBannerContainer(_activity,bannerOnTop,bannerFullScreen);
		}
	}

///////5 激励视频///////////////////////
	/**
	 * 设置激励视频是否有声音
	 * @param bvolue
	 */
	public static void setVolumeOn(boolean bvolue){volumeOn=bvolue;}
	/**
	 * Shared receiver for reward messages (what=2) and showApp requests (2000, 2001); set by
	 * initJili or setTmsHandler.
	 */
	private static Handler tmsHandler=null;
	
	
	/**
	 * 设置激励视频的广告位id，handler不为空时保存为tmsHandler
	 * @param positid
	 * @param handler
	 */
	public static void initJili(String positid,Handler handler){
	   // A null handler keeps the previously saved tmsHandler rather than clearing it.
	   rewardPosId=positid;
	   if(handler!=null){
		   tmsHandler=handler;//不为空，就把它保存为tmshandler
	   }
	}
	
	/**
	 * 加载激励视频，缓存完成后显示
	 */
	public static void showJli(){
		// Each call builds and loads a new RewardVideoAD; display happens later, from
		// onVideoCached through showRewardVideoIfValid, so the call returns before anything is
		// shown. volumeOn is read when the object is built.
		try {
			if(!canShow() ){return;}
            rewardVideoAd = new RewardVideoAD(_activity,rewardPosId, new RewardVideoADListener() {
				@Override
				public void onADLoad() {
					rewardAdLoaded = true;
                    if(DownloadConfirmHelper.USE_CUSTOM_DIALOG){
                        rewardVideoAd.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                    }
					PPLogUtil.i( "jili onAdLoaded: "
						 + "VideoDuration "
						 + rewardVideoAd.getVideoDuration()
						 + ", "
						 + "ECPMLevel "
						 + rewardVideoAd.getECPMLevel());
				}

				@Override
				public void onVideoCached() {
					rewardVideoCached = true;
					PPLogUtil.i( "jili onVideoCached: ");
					// Showing from the cache callback means the video plays only once its file is
					// local.
					showRewardVideoIfValid();
				}

				@Override
				public void onADShow() {  
					PPLogUtil.i( "jili onShow: "); 
				}

				@Override
				public void onADExpose() {
					PPLogUtil.i( "jili onExpose: ");
				}

				@Override
				public void onReward(Map<String, Object> map) {
                    PPLogUtil.i( "jili onReward "+map.get("transId"));
                    // Only onReward sends the what=2 message, so one viewing grants one reward.
                    sendRewardMessage();
				}
	
				@Override
				public void onADClick() { 
	                PPLogUtil.i( "jili onClick: "); 
				}
	
				@Override
				public void onVideoComplete() {
	                PPLogUtil.i( "jili onVideoComplete: "); 
				}
	
				@Override
				public void onADClose() {
	                PPLogUtil.i( "jili onClose: "); 
				}
				
				@Override
				public void onError(AdError e) {
                    PPLogUtil.i(
						    "onError: code = "
						        + e.getErrorCode()
						        + " msg = "
						        + e.getErrorMsg());
				}
    	    }, volumeOn);
            rewardVideoAd.loadAD();
		} catch (Exception e) {
            PPLogUtil.e("jili.err:"+e.getMessage());
		}
	}

	/**
	 * 通知tmsHandler发放奖励
	 */
    private static void sendRewardMessage(){
        // If tmsHandler was never set, obtainMessage throws NullPointerException; the catch logs
        // it and no reward message is sent.
        try {
            Message msg = tmsHandler.obtainMessage();
            msg.what = 2;
            msg.sendToTarget();
        } catch (Exception e) {
            PPLogUtil.e("jili rewardBack .err:" + e.getMessage());
        }
    }
	  //视频有效时显示激励视频
	  private static void showRewardVideoIfValid() {
		  try{
			  PPLogUtil.i( "jiliLoadOver: ");
	    	   // Reads the static rewardVideoAd, which is the object from the latest showJli call.
	    	   VideoAdValidity videoAdValidity = rewardVideoAd.checkValidity();
	    	   // Only validity states other than SHOWED, NONE_CACHE and OVERDUE reach showAD;
	    	   // those three return without showing or reloading.
	    	   switch (videoAdValidity) {
	    	   case SHOWED:
	    		   return;
	
	    	   case NONE_CACHE:
	    		   return;
	
	    	   case OVERDUE:
	    		   return;
	
	    	   default:
	    		   rewardVideoAd.showAD(_activity);
	    	   }
		  }catch(Exception ex){
			  PPLogUtil.e("jili jiliLoadOver .err:"+ex.getMessage());
		  }
    }
    

/// 判断是否需要show隐私中心
	public static void SetShowCommAgent(boolean toShow) {
		showCommAgent = toShow;
	}
	public static int IsShowCommAgent() {
		// Returned as 1 or 0 for callers that pass ints instead of booleans.
		return showCommAgent ? 1 : 0;
	}
	public static void showCommAgent(int priv) {
		// Posting through dialogHandler runs the activity start on that handler's thread, not the
		// caller's.
		Message msg = dialogHandler.obtainMessage();
		msg.what = 2000;
		msg.sendToTarget();
	}

	public static void showPrivcyDlg(int priv) {
		Message msg = dialogHandler.obtainMessage();
		msg.what = 1000;
		msg.sendToTarget();
	}
	public static void showXieYiDlg(int priv) {
		Message msg = dialogHandler.obtainMessage();
		msg.what = 1002;
		msg.sendToTarget();
	}	
	public static String pkgname="";
	/**
	 * A pkgname shorter than 3 characters is filled in as a side effect of getUMengName. Matching
	 * is by substring, and "mizhong" is tested first, so a name containing both words returns 1.
	 */
	public static int getPkgType(){ 
		if(pkgname==null||pkgname.length()<3){
			try{
				if(_activity!=null){
					WindPPUtil.getUMengName(_activity);
				}
			}catch(Exception ex){}
		}
		if(pkgname.indexOf("mizhong")>-1){
			return 1;
		}
		if(pkgname.indexOf("songbei")>-1){
			return 2;
		}
		return 0;
	}
	/**
	 * 获取开放日期：不能显示广告或oppo渠道时返回30201025，否则返回0
	 */
	public static int getOpenday(){

		// The result depends on canShowDate at call time, so it changes once the date gate opens.
		int dayv=0;
		if(
				!WindPPUtil.canShow() || canal_str==canal_oppo			){
			dayv=30201025;
		}
		return dayv;
	}
	private static int exitDialogCount=0;//大于0时跳过退出对话框并减一
	public static void disableExitDialog(int value){
        PPLogUtil.i("disableExitDialog exitDialogValue:"+value);
        // Example: disableExitDialog(2) makes the next two dialog calls return without showing
        // anything; the third shows the dialog.
        exitDialogCount=value;
    }
	public static void showOrHideAd(final int value){//1002时显示banner，否则隐藏
	    // Visibility changes are posted to the UI thread because views may only be changed there;
	    // any value other than 1002, such as 0, hides the banner.
	    WindPPUtil._activity.runOnUiThread(new Runnable(){public void run(){
		    WindPPUtil.HidBanner(value != 1002);
		}});
	}
	
///////////////////////7.跳转更多游戏
	private static String tmsAppKey="TMS_APP";
	private static String tmsShopPrefix="tmsshop:";
	public static void setTmsHandler(Handler thandler){
		tmsHandler=thandler;
	}

		public static void showApp(String appname) {
		try {
			PPLogUtil.i("showApp:"+appname);
			// Three cases: the exact key sends what=2001, a "tmsshop:" prefix sends what=2000 with
			// data, and anything else is treated as a package name for a store page.
			if(tmsAppKey.equals(appname)){//启动更多
				if (tmsHandler == null) {
					PPLogUtil.i( "showApp 2dx tmsHandler is null");
					return;
				}

				Message msg = tmsHandler.obtainMessage();
				msg.what = 2001;
				msg.sendToTarget();
			}else if(appname.startsWith(tmsShopPrefix)){//tmsshop:xxx
				if (tmsHandler == null) {
					PPLogUtil.i( "showApp 2dx tmsHandler is null");
					return;
				}
				Message msg = tmsHandler.obtainMessage();
				msg.what = 2000;//show shop
	            // replace removes every occurrence of the prefix; "tmsshop:abc" sends "abc" under
	            // MSG_DATA.
	            String txtshop=appname.replace(tmsShopPrefix, "");
	            Bundle b = new Bundle();
	            b.putString("MSG_DATA", txtshop);
	            msg.setData(b );
	            msg.sendToTarget();
			}else{
	            Intent intent=new Intent();
	            intent.setAction(Intent.ACTION_VIEW);
	            intent.setData(Uri.parse("market://details?id="+appname));
	            
	            String primePkg=hasAnyMarketInstalled(_activity);
	            // Pins the intent to a known store when one is found; otherwise the system
	            // chooses. If no activity handles the URI, startActivity throws and the catch logs
	            // it.
	            if(primePkg!=null&&primePkg.length()>0){
	            	intent.setPackage(primePkg);
	            }
	            _activity.startActivity(intent);
			}
        } catch (Exception ex) {
            ex.printStackTrace();
            PPLogUtil.e(ex.getMessage());
        }
	}
	/**
	 * 返回第一个已安装的主流应用商店包名，没有时返回空字符串
	* @param act
	 */
	public static String hasAnyMarketInstalled(Context act){ 
		// Stays empty unless a resolved activity belongs to one of the listed store packages.
		String findpkg="";
			try {
				String[] mainMarkets = { 
						"com.huawei.appmarket",				//华为
						"com.xiaomi.market",				//小米
						"com.oppo.market",				//欧珀
						"com.bbk.appstore",				//步步高
						"com.meizu.mstore",				//魅族
						"com.sogou.androidtool",			//搜狗
						"com.pp.assistant",			//pp助手
						"com.wandoujia.phoenix2",			//豌豆荚
				};
				
				PPLogUtil.i("--hasAnyMarketInstalled.begin");
				Intent intent1 = new Intent();
				intent1.setData(Uri.parse("market://details?id=android.browser"));
				 List<ResolveInfo> list = act.getPackageManager().queryIntentActivities(intent1,PackageManager.MATCH_DEFAULT_ONLY);
				 PPLogUtil.i("--hasAnyMarketInstalled.list:"+list.size());
				 for(ResolveInfo info:list){
					 String pk=info.activityInfo.packageName;
					 PPLogUtil.i("---"+pk);
					 for(String mainpkg:mainMarkets){
						 if(mainpkg.equals(pk)){
							 findpkg=mainpkg;
							 PPLogUtil.i("--hasAnyMarketInstalled.findpkg:"+findpkg);
							 return findpkg;
						 }
					 }
				 }
				 PPLogUtil.i("--hasAnyMarketInstalled.end");
			} catch (Exception e) {
				e.printStackTrace();
				PPLogUtil.e(e.getMessage());
			}

		return findpkg;
	}
	
	public static void dialog(final Activity a,int iconRess) {
		PPLogUtil.i("dialog exitDialogValue:"+exitDialogCount);
        // A positive count skips this dialog once and uses up one count.
        if(exitDialogCount>0){ exitDialogCount--; return; }
		AlertDialog.Builder builder = new AlertDialog.Builder(a);
		builder.setIcon(iconRess);
		builder.setTitle("离开");
		builder.setMessage("确定退出吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// -1 is below 1, so the interstitial throttle is skipped if anything runs before
				// the process ends.
				firsttime=-1;
				// Takes transient audio focus so other players pause while the app exits.
				setAudioMute(a,true);
				a.finish();
				// Killing the process after finish ends every activity and static state instead of
				// leaving the process alive.
				android.os.Process.killProcess(android.os.Process.myPid());	
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
			}
		});
		builder.create().show();
	}
	@SuppressLint("NewApi")
	private static boolean setAudioMute(Context context,boolean bMute){
		// Returns whether the focus request or release was granted; a null context or any
		// exception returns false.
		boolean bResult = false;
		try{
			if(context==null){
				Log.d("ANDROID_LAB", "context is null.");
				return false;
			}
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if(bMute)
		    {
				// A null listener means no callback arrives if focus is later lost.
				bResult = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED==audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT));
		    }
			else
		    {
				bResult = (AudioManager.AUDIOFOCUS_REQUEST_GRANTED==audioManager.abandonAudioFocus(null));
		    }
			Log.d("ANDROID_LAB", "pauseMusic bMute="+bMute+" result="+bResult);
		}catch(Exception ex){}
	    
	    return bResult;
	}

	
//检测权限
	public static boolean isCoflitPermission(Activity a){
		// Returns true only when needGetPriv is false and a requested permission name contains
		// READ_PHONE_STATE.
		if(needGetPriv){return false;}//需要隐私同意时不检测
		
		try { 

		  String[] permissions = a.getPackageManager().getPackageInfo(
		    a.getPackageName(),
		    PackageManager.GET_PERMISSIONS).requestedPermissions;
		  //声明了READ_PHONE_STATE就返回true
		  for (String str : permissions) {
			  PPLogUtil.i("android.permission****--->" + str);
			  if(str.indexOf("READ_PHONE_STATE")>-1){
				  return true;
			  }
		  }
		  
		} catch (Exception e) {
			PPLogUtil.i("android.permission****--->error");
			e.printStackTrace();
		}
		return false;
	}
	
	
	
	public static String getUMengName(Activity a){
    	// A null argument falls back to _activity.
    	if(a==null){a=_activity;}
        String name = "";
        try{
            PackageManager pm = a.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(a.getPackageName(), 0);
            name = (String) pm.getApplicationLabel(ai); 
            PackageInfo pi = pm.getPackageInfo(a.getPackageName(), 0);  
            String versionName = pi.versionName;
            // Also sets pkgname, which getPkgType relies on.
            pkgname=pi.packageName;
            PPLogUtil.i( "getUMengName pkgname:"+pkgname);
            // Example: label "Game", canal "qq", version "1.2" gives "Game_gd4_333_qq_1.2"; a
            // lookup failure gives the shorter "_gd4_31_" form without a version, and the label
            // may still be empty.
            return name+"_gd4_333_"+canal+"_"+versionName;
        }catch(Exception e){
        	e.printStackTrace();
            PPLogUtil.i("getUMengName:"+name);
        	return name+"_gd4_31_"+canal;
        }
    }


    private static boolean umengInited=false;//友盟是否已初始化

    public static void InitUmeng(Activity act,String skey)
	{
    	PPLogUtil.i("WindPPUtil.ready to init..abadom return "  );
    	try{
    		// An empty key keeps the stored umengKey; a null key throws and is caught; _activity
    		// is set only when still null.
    		if(skey.length()>0){umengKey=skey;}
    		if(_activity==null){_activity=act;}
        }catch(Exception e){ e.printStackTrace(); }    	
	}
    /**
     * 只保存activity
     * @param act
     * @param skey
     */
    public static void InitUmengQQ(Activity act,String skey){
        // Replaces _activity even when one is already set, unlike InitUmeng.
        _activity=act;
    }
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,Activity act) {  
	}
	/**
	 * Only logs; InitII calls it with null.
	 */
	public static void umengOnResume(Activity act){
        try{
         PPLogUtil.i("WindPPUtil.umengOnResume break. ");
		}catch(Exception ex){
		}
	} 
	public static void umengOnPause(Activity act)
	{
	}
	
	public static void umengOnDestroy(Activity act)
	{
		try{
			// umengInited stays false in this class, so each call ends in InitUmeng with an empty
			// key, which can only fill in _activity if it is still null.
			if(!umengInited){ InitUmeng(act,""); }
	    }catch(Exception ex){}
	}

    private static String umengKey="";//友盟key
    private static boolean unusedFlag2 = false;
}
