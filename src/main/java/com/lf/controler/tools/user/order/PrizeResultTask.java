/*
 * Fetches the result for prizeId into manager.prizeResult and logs an analytics event through
 * DataCollector. It then broadcasts the outcome, with the number formatted by
 * OrderManager.formatNumber as the "number" extra. ACTION_PRIZE_RESULT_DONE is always broadcast
 * last, after either the result action or the failed action.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;

/**
 * 查询奖品线程
 * 
 */
final class PrizeResultTask implements Runnable {

	private final String prizeId;
	private String number;
	private OrderManager manager;

	PrizeResultTask(OrderManager manager, String prizeId) {
		this.manager = manager;
		this.prizeId = prizeId;
		this.number = null;
	}

	@Override
	public final void run() {
		try {
			manager.prizeResult = manager.api.fetchPrizeResult(prizeId);

			number = OrderManager.formatNumber(manager, manager.prizeResult.getNumber());

			// A number of "-1" means no prize. prizeResult is cleared, but the already formatted
			// number and the success broadcast still go out.
			if ("-1".equals(manager.prizeResult.getNumber())) {
				manager.prizeResult = null;
				DataCollector.getInstance(manager.context).onEvent(manager.appContext, "tj", "Prize_null");
			}else{
				// type stays empty for other prize names. For example, number 5 for a 话费 prize
				// logs Prize_5huafei, and for any other name it logs Prize_5.
				String type = "";
				if(manager.prizeResult.getPrizeName().equals("QQ币")){
					type = "qq";
				}
				if(manager.prizeResult.getPrizeName().equals("话费")){
					type = "huafei";
				}
				DataCollector.getInstance(manager.context).onEvent(manager.appContext, "tj", "Prize_" + manager.prizeResult.getNumber() + type);
			}

			DataCollector.getInstance(manager.context).onEvent(manager.appContext, "tj", "getPrizeResultSuccess");
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_PRIZE_RESULT).putExtra("number", number));
		} catch (Exception e) {
			DataCollector.getInstance(manager.context).onEvent(manager.appContext, "tj", "getPrizeResultFail");
			manager.prizeResult = null;
			number = OrderManager.formatNumber(manager, null);
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_PRIZE_RESULT_FAILED).putExtra("number",
					number));
			e.printStackTrace();
		}

		manager.context.sendBroadcast(new Intent(OrderManager.ACTION_PRIZE_RESULT_DONE));
	}

}
