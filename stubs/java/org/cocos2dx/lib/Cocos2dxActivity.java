/*
 * Stand-in for the cocos2d-x engine's activity. As the engine does, it loads the native library
 * that the manifest names in the meta-data android.app.lib_name and shows the view that
 * onCreateView() returns. soundOn is the engine's sound, switched by the native library.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public abstract class Cocos2dxActivity extends Activity {
	public static boolean soundOn = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			System.loadLibrary(meta.getString("android.app.lib_name"));
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		setContentView(onCreateView());
	}

	/**
	 * Abstract in this stub, unlike the engine, whose version returns a default view.
	 */
	public abstract Cocos2dxGLSurfaceView onCreateView();
}
