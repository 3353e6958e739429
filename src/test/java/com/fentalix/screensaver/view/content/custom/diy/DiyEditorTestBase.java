package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.screensaver.view.content.activity.DiyResActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;

import server.ServerTest;

/**
 * The DIY editor as My DIY themes starts it, with the server stand-in; each job has its own class (the app keeps
 * its lists and downloads in singletons).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class DiyEditorTestBase extends ServerTest {

	ActivityController<DIYEditorActivity> editorController;

	/** The system destroys the finished (or left) editor, which releases ContentEditor. */
	@After
	public void closeEditor() {
		editorController.pause().stop().destroy();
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
		editorController = Robolectric.buildActivity(DIYEditorActivity.class, next).setup().visible();
		idle(3000);
		return editorController.get();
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

	static View findText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = findText(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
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
}
