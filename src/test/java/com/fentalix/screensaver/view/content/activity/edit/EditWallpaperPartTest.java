package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import com.fentalix.screensaver.view.content.activity.EditActivity;

import server.ServerTest;

/** The wallpaper part of a theme (阿狸: served part 403), chosen from its detail's Edit. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditWallpaperPartTest extends ServerTest {

	/** Cells: own picture, the theme's own wallpaper, then the served ones; the chosen one, confirmed, is the phone's wallpaper. */
	@Test
	public void wallpaperChosenInThePartEditorsIsSet() throws Exception {
		EditActivity edit = EditPartsTest.edit("阿狸");
		EditPartsTest.openPart(edit, "edit_main_common_list", "3");
		EditWpActivity wps = EditPartsTest.next(edit, EditWpActivity.class);
		EditPartsTest.pick(wps, 1, 0);
		EditWpChooseActivity wp = EditPartsTest.next(wps, EditWpChooseActivity.class);
		assertEquals("403", wp.getScreenAssembly().getId());
		EditPartsTest.click(wp, "edit_id_bg_success_layout");
		WallpaperManager wallpaper = WallpaperManager.getInstance(edit);
		Bitmap set = ((BitmapDrawable) wallpaper.getDrawable()).getBitmap();
		assertEquals(Color.parseColor("#f08a24"), set.getPixel(set.getWidth() / 2, set.getHeight() / 2));
		// scaled to the screen's height, which the launcher is asked for
		assertEquals(set.getWidth(), wallpaper.getDesiredMinimumWidth());
		assertEquals(set.getHeight(), wallpaper.getDesiredMinimumHeight());
	}
}
