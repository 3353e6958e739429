package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.activity.DiyResActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.tool.ResourceUtil;

public class SavedThemeShowsInMyDiyThemesTest extends DiyEditorTestBase {

	/** 保存 writes the theme (modules.xml in its zip, previews) and My DIY themes lists it. */
	@Test
	public void savedThemeShowsInMyDiyThemes() throws Exception {
		DIYEditorActivity activity = openNew();
		findText(activity.getWindow().getDecorView(), "保存").performClick();
		idle(3000);
		assertTrue(activity.isFinishing());
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "toast_diy_save_seuccess")),
				ShadowToast.getTextOfLatestToast());
		ArrayList saved = ContentManager.getInstance(activity).getDownloadedList("7");
		assertEquals(1, saved.size());
		CommonResource theme = (CommonResource) saved.get(0);
		File zip = new File(PathUtils.getResourceDir(theme, activity), theme.getResourceId() + ".zip");
		ZipFile entries = new ZipFile(zip);
		assertNotNull(entries.getEntry("modules.xml"));
		entries.close();
		assertTrue(new File(PathUtils.getBigImagePath(theme, activity)).exists());

		DiyResActivity res = Robolectric.buildActivity(DiyResActivity.class).setup().get();
		idle(300);
		assertEquals(View.VISIBLE, ((View) getField(res, "listView")).getVisibility());
		assertEquals(View.GONE, ((View) getField(res, "noResView")).getVisibility());
	}
}
