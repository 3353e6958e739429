/*
 * Redeems one prize on a worker thread. It finds the first ExchangeItem in the groupKey list of
 * the API's order groups whose address equals itemType and, when itemId is given, whose name
 * equals itemId. It wraps that item in a PromoInfo and passes it to the API's exchange. Any
 * exception, including finding no match, ends in the exchange failed broadcast instead of the
 * success one.
 */
package com.lf.controler.tools.user.order;

import android.content.Intent;

import com.fentalix.screensaver.view.content.promotion.PromoInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 兑换奖品线程
 * 
 */
final class ExchangeTask implements Runnable {

	private final String groupKey;
	private final String itemId;
	private final String itemType;
	private final String channel;
	private OrderManager manager;

	ExchangeTask(OrderManager manager, String groupKey, String itemId, String itemType, String channel) {
		this.manager = manager;
		this.groupKey = groupKey;
		this.itemId = itemId;
		this.itemType = itemType;
		this.channel = channel;
	}

	@Override
	public final void run() {
		try {
			List<ExchangeItem> list = (List<ExchangeItem>) manager.api.getOrderGroups().getGroups().get(groupKey);
			PromoInfo promoInfo = null;
			ExchangeItem exchangeItem;
			for (Iterator<ExchangeItem> iterator = list.iterator(); iterator.hasNext();) {
				exchangeItem = iterator.next();
				if ((itemId != null && !exchangeItem.getName().equals(itemId))
						|| !exchangeItem.getAddress().equals(itemType))
					continue;
				promoInfo = new PromoInfo();
				promoInfo.setTitle(exchangeItem.getId());
				// A null itemId matches any name and falls back to the item's name. A blank
				// non-null itemId only matches a blank name, so the action text comes out the same
				// either way.
				if (itemId == null || "".equals(itemId.trim())) {
					promoInfo.setActionText(exchangeItem.getName());
				} else {
					promoInfo.setActionText(itemId);
				}
				break;
			}

			if (promoInfo == null) {
				throw new Exception("没有找到相应的兑换奖品");
			} else {
				manager.api.exchange(promoInfo, channel);
				manager.context.sendBroadcast(new Intent(OrderManager.ACTION_EXCHANGE_SUCCESS));
			}
		} catch (Exception e) {
			manager.context.sendBroadcast(new Intent(OrderManager.ACTION_EXCHANGE_FAILED));
			e.printStackTrace();
		}
	}

}
