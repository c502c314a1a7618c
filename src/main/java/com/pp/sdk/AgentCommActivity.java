/*
 * Builds a consent screen in code, with the agent_text message above four stacked buttons. Two
 * buttons open the privacy policy and user agreement screens on top of it. Agreeing saves consent
 * through PrivUtil, closes the screen and calls WindPPUtil.InitII, while declining only closes it.
 * popAgent starts the screen from any activity.
 */
package com.pp.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravinix.cardiff.R;

/**
 * 隐私中心：同意后记录并启动广告，不同意则不启动
 */
public class AgentCommActivity extends Activity {

	public static void popAgent(Activity act){
		act.startActivity(new Intent(act, AgentCommActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(this);
		text.setText(R.string.agent_text);
		layout.addView(text);
		addButton(layout, "隐私政策", new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AgentCommActivity.this, PrivActivity.class));
			}
		});
		addButton(layout, "用户协议", new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(AgentCommActivity.this, XieYiActivity.class));
			}
		});
		addButton(layout, "同意", new View.OnClickListener() {
			public void onClick(View v) {
				// Saved before finish and InitII; the flag persists, so PrivUtil reports consent
				// on later launches too.
				PrivUtil.setReceiveXieyi(AgentCommActivity.this, true);
				finish();
				WindPPUtil.InitII();
			}
		});
		addButton(layout, "不同意", new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing is saved here, so isReceiveXieyi stays false.
				finish();
			}
		});
		setContentView(layout);
	}

	private void addButton(LinearLayout layout, String label, View.OnClickListener l){
		Button b = new Button(this);
		b.setText(label);
		b.setOnClickListener(l);
		layout.addView(b);
	}
}
