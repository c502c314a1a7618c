/*
 * Logs to Logcat under the fixed tag PPLog only while the static flag is set, and that flag is off
 * by default; e(tag, msg) puts tag before msg in the text.
 */
package com.pp.sdk;

import android.util.Log;

public class PPLogUtil {
	private static final String TAG = "PPLog";
	private static boolean isdebug = false;

	public static void setIsdebug(boolean debug){isdebug=debug;}

	public static void i(String msg){
		if(isdebug){Log.i(TAG, String.valueOf(msg));}
	}

	public static void e(String msg){
		if(isdebug){Log.e(TAG, String.valueOf(msg));}
	}

	public static void e(String tag, String msg){
		if(isdebug){Log.e(TAG, tag+msg);}
	}
}
