package com.convert.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import com.lf.controler.tools.user.order.OrderManager;

/**
 * 抽奖界面(做任务得到的抽奖机会)：抽一次奖，显示结果
 */
public class NoRecordLotteryActivity extends Activity {

	/** 做任务得到的抽奖所用的奖池 */
	private static final String PRIZE_ID = "1";

	private OrderManager manager;
	private TextView resultView;
	private BroadcastReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("抽奖");
		resultView = new TextView(this);
		resultView.setText("正在抽奖…");
		setContentView(resultView);
		manager = new OrderManager(this);
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (OrderManager.ACTION_PRIZE_RESULT_FAILED.equals(intent.getAction())) {
					resultView.setText("抽奖失败，请稍后再试");
				} else if ("-1".equals(intent.getStringExtra("number"))) {
					resultView.setText("很遗憾，未中奖");
				} else {
					resultView.setText("恭喜您，抽中了" + manager.getPrizeResult().getName() + "！");
				}
			}
		};
		IntentFilter filter = new IntentFilter(OrderManager.ACTION_PRIZE_RESULT);
		filter.addAction(OrderManager.ACTION_PRIZE_RESULT_FAILED);
		registerReceiver(receiver, filter);
		manager.drawPrize(PRIZE_ID);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
