/*
 * Fetches all exchange items from the API, flattens them into a list, replaces the contents of
 * manager.exchangeItems and broadcasts prize list success. The list is built before the clear, so
 * any exception leaves the old items untouched and broadcasts failure.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import java.util.List;

/**
 * 奖品列表线程
 * 
 */
final class PrizeListTask implements Runnable {

	private OrderManager manager;

	PrizeListTask(OrderManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			List<ExchangeItem> items = new java.util.ArrayList<ExchangeItem>(manager.api.fetchExchangeItems().flatten().values());
			manager.exchangeItems.clear();
			manager.exchangeItems.addAll(items);
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_PRIZE_LIST_SUCCESS));
		} catch (Exception e) {
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_PRIZE_LIST_FAILED));
			e.printStackTrace();
		}
	}

}
