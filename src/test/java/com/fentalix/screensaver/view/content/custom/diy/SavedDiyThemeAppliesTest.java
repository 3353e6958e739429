package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.DiyResActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.tool.ResourceUtil;

public class SavedDiyThemeAppliesTest extends DiyEditorTestBase {

	/**
	 * A theme saved by the editor, opened from My DIY themes and applied from its detail, is the lock screen that
	 * the next screen-off shows.
	 */
	@Test
	public void savedDiyThemeAppliesAsLockScreen() throws Exception {
		LockScreenActivity screen = saveAndApply(openNew());
		List<String> texts = LockScreenActivityTest.drawnTexts(screen);
		assertTrue(texts.toString(), texts.contains("我的锁屏"));
		assertTrue(texts.toString(), texts.contains("滑动解锁"));
	}

	/**
	 * 保存, then My DIY themes → the saved theme's detail → 设为锁屏 (which turns the lock screen on), then the screen
	 * goes off: the lock screen it starts.
	 */
	static LockScreenActivity saveAndApply(DIYEditorActivity editor) throws Exception {
		findText(editor.getWindow().getDecorView(), "保存").performClick();
		idle(3000);
		DiyResActivity mine = Robolectric.buildActivity(DiyResActivity.class).setup().visible().get();
		idle(500);
		ListView list = (ListView) getField(mine, "listView");
		View row = list.getChildAt(0);
		touch(list, MotionEvent.ACTION_DOWN, row.getWidth() / 6, row.getHeight() / 2);
		touch(list, MotionEvent.ACTION_UP, row.getWidth() / 6, row.getHeight() / 2);
		idle(300);
		Intent started = shadowOf(mine).getNextStartedActivity();
		assertEquals(DetailBroadCast.class.getName(), started.getComponent().getClassName());
		SPDetailActivity detail = Robolectric.buildActivity(DetailBroadCast.class, started).setup().visible().get();
		idle(1000);
		detail.findViewById(ResourceUtil.getViewId(detail, "sp_detail_main_button_apply_screen")).performClick();
		idle(3000);

		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(200);
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(LockScreenActivity.class.getName(), lock.getComponent().getClassName());
		LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, lock).setup().visible().get();
		idle(500);
		return screen;
	}
}
