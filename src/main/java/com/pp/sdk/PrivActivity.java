/*
 * Shows a string resource in a scrolling TextView; onCreate gets the resource id from textId, so a
 * subclass changes the text by overriding that one method.
 */
package com.pp.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravinix.cardiff.R;

/**
 * 显示隐私政策
 */
public class PrivActivity extends Activity {

	protected int textId(){return R.string.priv_text;}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScrollView scroll = new ScrollView(this);
		TextView text = new TextView(this);
		text.setText(textId());
		scroll.addView(text);
		setContentView(scroll);
	}
}
