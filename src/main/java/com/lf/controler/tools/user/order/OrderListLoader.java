/*
 * Loads one page of orders for a status through OrderManager.loadOrders. It broadcasts the list
 * and maxPage with ACTION_LOAD_ORDERS_SUCCESS, or ACTION_LOAD_ORDERS_FAIL with the status when
 * loading throws. For 审核未通过 it also reloads 未充值, so both lists refresh together.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import java.util.ArrayList;

/** 加载分类订单记录的任务 */
final class OrderListLoader implements Runnable {

	private OrderManager manager;
	private final String type;
	private final int page;
	private final int pageSize;

	OrderListLoader(OrderManager manager, String type, int page, int pageSize) {
		this.manager = manager;
		this.type = type;
		this.page = page;
		this.pageSize = pageSize;
	}

	@Override
	public final void run() {
		Intent intent;
		/** 加载"审核未通过"类别成功后，同时刷新"未充值"类别的数据 */
		ArrayList<OrderInfo> list;
		if ("审核未通过".equals(this.type)) {
			boolean success = true;
			try {
				list = (ArrayList<OrderInfo>) this.manager.loadOrders(
						this.page, this.pageSize, this.type);
			} catch (Exception e) {
				success = false;
				list = null;
				intent = new Intent(OrderManager.ACTION_LOAD_ORDERS_FAIL);
				intent.putExtra("type", "审核未通过");
				this.manager.context.sendBroadcast(intent);
				e.printStackTrace();
			}
			// The 未充值 reload runs only after the main load worked, and its failure is logged,
			// never broadcast.
			if (success) {
				try {
					// Uses the page number stored in pageNumbers for 未充值 and the manager's
					// pageSize, not this task's page and size.
					this.manager.loadOrders(
							(Integer) this.manager.pageNumbers
							.get("未充值"), this.manager.pageSize,
							"未充值");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			intent = new Intent(OrderManager.ACTION_LOAD_ORDERS_SUCCESS);
			intent.putExtra("type", "审核未通过");
			intent.putExtra("data", list);
			intent.putExtra("maxPage", this.manager.orderService.getMaxPage());
			this.manager.context.sendBroadcast(intent);
		} else {
			try {
				list = (ArrayList<OrderInfo>) this.manager.loadOrders(
						this.page, this.pageSize, this.type);
				intent = new Intent(OrderManager.ACTION_LOAD_ORDERS_SUCCESS);
				intent.putExtra("type", this.type);
				intent.putExtra("data", list);
				intent.putExtra("maxPage", this.manager.orderService.getMaxPage());
				this.manager.context.sendBroadcast(intent);
			} catch (Exception e) {
				intent = new Intent(OrderManager.ACTION_LOAD_ORDERS_FAIL);
				intent.putExtra("type", this.type);
				this.manager.context.sendBroadcast(intent);
				e.printStackTrace();
			}

		}
	}

}
