package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.toolview.DiyResourceAdapter;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;

import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.screensaver.view.content.activity.DiyResActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;

import server.ContentServer;
import server.TestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DIYEditorActivityTest {

	static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = TestServer.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	static void idle(int ms) throws InterruptedException {
		for (int i = 0; i < ms / 50; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(25);
		}
	}

	/** The DIY button of My DIY themes starts the editor; the new theme's modules come up in the preview. */
	DIYEditorActivity openNew() throws Exception {
		DiyResActivity res = Robolectric.buildActivity(DiyResActivity.class).setup().get();
		idle(500);
		res.onClick((View) getField(res, "diyButton"));
		Intent next = Shadows.shadowOf(res).getNextStartedActivity();
		DIYEditorActivity editor = Robolectric.buildActivity(DIYEditorActivity.class, next).setup().visible().get();
		idle(3000);
		return editor;
	}

	/** A field of the code that the user reaches through the screen (views and lists the screen shows). */
	static Object getField(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void touch(View v, int action, float x, float y) {
		MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
	}

	/** Taps the text module on the preview: it is selected and drawn on the tool layer. */
	static AnimModule selectText(ContentEditor editor) throws Exception {
		AnimModule text = (AnimModule) editor.animController.getModules().get(1);
		RectF b = text.getBounds();
		touch(editor.previewView, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(editor.previewView, MotionEvent.ACTION_UP, b.centerX(), b.centerY());
		idle(200);
		assertSame(text, editor.toolPanel.module);
		return text;
	}

	@Test
	public void movesModuleAndChangesTextColour() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule text = selectText(editor);
		RectF b = new RectF(text.getBounds());
		View tools = editor.toolPanel.getView();
		touch(tools, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(tools, MotionEvent.ACTION_MOVE, b.centerX() + 20, b.centerY() + 30);
		touch(tools, MotionEvent.ACTION_UP, b.centerX() + 20, b.centerY() + 30);
		assertEquals(b.left + 20, text.getBounds().left, 2);
		assertEquals(b.top + 30, text.getBounds().top, 2);

		// the pencil icon opens the attribute tools; the colour bar sets the text colour
		draw(activity);
		BaseToolOverlay pencil = null;
		for (Object item : editor.toolPanel.items) {
			if (item instanceof AttributesTool) {
				pencil = (AttributesTool) item;
			}
		}
		java.lang.reflect.Field f = BaseToolOverlay.class.getDeclaredField("bounds");
		f.setAccessible(true);
		RectF icon = (RectF) f.get(pencil);
		touch(tools, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
		touch(tools, MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
		idle(200);
		draw(activity);
		ColorChoiceView bar = find(editor.toolPanel.panel, ColorChoiceView.class);
		View colours = bar.findViewById(ResourceUtil.getId(activity, "color_bar_color_layout"));
		int[] at = new int[2];
		colours.getLocationOnScreen(at);
		touch(colours, MotionEvent.ACTION_DOWN, 2, colours.getHeight() / 2);
		touch(colours, MotionEvent.ACTION_UP, 2, colours.getHeight() / 2);
		assertFalse("#ffffff".equalsIgnoreCase((String) ((java.util.HashMap) text.newMap().get("color")).get("color")));
	}

	/** Taps the catalogue's background component 203 (served by the stand-in): it replaces the background. */
	@Test
	public void appliesComponentFromCatalogue() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		EditTagViews catalogue = (EditTagViews) getField(editor.assemblyEditor, "tagViews");
		draw(activity);
		GridView strip = ((HorizontalDoubleGridView) getField(catalogue, "assemblyScroller")).getGrid();
		DiyResourceAdapter adapter = (DiyResourceAdapter) strip.getAdapter();
		int index = -1;
		for (int i = 0; i < adapter.getDataCount(); i++) {
			if ("203".equals(((ScreenAssembly) adapter.getItem(i)).getId())) {
				index = i + 1; // the first tile imports a local picture
			}
		}
		assertTrue(index > 0);
		int quarter = (Integer) getField(catalogue, "viewWidth") / 4;
		View row = strip.getChildAt(index / 4);
		int[] rowAt = new int[2];
		int[] panelAt = new int[2];
		row.getLocationInWindow(rowAt);
		catalogue.getLocationInWindow(panelAt);
		float x = quarter * (index % 4) + quarter / 2;
		float y = rowAt[1] - panelAt[1] + row.getHeight() / 2;
		touch(catalogue, MotionEvent.ACTION_DOWN, x, y);
		touch(catalogue, MotionEvent.ACTION_UP, x, y);
		strip.performItemClick(row, index / 4, index / 4); // the tap GridView reports
		idle(3000);
		AnimModule bg = editor.toolPanel.module; // the new background comes up selected
		assertEquals(2, editor.animController.getModules().size());
		assertTrue(new java.io.File(PathUtils.getDiyDir(activity), "bg_203/bg.png").exists());
		assertEquals("1", ((com.fentalix.screensaver.view.content.custom.model.ResourceFilter) editor.moduleData.get(bg)).getTitle());
	}

	static <T> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void opensNewTheme() throws Exception {
		openNew();
		ContentEditor editor = ContentEditor.getInstance();
		assertNotNull(editor);
		assertEquals(3, editor.animController.getModules().size());
		assertEquals(3, editor.moduleData.size());
		assertNull(editor.waitDialog);
	}
}
