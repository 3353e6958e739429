package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.toolview.AlbumTool;
import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.screensaver.view.content.custom.toolview.DeleteImageManager;
import com.fentalix.screensaver.view.content.custom.toolview.DiyResourceAdapter;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;
import com.fentalix.screensaver.view.content.custom.toolview.FlipTool;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;
import com.fentalix.view.tools.wheel.view.TimePickerView;
import com.fentalix.view.tools.wheel.widget.WheelView;

/**
 * The selected module's overlay icons (ModuleToolController): resize, rotate, delete and the category tags that
 * forbid them; the attribute tools behind the pencil (text, glow size, date, font) and the album's photo icon.
 */
public class ModuleToolsTest extends DiyEditorTestBase {

	/** Where the user sees the icon of the given tool (drawn on the tool layer, turned with the module). */
	static PointF icon(ContentEditor editor, Class<? extends BaseToolOverlay> type) throws Exception {
		for (Object item : editor.toolPanel.items) {
			if (type.isInstance(item)) {
				java.lang.reflect.Field f = BaseToolOverlay.class.getDeclaredField("bounds");
				f.setAccessible(true);
				RectF r = (RectF) f.get(item);
				AnimModule m = editor.toolPanel.module;
				double a = Math.toRadians(m.getDefaultAngle());
				float cx = m.getBounds().centerX(), cy = m.getBounds().centerY();
				float dx = r.centerX() - cx, dy = r.centerY() - cy;
				return new PointF((float) (cx + dx * Math.cos(a) - dy * Math.sin(a)),
						(float) (cy + dx * Math.sin(a) + dy * Math.cos(a)));
			}
		}
		return null;
	}

	/** The typeface the module draws its text with. */
	static Typeface typeface(AnimModule m) throws Exception {
		java.lang.reflect.Method paint = AnimModule.class.getDeclaredMethod("getPaint");
		paint.setAccessible(true);
		return ((android.graphics.Paint) paint.invoke(m)).getTypeface();
	}

	static void drag(View v, PointF from, float... steps) {
		touch(v, MotionEvent.ACTION_DOWN, from.x, from.y);
		for (int i = 0; i < steps.length; i += 2) {
			touch(v, MotionEvent.ACTION_MOVE, from.x + steps[i], from.y + steps[i + 1]);
		}
		touch(v, MotionEvent.ACTION_UP, from.x + steps[steps.length - 2], from.y + steps[steps.length - 1]);
	}

	/** Taps the pencil icon of the selected module: its attribute tools come up in the panel. */
	static void openAttributeTools(DIYEditorActivity activity, ContentEditor editor) throws Exception {
		draw(activity);
		PointF pencil = icon(editor, AttributesTool.class);
		drag(editor.toolPanel.getView(), pencil, 0, 0);
		idle(200);
		draw(activity);
	}

	/** Taps a category tag of the catalogue, then the component with the given id in its strip. */
	static AnimModule applyComponent(DIYEditorActivity activity, ContentEditor editor, String typeId, String id)
			throws Exception {
		EditTagViews catalogue = (EditTagViews) getField(editor.assemblyEditor, "tagViews");
		draw(activity);
		GridView tags = ((HorizontalDoubleGridView) getField(catalogue, "categoryView")).getGrid();
		for (int i = 0; i < tags.getAdapter().getCount(); i++) {
			if (typeId.equals(((CustomAssemblyType) tags.getAdapter().getItem(i)).getId())) {
				tags.performItemClick(tags.getChildAt(i), i, i);
			}
		}
		GridView strip = ((HorizontalDoubleGridView) getField(catalogue, "assemblyScroller")).getGrid();
		int index = -1;
		for (int n = 0; n < 50 && index < 0; n++) {
			idle(200); // the category's first page
			draw(activity);
			DiyResourceAdapter adapter = (DiyResourceAdapter) strip.getAdapter();
			for (int i = 0; adapter != null && i < adapter.getDataCount(); i++) {
				if (id.equals(((ScreenAssembly) adapter.getItem(i)).getId())) {
					index = adapter.hasHeaderImage() ? i + 1 : i;
				}
			}
		}
		int quarter = (Integer) getField(catalogue, "viewWidth") / 4;
		View row = strip.getChildAt(index / 4);
		int[] rowAt = new int[2];
		int[] panelAt = new int[2];
		row.getLocationInWindow(rowAt);
		catalogue.getLocationInWindow(panelAt);
		float x = quarter * (index % 4) + quarter / 2;
		float y = rowAt[1] - panelAt[1] + row.getHeight() / 2;
		touch(catalogue, MotionEvent.ACTION_DOWN, x, y); // the catalogue takes the column from the press
		touch(catalogue, MotionEvent.ACTION_CANCEL, x, y);
		AnimModule selected = editor.toolPanel.module;
		strip.performItemClick(row, index / 4, index / 4); // the tap GridView reports
		for (int i = 0; i < 50 && editor.toolPanel.module == selected; i++) {
			idle(200); // download and unpack
		}
		draw(activity);
		return editor.toolPanel.module; // the new module comes up selected
	}

	/**
	 * Two decorations from the catalogue (the app keeps the catalogue's lists for the process): a memorial day gets
	 * its title typed, its glow set and its date picked on the wheels; an album gets a photo cut from the gallery.
	 */
	@Test
	public void editsAttributesOfMemorialDayAndAlbum() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule memorial = applyComponent(activity, editor, "4", "401");
		assertEquals("commemoration", memorial.getTagName());
		openAttributeTools(activity, editor);

		EditText title = find(editor.toolPanel.panel, EditText.class);
		title.setText("我们的生日");
		assertEquals("我们的生日", ((HashMap) memorial.newMap().get("text")).get("text"));

		SeekBar glow = find(editor.toolPanel.panel, SeekBar.class);
		glow.setProgress(6);
		assertEquals("6", ((HashMap) memorial.newMap().get("s_radius")).get("s_radius"));

		// the date row opens the wheels; 确定 gives the module the date, shown again when reopened
		View dateRow = findText(editor.toolPanel.panel, "设置结束时间");
		((View) dateRow.getParent()).performClick();
		Dialog wheels = ShadowDialog.getLatestDialog();
		TimePickerView picker = find(wheels.getWindow().getDecorView(), TimePickerView.class);
		int[] picked = { 2031, 5, 1, 12 };
		String[] names = { "yearWheel", "monthWheel", "dayWheel", "hourWheel" };
		for (int i = 0; i < 4; i++) {
			((WheelView) getField(picker, names[i])).setValue(picked[i]);
		}
		findText(picker, "确定").performClick();
		assertFalse(wheels.isShowing());
		assertEquals("2031/5/1 12:00:00", ((HashMap) memorial.newMap().get("memorial_day")).get("memorial_day"));
		((View) dateRow.getParent()).performClick();
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], picked[i], ((WheelView) getField(picker, names[i])).getValue());
		}
		findText(picker, "确定").performClick();

		// the album's photo icon opens the crop screen with the album's mask; the cut picture becomes the photo
		AnimModule album = applyComponent(activity, editor, "4", "402");
		assertEquals("album", album.getTagName());
		String photo = (String) ((HashMap) album.newMap().get("album")).get("album");
		long before = new File(photo).length();
		drag(editor.toolPanel.getView(), icon(editor, AlbumTool.class), 0, 0);
		Intent crop = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(ScreenshotActivity.class.getName(), crop.getComponent().getClassName());
		assertEquals(photo, crop.getStringExtra("save_location"));

		// the user picks a picture of the gallery and keeps the part under the mask
		File gallery = new File(activity.getCacheDir(), "picked.png");
		Bitmap picture = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(gallery);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ScreenshotActivity screen = Robolectric.buildActivity(ScreenshotActivity.class, crop).setup().visible().get();
		Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
		Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(gallery)));
		draw(screen);
		screen.findViewById(ResourceUtil.getId(screen, "bottom_bt_one")).performClick();
		idle(200);
		assertNotEquals(before, new File(photo).length());
		Bitmap shown = (Bitmap) getField(album, "currentImage");
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
	}

	/** The selected text's pencil, then the first font of its strip (the server's 1301), downloaded on mobile data. */
	static void chooseFont(DIYEditorActivity activity, ContentEditor editor, AnimModule text) throws Exception {
		Typeface before = typeface(text);
		openAttributeTools(activity, editor);
		GridView fonts = find(editor.toolPanel.panel, HorizontalDoubleGridView.class).getGrid();
		for (int i = 0; i < 50 && fonts.getChildCount() == 0; i++) {
			idle(200); // the first page of fonts
			draw(activity);
		}
		assertEquals("1301", ((ScreenAssembly) fonts.getAdapter().getItem(0)).getId());
		fonts.performItemClick(fonts.getChildAt(0), 0, 0);
		idle(200);
		// on mobile data the app asks first
		Dialog ask = ShadowDialog.getLatestDialog();
		findText(ask.getWindow().getDecorView(), "下载").performClick();
		for (int i = 0; i < 50 && typeface(text) == before; i++) {
			idle(200); // download and copy
		}
	}

	/** The font strip lists the class "13" fonts of the server; the chosen one is downloaded and given to the text. */
	@Test
	public void choosesFontForText() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule text = selectText(editor);
		Typeface before = typeface(text);
		chooseFont(activity, editor, text);
		String path = (String) ((HashMap) text.newMap().get("fonts")).get("text_font_path");
		byte[] served = Files.readAllBytes(new File("stubs/server-data/components/1301/fonts.ttf").toPath());
		assertArrayEquals(served, Files.readAllBytes(new File(path).toPath()));
		assertNotSame(before, typeface(text));
	}

	/** The turn/size icon at the lower right corner and the cross at the upper left of the selected text. */
	@Test
	public void resizesRotatesAndDeletesModule() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule text = selectText(editor);
		View tools = editor.toolPanel.getView();
		draw(activity);

		// the corner icon dragged outwards along the diagonal makes the module bigger
		float width = text.getBounds().width();
		drag(tools, icon(editor, FlipTool.class), 12, 12, 40, 40);
		assertTrue(text.getBounds().width() > width + 20);
		draw(activity); // the touch area and the icons follow the new size
		assertEquals(text.getBounds().right + 40, icon(editor, FlipTool.class).x, 2);

		// dragged downwards it turns the module about its centre
		drag(tools, icon(editor, FlipTool.class), 0, 20, -30, 80);
		assertNotEquals(0, text.getDefaultAngle());
		draw(activity); // the tool layer draws the turned module and its icons

		// the cross deletes it: gone from the theme and from the tool layer
		PointF cross = icon(editor, DeleteImageManager.class);
		drag(tools, cross, 0, 0);
		assertNull(editor.toolPanel.module);
		assertFalse(editor.animController.getModules().contains(text));
		assertFalse(editor.moduleData.containsKey(text));
		assertEquals(2, editor.animController.getModules().size());
	}

	/** The touch area is the module grown by 40 px on every side, as the tool layer draws it. */
	@Test
	public void dragsModuleFromAboveAndLeftOfIt() throws Exception {
		openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule text = selectText(editor);
		RectF b = new RectF(text.getBounds());
		drag(editor.toolPanel.getView(), new PointF(b.left - 30, b.top - 30), 10, 10, 20, 30);
		assertSame(text, editor.toolPanel.module);
		assertEquals(b.left + 20, text.getBounds().left, 2);
		assertEquals(b.top + 30, text.getBounds().top, 2);
	}

	/** The background's category has tag "0": a tap on it selects nothing, and it stays the bottom module. */
	@Test
	public void backgroundCanNotBeSelected() throws Exception {
		openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule bg = (AnimModule) editor.animController.getModules().get(0);
		touch(editor.previewView, MotionEvent.ACTION_DOWN, 20, 20);
		touch(editor.previewView, MotionEvent.ACTION_UP, 20, 20);
		idle(200);
		assertNull(editor.toolPanel.module);
		assertSame(bg, editor.animController.getModules().get(0));
	}
}
