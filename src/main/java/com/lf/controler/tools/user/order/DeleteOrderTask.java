/*
 * Deletes an order on the server and, on success, refunds points and refreshes the 审核未通过 list. The
 * refund is worked out from the exchange items of the order's type, sent as a point_plus broadcast
 * and logged through DataCollector. The reloaded list then goes out with
 * ACTION_DELETE_ORDER_SUCCESS. A refused deletion only sends ACTION_DELETE_ORDER_FAIL.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import com.fentalix.controler.tools.datacollect.DataCollector;

import java.util.ArrayList;
import java.util.List;

/** 删除订单的任务 */
final class DeleteOrderTask implements Runnable {

	private OrderManager manager;
	private final OrderInfo order;

	DeleteOrderTask(OrderManager manager, OrderInfo order) {
		this.manager = manager;
		this.order = order;
	}

	@Override
	public final void run() {
		if (this.manager.orderService.deleteOrder(this.order)) {
			OrderGroups groups = null;
			try {
				groups = this.manager.orderService.getExchangeItems();
			} catch (Exception e) {
				e.printStackTrace();
			}
			int rate = -1;
			/** 通过类型和数量，在兑换数据中找到每单位对应的积分 */
			List<ExchangeItem> items = (List<ExchangeItem>) groups.getGroups().get(
					this.order.getType());
			int size = items.size();
			// An item whose address text equals the order quantity gives a per-unit rate of
			// integral times rate divided by that address value, truncated, and the last match
			// wins. Example: integral 1000, rate 1.0 and address "10" give 100, so quantity 10
			// refunds 1000 points.
			for (int i = 0; i < size; i++) {
				rate = (items.get(i).getAddress().equals(
						String.valueOf(this.order.getQuantity())) ? (int) (items
						.get(i).getIntegral()
						* items.get(i).getRate()
						/ Integer.parseInt(items.get(i).getAddress())) : rate);
			}
			// With no matching item the task returns here, so no refund, statistics event or list
			// refresh is sent.
			if (rate == -1) {
				return;
			}
			/** 发广播请求返回积分 */
			String point = String.valueOf(this.order.getQuantity() * rate);
			Intent intent = new Intent("com.fentalix.user.point_plus");
			intent.putExtra("point", point);
			intent.putExtra(
					"detail",
					"删除订单，返回" + point + "积分:兑换" + this.order.getType()
							+ this.order.getQuantity() + this.order.getName());
			this.manager.context.sendBroadcast(intent);
			/** 统计信息 */
			DataCollector.getInstance(this.manager.context)
					.onEvent(this.manager.statisticsId, "tj", "return_point" + point);
			/** 发广播请求刷新订单列表 */
			intent = new Intent(OrderManager.ACTION_DELETE_ORDER_SUCCESS);
			ArrayList<OrderInfo> list = null;
			try {
				list = (ArrayList<OrderInfo>) this.manager.loadOrders(
						(Integer) this.manager.pageNumbers
						.get("审核未通过"), this.manager.pageSize,
						"审核未通过");
				intent.putExtra("data", list);
			} catch (Exception e) {
				// If reloading fails, the cached list for that status is used instead, with the
				// deleted order removed by order number through OrderInfo.equals.
				list = (ArrayList<OrderInfo>) this.manager.orderService
						.getOrdersByType().get("审核未通过");
				list.remove(this.order);
				intent.putExtra("data", list);
				e.printStackTrace();
			}
			this.manager.context.sendBroadcast(intent);
		} else {
			Intent intent = new Intent(OrderManager.ACTION_DELETE_ORDER_FAIL);
			this.manager.context.sendBroadcast(intent);
		}
	}
}
