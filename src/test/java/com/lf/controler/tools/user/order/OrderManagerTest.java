package com.lf.controler.tools.user.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** An order for a prize goes to the order service stand-in and is listed back. */
public class OrderManagerTest extends ServerTest {

	private static Intent last(Application app, String action) {
		Intent found = null;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if (action.equals(intent.getAction())) {
				found = intent;
			}
		}
		return found;
	}

	@Test
	public void exchangedPrizeIsListedBack() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		OrderManager manager = new OrderManager(app);
		new ExchangeTask(manager, "huafei", null, "10元话费", "13800000000").run();
		assertNotNull(last(app, OrderManager.ACTION_EXCHANGE_SUCCESS));

		new OrderListLoader(manager, "未充值", 1, manager.pageSize).run();
		Intent loaded = last(app, OrderManager.ACTION_LOAD_ORDERS_SUCCESS);
		List orders = (List) loaded.getSerializableExtra("data");
		assertEquals(1, orders.size());
		assertEquals("13800000000", ((OrderInfo) orders.get(0)).getNumber());
	}
}
