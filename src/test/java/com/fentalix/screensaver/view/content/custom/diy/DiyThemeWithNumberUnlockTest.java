package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.view.content.activity.PasswordNumber4DiyActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivityTest;
import com.fentalix.screensaver.view.saver.core.PasswordNumberUnlockTest;
import com.fentalix.screensaver.view.tools.Key;
import com.fentalix.tool.ResourceUtil;

/** Screen 480x800, the design size, so that the lock's keys sit where the number unlock's group.xml puts them. */
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class DiyThemeWithNumberUnlockTest extends DiyEditorTestBase {

	/**
	 * A new DIY theme gets the number unlock (密码), its title is tapped, it gets a text (文字) and then a background
	 * (背景) from the catalogue; 保存 first asks for the number password, 设置密码 sets it, and the saved theme, applied,
	 * is a lock screen that draws the background first, the text and the keypad over it, and unlocks with the code.
	 */
	@Test
	public void savedThemeKeepsBackgroundBelowTextAndKeypad() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		ModuleToolsTest.applyComponent(activity, editor, "5", "301");
		selectText(editor); // the title, tapped to edit it, goes back below the unlock
		ModuleToolsTest.applyComponent(activity, editor, "7", "7001");
		ModuleToolsTest.applyComponent(activity, editor, "1", "203");

		findText(activity.getWindow().getDecorView(), "保存").performClick();
		idle(500);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertNotNull(findText(prompt.getWindow().getDecorView(), "您还未设置任何密码"));
		assertEquals(0, ContentManager.getInstance(activity).getDownloadedList("7").size());
		findText(prompt.getWindow().getDecorView(), "设置密码").performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PasswordNumber4DiyActivity.class.getName(), intent.getComponent().getClassName());
		PasswordNumber4DiyActivity set = Robolectric.buildActivity(PasswordNumber4DiyActivity.class, intent).setup()
				.visible().get();
		List<Key> keys = new ArrayList<Key>();
		PasswordNumberUnlockTest.findKeys((ViewGroup) set.findViewById(ResourceUtil.getViewId(set,
				"lock_password_set_keyboard")), keys);
		for (int key : new int[] { 2, 5, 8, 0 }) { // keys 1..9, 0
			LockScreenActivityTest.touch(keys.get((key + 9) % 10), MotionEvent.ACTION_DOWN, 1, 1);
			LockScreenActivityTest.touch(keys.get((key + 9) % 10), MotionEvent.ACTION_UP, 1, 1);
		}
		set.findViewById(ResourceUtil.getViewId(set, "lock_password_set_button_confirm")).performClick();
		assertTrue(set.isFinishing());
		LockScreenActivity lock = SavedDiyThemeAppliesTest.saveAndApply(activity);
		assertTrue(activity.isFinishing());
		// what the lock view draws, in order: the background's full-screen picture, texts (the keys' digits too)
		final List<String> drawn = new ArrayList<String>();
		lock.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
				if (dst.width() == 480 && dst.height() == 800) {
					drawn.add("背景");
				}
			}

			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		assertEquals(drawn.toString(), "背景", drawn.get(0));
		assertEquals(drawn.toString(), 0, drawn.lastIndexOf("背景"));
		assertTrue(drawn.toString(), drawn.contains("早上好"));
		assertTrue(drawn.toString(), drawn.contains("5"));
		assertFalse(drawn.toString(), drawn.contains("滑动解锁")); // the number unlock took the slider's place

		View lockView = ((ViewGroup) lock.findViewById(android.R.id.content)).getChildAt(0);
		PasswordNumberUnlockTest.typeOnLock(lockView, "2581");
		assertFalse(lock.isFinishing());
		PasswordNumberUnlockTest.typeOnLock(lockView, "2580");
		assertTrue(lock.isFinishing());
	}
}
