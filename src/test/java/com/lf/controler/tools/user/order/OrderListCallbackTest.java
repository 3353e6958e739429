package com.lf.controler.tools.user.order;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order lists the time that the order service serves, afternoon hours included. */
@RunWith(RobolectricTestRunner.class)
public class OrderListCallbackTest {

	@Test
	public void orderKeepsItsServedTime() throws Exception {
		OrderApi api = new OrderApi();
		String served = "[{\"id\":\"1\",\"multilist_id\":\"2\",\"orderNumber\":\"1\",\"status\":\"未充值\","
				+ "\"number\":\"12345\",\"time\":\"2014-11-27 12:58:00\",\"pageCount\":1}]";
		new OrderListCallback(api, "未充值").onDownloadOver(-3, (com.fentalix.controler.tools.download.DownloadRequest) null, new ByteArrayInputStream(served.getBytes("UTF-8")));
		OrderInfo order = (OrderInfo) api.orders.get(0);
		assertEquals("2014-11-27 12:58:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(order.getTime()));
	}
}
