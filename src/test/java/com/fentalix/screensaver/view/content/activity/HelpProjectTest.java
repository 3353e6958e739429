package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.tool.view.LFWebActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Help lists its questions; a question opens its answer page in the web screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpProjectTest {

	@Test
	public void listsQuestionsAndOpensOne() {
		HelpProject activity = Robolectric.buildActivity(HelpProject.class).setup().visible().get();
		ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId(activity, "help_list"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, list.getAdapter().getCount());
		TextView question = SettingsActivityTest.find(list.getChildAt(1), TextView.class, new ArrayList<TextView>()).get(0);
		assertEquals("怎样设置图案密码或数字密码?", question.getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LFWebActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("file:///android_asset/help/password.html", next.getStringExtra("showUri"));
	}
}
