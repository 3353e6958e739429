package com.convert.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 抽奖界面(做任务得到的抽奖机会)
 */
public class NoRecordLotteryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("抽奖");
		TextView titleView = new TextView(this);
		titleView.setText("抽奖");
		setContentView(titleView);
	}
}
