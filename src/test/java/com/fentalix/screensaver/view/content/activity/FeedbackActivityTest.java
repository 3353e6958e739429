package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Feedback lists its questions; a rated one is reported to the analytics and marked done, an unrated one is refused. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	private FeedbackActivity activity;
	private ListView list;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(FeedbackActivity.class).setup().visible().get();
		list = (ListView) activity.findViewById(ResourceUtil.getViewId(activity, "feedback_list_feedback"));
	}

	/** the row of the first question (after the header) */
	private View firstItem() {
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(1);
	}

	private static Button submit(View item) {
		List<Button> buttons = SettingsActivityTest.find(item, Button.class, new ArrayList<Button>());
		return buttons.get(buttons.size() - 1);
	}

	@Test
	public void ratedItemIsReportedAndMarkedDone() {
		assertEquals(3, list.getAdapter().getCount() - 1);
		View item = firstItem();
		List<TextView> texts = SettingsActivityTest.find(item, TextView.class, new ArrayList<TextView>());
		assertEquals("您觉得锁屏主题好看吗?", texts.get(0).getText().toString());

		SettingsActivityTest.find(item, RadioButton.class, new ArrayList<RadioButton>()).get(1).performClick();
		submit(item).performClick();

		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertEquals("feedback_theme,1", ShadowLog.getLogsForTag("TCAgent").get(0).msg);
		assertTrue(activity.getSharedPreferences("feedback", 0).getBoolean("feedback_theme", false));
		assertFalse(submit(firstItem()).isEnabled());
	}

	@Test
	public void unratedItemShowsAlert() {
		submit(firstItem()).performClick();
		assertEquals("请先选择一项再提交", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowLog.getLogsForTag("TCAgent").isEmpty());
	}
}
