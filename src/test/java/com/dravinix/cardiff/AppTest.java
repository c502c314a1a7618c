/*
 * Base class for the Robolectric tests. Before each test it restores the starting values of
 * mutable statics. Subclasses then launch CDiffActivity with or without stored consent, drain the
 * main looper to deliver posted work, and search the content view for views or for buttons by
 * label.
 */
package com.dravinix.cardiff;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pp.sdk.PPLogUtil;
import com.pp.sdk.PrivUtil;
import com.pp.sdk.WindPPUtil;
import com.qq.e.comm.managers.GDTAdSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.DaTingUtil;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Runs each test as a new process of the app would run: the classes' statics as they start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Only these classes are reset; statics of any other class keep whatever an earlier test left
	 * in them.
	 */
	private static final Class<?>[] STATEFUL = {WindPPUtil.class, CDiffActivity.class, PPLogUtil.class,
			GDTAdSdk.class, MobclickAgent.class, DaTingUtil.class, Cocos2dxActivity.class};
	private static Map<Field, Object> fresh;

	@Before
	public void freshProcess() throws Exception {
		// The snapshot is taken once, when the first test starts. Reading a field with f.get
		// initialises its class, so the stored values are those the classes hold before any test
		// body runs.
		if (fresh == null) {
			fresh = new HashMap<>();
			for (Class<?> c : STATEFUL) {
				for (Field f : c.getDeclaredFields()) {
					int m = f.getModifiers();
					// Finals are skipped because they cannot be reassigned.
					if (Modifier.isStatic(m) && !Modifier.isFinal(m)) {
						f.setAccessible(true);
						fresh.put(f, f.get(null));
					}
				}
			}
		}
		// Restoring only reassigns references, so a shared list would keep what earlier tests
		// added; events is therefore emptied separately.
		for (Map.Entry<Field, Object> e : fresh.entrySet()) e.getKey().set(null, e.getValue());
		DaTingUtil.events.clear();
	}

	static ActivityController<CDiffActivity> launch() {
		// setup runs create, start, post-create and resume and makes the activity visible, so both
		// onCreate and onResume have run when it returns.
		return Robolectric.buildActivity(CDiffActivity.class).setup();
	}

	static ActivityController<CDiffActivity> launchWithConsent() {
		// Written before launch, so CDiffActivity already sees consent while it is being created.
		PrivUtil.setReceiveXieyi(RuntimeEnvironment.getApplication(), true);
		return launch();
	}

	static void idle() {
		// Runs the main-looper tasks that are already due; ad callbacks and posted activity starts
		// appear only after this.
		ShadowLooper.idleMainLooper();
	}

	static void idle(long millis) {
		// Moves the looper clock forward by millis and runs whatever falls due. For example,
		// idle(79) followed by idle(1) shows whether work posted 80 ms ahead has run.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	static View find(Activity a, Class<?> type) {
		return find((ViewGroup) a.findViewById(android.R.id.content), type, null);
	}

	static void click(Activity a, String text) {
		// Buttons are TextViews, so this matches by label. If nothing matches, find returns null
		// and performClick throws.
		find((ViewGroup) a.findViewById(android.R.id.content), TextView.class, text).performClick();
	}

	/** The first view of the type (and text, when given) in the tree, or null. */
	private static View find(ViewGroup g, Class<?> type, String text) {
		// Depth-first search: each child is checked before its own children. When a text is given,
		// the type must be TextView or a subclass, or the cast throws.
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return v;
			View inner = v instanceof ViewGroup ? find((ViewGroup) v, type, text) : null;
			if (inner != null) return inner;
		}
		return null;
	}
}
