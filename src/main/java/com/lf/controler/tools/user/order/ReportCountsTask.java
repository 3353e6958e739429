/*
 * Loads orders for each of three fixed statuses, starting at page start with count per page. After
 * each load it reads manager.api.getCount() into a status-to-count map, which is sent as the
 * "maxPages" extra of the success broadcast.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import java.util.HashMap;

/**
 * 获取各状态订单数量线程
 * 
 */
final class ReportCountsTask implements Runnable {

	private final int count;
	private final int start;
	private OrderManager manager;

	ReportCountsTask(OrderManager manager, int p, int c) {
		this.manager = manager;
		this.start = p;
		this.count = c;
	}

	@Override
	public final void run() {
		try {
			// currentPage is set before any load. If one load throws, no map is sent and only the
			// failed action is broadcast.
			manager.currentPage = start;
			HashMap<String, Integer> maxPages = new HashMap<String, Integer>();

			manager.loadOrders(start, count, "未充值");
			maxPages.put("未充值", manager.api.getCount());

			manager.loadOrders(start, count, "已充值");
			maxPages.put("已充值", manager.api.getCount());

			manager.loadOrders(start, count, "审核未通过");
			maxPages.put("审核未通过", manager.api.getCount());

			Intent intent = new Intent(OrderManager.ACTION_REPORT_COUNTS_SUCCESS);
			intent.putExtra("maxPages", maxPages);

			manager.context.sendBroadcast(intent);
		} catch (Exception e) {
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_REPORT_COUNTS_FAILED));
			e.printStackTrace();
		}
	}

}
