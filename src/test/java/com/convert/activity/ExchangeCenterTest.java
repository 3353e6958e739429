package com.convert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.entrance.task.view.TaskActivity;
import com.fentalix.entrance.task.view.TaskActivityTest;
import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** 任务墙的“查看账户”打开兑换中心：用金币兑换礼品，订单列在兑换记录里 */
public class ExchangeCenterTest extends ServerTest {

	/** Lets the order tasks and the main looper run until the view shows text, or 10 s. */
	static void waitFor(TextView view, String text) throws InterruptedException {
		for (int i = 0; i < 200 && !view.getText().toString().contains(text); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Lets the order tasks and the main looper run until the list has count rows, or 10 s. */
	static void waitFor(ListView list, int count) throws InterruptedException {
		for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The row of a list that shows text, after the list has loaded it. */
	static int row(ListView list, String text) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (int k = 0; k < list.getAdapter().getCount(); k++) {
				if (list.getAdapter().getItem(k).toString().contains(text)) {
					return k;
				}
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return -1;
	}

	/** The exchange center as the task wall's 查看账户 opens it. */
	static ConvertFragmentTabHost open(TaskActivity wall) {
		wall.findViewById(ResourceUtil.getId(wall, "task_item_down_button")).performClick();
		Intent intent = shadowOf(wall).getNextStartedActivity();
		assertEquals(ConvertFragmentTabHost.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ConvertFragmentTabHost.class, intent).setup().visible().get();
	}

	static TextView text(ConvertFragmentTabHost center, String id) {
		return (TextView) center.findViewById(ResourceUtil.getId(center, id));
	}

	/** Chooses the exchange item that label names, enters number and submits. */
	static void exchange(ConvertFragmentTabHost center, String label, String number) throws InterruptedException {
		ListView items = (ListView) center.findViewById(ResourceUtil.getId(center, "convert_item_list"));
		int k = row(items, label);
		items.performItemClick(null, k, k);
		text(center, "convert_number").setText(number);
		text(center, "convert_submit").performClick();
	}

	/** Shows the 兑换记录 tab's orders of status, once one of them shows text. */
	static ListView orders(ConvertFragmentTabHost center, String status, String text) throws InterruptedException {
		((TabHost) center.findViewById(ResourceUtil.getId(center, "convert_tabhost"))).setCurrentTabByTag("兑换记录");
		ViewGroup bar = (ViewGroup) center.findViewById(ResourceUtil.getId(center, "convert_status_bar"));
		for (int i = 0; i < bar.getChildCount(); i++) {
			if (status.equals(((TextView) bar.getChildAt(i)).getText().toString())) {
				bar.getChildAt(i).performClick();
			}
		}
		ListView orders = (ListView) center.findViewById(ResourceUtil.getId(center, "convert_order_list"));
		row(orders, text);
		return orders;
	}

	@Test
	public void exchangeSpendsCoinsAndListsTheOrder() throws Exception {
		ConvertFragmentTabHost center = open(TaskActivityTest.doTask("com.fentalix.weather", "打开拉风天气看看今天的天气"));
		TextView coins = text(center, "convert_coins");
		assertEquals("我的金币：20", coins.getText().toString());

		exchange(center, "1个QQ币  10金币", "12345");
		waitFor(coins, "我的金币：10");
		assertEquals("我的金币：10", coins.getText().toString());
		assertEquals("10", UserManager.getInstance(center).getProfile().getDeviceId());
		ListView orders = orders(center, "未充值", "12345");
		assertEquals(1, orders.getAdapter().getCount());
		assertTrue(orders.getAdapter().getItem(0).toString().startsWith("1个QQ币  12345  "));
	}

	@Test
	public void tooFewCoinsOrAWrongNumberSubmitNothing() throws Exception {
		ConvertFragmentTabHost center = open(Robolectric.buildActivity(TaskActivity.class,
				new Intent().putExtra("task_id", "1090")).setup().get());
		String before = text(center, "convert_coins").getText().toString();

		exchange(center, "10元话费  100金币", "");
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
		TextView address = text(center, "convert_address");
		text(center, "convert_number").setText("13800000000");
		waitFor(address, "北京");
		assertEquals("北京 中国移动", address.getText().toString());
		text(center, "convert_submit").performClick();
		assertEquals("金币不足，兑换10元话费需要100金币", ShadowToast.getTextOfLatestToast());

		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idle();
		for (Intent sent : shadowOf(center.getApplication()).getBroadcastIntents()) {
			assertFalse(sent.getAction(), sent.getAction().startsWith("com.lf.user.order.exchange"));
		}
		assertEquals(before, text(center, "convert_coins").getText().toString());
	}
}
