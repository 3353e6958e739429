package com.convert.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.entrance.task.view.TaskActivityTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ServerTest;

/** 审核未通过的订单：重新提交的回到未充值，删除的返还金币 */
public class RejectedOrderTest extends ServerTest {

	private static void choose(ListView orders, String text, int which) throws InterruptedException {
		int k = ExchangeCenterTest.row(orders, text);
		orders.performItemClick(null, k, k);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(dialog).clickOnItem(which);
	}

	@Test
	public void rejectedOrderIsResubmittedOrDeletedForItsCoins() throws Exception {
		ConvertFragmentTabHost center = ExchangeCenterTest.open(
				TaskActivityTest.doTask("com.fentalix.weather", "打开拉风天气看看今天的天气"));
		TextView coins = ExchangeCenterTest.text(center, "convert_coins");
		// the order service rejects QQ 10000 (stubs/server-data/order/review.txt)
		ExchangeCenterTest.exchange(center, "1个QQ币", "10000");
		ExchangeCenterTest.waitFor(coins, "我的金币：10");
		ExchangeCenterTest.exchange(center, "1个QQ币", "10000");
		ExchangeCenterTest.waitFor(coins, "我的金币：0");
		ListView orders = ExchangeCenterTest.orders(center, "审核未通过", "10000");
		assertEquals(2, orders.getAdapter().getCount());

		choose(orders, "10000", 0);
		ExchangeCenterTest.waitFor(orders, 1);
		assertEquals(1, orders.getAdapter().getCount());
		choose(orders, "10000", 1);
		ExchangeCenterTest.waitFor(coins, "我的金币：10");
		ExchangeCenterTest.waitFor(orders, 0);
		assertEquals("我的金币：10", coins.getText().toString());
		assertEquals(0, orders.getAdapter().getCount());
		assertEquals(1, ExchangeCenterTest.orders(center, "未充值", "10000").getAdapter().getCount());
	}
}
