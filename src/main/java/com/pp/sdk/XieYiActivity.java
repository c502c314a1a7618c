/*
 * Reuses PrivActivity's scrolling text screen, showing the agreement text through textId.
 */
package com.pp.sdk;

import com.dravinix.cardiff.R;

/**
 * 显示用户协议
 */
public class XieYiActivity extends PrivActivity {

	@Override
	protected int textId(){return R.string.xieyi_text;}
}
