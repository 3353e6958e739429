package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class NineGridWithoutPatternPromptsOnSaveTest extends DiyEditorTestBase {

	/** With a nine-grid unlock and no pattern set, 保存 shows the prompt and writes nothing. */
	@Test
	public void nineGridWithoutPatternPromptsOnSave() throws Exception {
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
		assertEquals("unlock_nine", ((AnimModule) editor.animController.getModules().get(3)).getTagName());
		findText(activity.getWindow().getDecorView(), "保存").performClick();
		idle(500);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertNotNull(findText(prompt.getWindow().getDecorView(), "您还未设置任何密码"));
		assertFalse(activity.isFinishing());
		assertEquals(0, ContentManager.getInstance(activity).getDownloadedList("7").size());
	}
}
