package com.convert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 兑换中心：打开 WHICHTAB 指定的标签页(如"金币兑换")
 */
public class ConvertFragmentTabHost extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tab = getIntent().getStringExtra("WHICHTAB");
		setTitle(tab);
		TextView tabView = new TextView(this);
		tabView.setText(tab);
		setContentView(tabView);
	}
}
