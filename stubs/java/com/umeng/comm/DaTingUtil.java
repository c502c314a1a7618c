/*
 * Stand-in for the Umeng-based DaTing helper (not served by a package registry): it records the
 * events counted with pshow and the DaTing page that info asks for; nothing is sent or opened.
 */
package com.umeng.comm;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class DaTingUtil {
	public static final List<String> events = new ArrayList<>();
	public static int page;

	public static void pshow(Activity act, String event) {
		events.add(event);
	}

	public static void info(Activity act, int code) {
		page = code;
	}
}
