/*
 * Asks the order service to update an order's status. On success it reloads the 审核未通过 and 未充值
 * lists at their stored page numbers and broadcasts ACTION_UPDATE_STATUS_SUCCESS; otherwise it
 * broadcasts ACTION_UPDATE_STATUS_FAIL.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

/** 更新订单状态的任务 */
final class UpdateOrderStatusTask implements Runnable {

	private OrderManager manager;
	private final OrderInfo order;

	UpdateOrderStatusTask(OrderManager manager, OrderInfo order) {
		this.manager = manager;
		this.order = order;
	}

	@Override
	public final void run() {
		if (this.manager.orderService.updateOrderStatus(this.order)) {
			try {
				this.manager.loadOrders((Integer) this.manager.pageNumbers.get("审核未通过"),
						this.manager.pageSize, "审核未通过");
				this.manager.loadOrders((Integer) this.manager.pageNumbers.get("未充值"),
						this.manager.pageSize, "未充值");
			} catch (Exception e) {
				// A failed reload is only logged, and the success broadcast still goes out. A
				// failure in the first reload skips the second.
				e.printStackTrace();
			}
			this.manager.context.sendBroadcast(new Intent(OrderManager.ACTION_UPDATE_STATUS_SUCCESS));
		} else {
			Intent intent = new Intent(OrderManager.ACTION_UPDATE_STATUS_FAIL);
			this.manager.context.sendBroadcast(intent);
		}
	}

}
