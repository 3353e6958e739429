package com.convert.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.entrance.task.view.TaskActivity;
import com.fentalix.entrance.task.view.TaskActivityTest;
import com.fentalix.tool.ResourceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.ServerTest;

/** 抽奖任务完成后“马上抽奖”：抽一次，显示抽中的奖品；奖池的下一次不中奖 */
public class LotteryTest extends ServerTest {

	private static TextView draw(Intent intent) throws InterruptedException {
		NoRecordLotteryActivity lottery = Robolectric.buildActivity(NoRecordLotteryActivity.class, intent).setup().visible().get();
		TextView result = (TextView) ((ViewGroup) lottery.findViewById(android.R.id.content)).getChildAt(0);
		ExchangeCenterTest.waitFor(result, "中");
		return result;
	}

	@Test
	public void lotteryTaskDrawsAPrize() throws Exception {
		// the wall's second task opens once the first is done
		TaskActivityTest.doTask("com.fentalix.weather", "打开拉风天气看看今天的天气");
		TaskActivity wall = TaskActivityTest.doTask("com.fentalix.calendar", "打开拉风日历看看今天的日子");
		TextView action = (TextView) wall.findViewById(ResourceUtil.getId(wall, "task_item_down_text"));
		assertEquals("马上抽奖", action.getText().toString());
		wall.findViewById(ResourceUtil.getId(wall, "task_item_down_button")).performClick();
		Intent intent = shadowOf(wall).getNextStartedActivity();
		assertEquals(NoRecordLotteryActivity.class.getName(), intent.getComponent().getClassName());

		assertEquals("恭喜您，抽中了10元话费！", draw(intent).getText().toString());
		assertEquals("很遗憾，未中奖", draw(intent).getText().toString());
	}
}
