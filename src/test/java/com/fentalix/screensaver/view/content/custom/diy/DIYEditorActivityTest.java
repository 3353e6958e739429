package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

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
		res.onClick(getField(res, "diyButton"));
		Intent next = Shadows.shadowOf(res).getNextStartedActivity();
		DIYEditorActivity editor = Robolectric.buildActivity(DIYEditorActivity.class, next).setup().visible().get();
		idle(3000);
		return editor;
	}

	static View getField(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (View) f.get(o);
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
