package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.controler.tools.settings.SettingsStore;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.content.activity.LockPatternSet4DiyActivity;
import com.fentalix.screensaver.view.content.activity.SettingsScreensTest;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class NineGridWithoutPatternPromptsOnSaveTest extends DiyEditorTestBase {

	/**
	 * With a nine-grid unlock and no pattern set, 保存 shows the prompt and writes nothing; its 设置密码 opens the
	 * pattern screen over the DIY theme, and with the pattern set 保存 writes the theme.
	 */
	@Test
	public void nineGridWithoutPatternPromptsOnSaveAndSetsPatternOverTheDiyTheme() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		// a nine-grid unlock comes last, as an applied unlock component (group.xml and its key images) adds it
		File dir = new File(PathUtils.getDiyDir(activity), "nine_drawable/drawable_diy/btn");
		dir.mkdirs();
		File key = new File(PathUtils.getDiyDir(activity), "bg/bg.png");
		java.nio.file.Files.copy(key.toPath(), new File(dir, "nor.png").toPath());
		java.nio.file.Files.copy(key.toPath(), new File(dir, "press.png").toPath());
		ImageCache.getInstance().registerCache(PathUtils.getDiyDir(activity));
		editor.animController.parseGroup(new java.io.ByteArrayInputStream(("<sub><unlock_nine id=\"nine\" "
				+ "x=\"40\" y=\"400\" width=\"400\" height=\"400\" /></sub>").getBytes("utf-8")));
		AnimModule nine = (AnimModule) editor.animController.getModules().get(3);
		assertEquals("unlock_nine", nine.getTagName());
		// bound to its type 密码 as SaveCallback binds an applied component
		ResourceFilter type = new ResourceFilter();
		type.setTitle("5");
		type.setTags("5");
		type.setCategory("password");
		editor.callbacks.putModuleData(nine, type);
		findText(activity.getWindow().getDecorView(), "保存").performClick();
		idle(500);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertNotNull(findText(prompt.getWindow().getDecorView(), "您还未设置任何密码"));
		assertFalse(activity.isFinishing());
		assertEquals(0, ContentManager.getInstance(activity).getDownloadedList("7").size());

		findText(prompt.getWindow().getDecorView(), "设置密码").performClick();
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(LockPatternSet4DiyActivity.class.getName(), intent.getComponent().getClassName());
		LockPatternSet4DiyActivity set = Robolectric.buildActivity(LockPatternSet4DiyActivity.class, intent).setup().visible().get();
		// the DIY theme's background is drawn under the pattern screen
		View root = ((ViewGroup) set.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("AnimatedLayout", root.getClass().getSimpleName());
		SettingsScreensTest.draw(set, 0, 1, 2, 5);
		set.findViewById(ResourceUtil.getViewId(set, "lock_pattern_set_button_confirm")).performClick();
		assertTrue(set.isFinishing());
		assertEquals("0125", SettingsStore.getInstance(set).getString("lock_password_nine"));

		findText(activity.getWindow().getDecorView(), "保存").performClick();
		idle(3000);
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "toast_diy_save_seuccess")),
				ShadowToast.getTextOfLatestToast());
		assertEquals(1, ContentManager.getInstance(activity).getDownloadedList("7").size());
	}
}
