package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.saver.core.LockScreenActivity;

public class ChosenFontShowsOnLockScreenTest extends DiyEditorTestBase {

	/** the width of the digits in the typeface (null: the default one) */
	static float digitsWidth(Typeface typeface) {
		Paint paint = new Paint();
		paint.setTypeface(typeface);
		paint.setTextSize(100);
		return paint.measureText("0123456789:");
	}

	/**
	 * The text template (文字's local tile) gets the served font; the saved theme, applied, draws that text in it on
	 * the lock screen, and the title, which got no font, in the default one.
	 */
	@Test
	public void chosenFontShowsOnLockScreen() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		selectText(editor); // its category 文字 comes up in the catalogue
		idle(1000);
		draw(activity);
		LocalPictureAndSoundTest.tapLocalTile(editor);
		idle(700);
		ModuleToolsTest.chooseFont(activity, editor, editor.toolPanel.module); // the template comes up selected
		LockScreenActivity lock = SavedDiyThemeAppliesTest.saveAndApply(activity);
		final Map<String, Typeface> drawn = new HashMap<String, Typeface>();
		lock.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.put(text, paint.getTypeface());
			}
		});
		assertTrue(drawn.toString(), drawn.containsKey("点击编辑文字"));
		Typeface served = Typeface.createFromFile("stubs/server-data/components/1301/fonts.ttf");
		assertEquals(digitsWidth(served), digitsWidth(drawn.get("点击编辑文字")), 0.01);
		assertNotEquals(digitsWidth(null), digitsWidth(served), 1);
		assertNull(drawn.get("我的锁屏"));
	}
}
