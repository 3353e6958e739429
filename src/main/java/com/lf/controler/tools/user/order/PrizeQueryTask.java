/*
 * Queries prizes for an account and secret through the API on a worker thread, stores the answer
 * in manager.queryResult and broadcasts query success. On any exception, queryResult keeps its
 * previous value and the query failed action is broadcast.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

/**
 * 查询奖品线程
 * 
 */
final class PrizeQueryTask implements Runnable {
	private final String account;
	private final String secret;
	private OrderManager manager;

	PrizeQueryTask(OrderManager manager, String account, String secret) {
		this.manager = manager;
		this.account = account;
		this.secret = secret;
	}

	@Override
	public final void run() {
		try {
			manager.queryResult = manager.api.queryPrize(account, secret);
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_QUERY_SUCCESS));
		} catch (Exception e) {
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_QUERY_FAILED));
			e.printStackTrace();
		}
	}
}
