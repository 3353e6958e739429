package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.activity.edit.EditLockActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

/** The key skin editors of the nine-grid and number unlocks, from the unlock module's pencil in the DIY editor. */
public class KeySkinEditorsTest extends DiyEditorTestBase {

	/**
	 * The DIY button on a theme of My DIY themes (here a served theme's zip, with the component relations the editor
	 * keeps beside its saved themes): the editor opens on it.
	 */
	DIYEditorActivity openTheme(String id) throws Exception {
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), id);
		dir.mkdirs();
		Files.write(new File(dir, "id_connection.xml").toPath(), ("<RelationshipID><ConnectionItem "
				+ "value_in_web=\"bg\" /><ConnectionItem value_in_web=\"text\" /><ConnectionItem "
				+ "value_in_web=\"password\" /></RelationshipID>").getBytes("utf-8"));
		File zip = new File(dir, id + ".zip");
		InputStream in = new URL(System.getProperty("screensaver.server") + "/file/lock/" + id + ".zip").openStream();
		OutputStream out = new FileOutputStream(zip);
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
		in.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYEditorActivity.class);
		intent.putExtra("diy_load_ss_id", id);
		intent.putExtra("diy_load_path", zip.getPath());
		editorController = Robolectric.buildActivity(DIYEditorActivity.class, intent).setup().visible();
		idle(3000);
		return editorController.get();
	}

	/** Taps the unlock module (the last one), then its pencil: the key skin editor the pencil starts, shown. */
	static EditLockActivity openLockEditor(DIYEditorActivity activity, ContentEditor editor) throws Exception {
		List modules = editor.animController.getModules();
		RectF b = ((AnimModule) modules.get(modules.size() - 1)).getBounds();
		touch(editor.previewView, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(editor.previewView, MotionEvent.ACTION_UP, b.centerX(), b.centerY());
		idle(200);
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
		View tools = editor.toolPanel.getView();
		touch(tools, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
		touch(tools, MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
		idle(200);
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(EditLockActivity.class.getName(), next.getComponent().getClassName());
		EditLockActivity lockEditor = Robolectric.buildActivity(EditLockActivity.class, next).setup().visible().get();
		idle(500);
		draw(lockEditor);
		return lockEditor;
	}

	/** The crop screen the key tap started writes its picture and announces it, as ScreenshotActivity does. */
	static void cropKey(EditLockActivity lockEditor, int colour) throws Exception {
		Intent crop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScreenshotActivity.class.getName(), crop.getComponent().getClassName());
		Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(colour);
		FileOutputStream out = new FileOutputStream(crop.getStringExtra("save_location"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		lockEditor.sendBroadcast(new Intent("com.fentalix.screensaver.view.content.userdefind.screenshot.finished")
				.putExtra("number", crop.getStringExtra("number")));
		idle(200);
	}

	static int centre(String png) {
		Bitmap bitmap = BitmapFactory.decodeFile(png);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	static JSONObject cfg(File display) throws Exception {
		return new JSONObject(new String(Files.readAllBytes(new File(display, "cfg.json").toPath()), "utf-8"));
	}

	/**
	 * Nine-grid keys: a tap on a normal key crops a picture for it, the colour bar sets the track; 完成 writes the
	 * display key images and cfg.json, and the nine-grid in the preview shows the picture.
	 */
	@Test
	public void editsNineGridKeySkin() throws Exception {
		DIYEditorActivity activity = openTheme("1005");
		ContentEditor editor = ContentEditor.getInstance();
		EditLockActivity lockEditor = openLockEditor(activity, editor);
		assertEquals("nine", lockEditor.getIntent().getStringExtra("edit_type"));
		ViewGroup keyboard = (ViewGroup) lockEditor.findViewById(ResourceUtil.getId(lockEditor, "keyboard"));
		((ViewGroup) keyboard.getChildAt(1)).getChildAt(1).performClick(); // the middle key has the normal look
		cropKey(lockEditor, Color.RED);
		View track = lockEditor.findViewById(ResourceUtil.getId(lockEditor, "track_color_pick"));
		View colours = track.findViewById(ResourceUtil.getId(lockEditor, "color_bar_color_layout"));
		touch(colours, MotionEvent.ACTION_DOWN, 2, colours.getHeight() / 2);
		touch(colours, MotionEvent.ACTION_UP, 2, colours.getHeight() / 2);
		idle(200);
		lockEditor.findViewById(ResourceUtil.getId(lockEditor, "edit_ok")).performClick();
		idle(500);
		assertTrue(lockEditor.isFinishing());
		File display = new File(PathUtils.getDiyDir(activity), "nine_drawable/drawable_diy/display");
		assertEquals(Color.RED, centre(new File(display, "nor.png").getPath()));
		assertEquals(0x88ff0000, cfg(display).getInt("nine_track_color"));
		// the nine-grid, still selected on the tool layer, shows the picture on its (normal) middle key
		AnimModule nine = editor.toolPanel.module;
		assertEquals("unlock_nine", nine.getTagName());
		View tools = editor.toolPanel.getView();
		Bitmap shown = Bitmap.createBitmap(tools.getWidth(), tools.getHeight(), Bitmap.Config.ARGB_8888);
		tools.draw(new Canvas(shown));
		assertEquals(Color.RED, shown.getPixel((int) nine.getBounds().centerX(), (int) nine.getBounds().centerY()));
	}

	/**
	 * Number keys: a tap on a key crops a picture (the code asks the crop screen for "more": every key takes it),
	 * the text layer sets a key's label; 完成 writes the display key images and cfg.json, and the number pad in the
	 * preview draws the new label.
	 */
	@Test
	public void editsNumberKeySkin() throws Exception {
		DIYEditorActivity activity = openTheme("1006");
		ContentEditor editor = ContentEditor.getInstance();
		EditLockActivity lockEditor = openLockEditor(activity, editor);
		assertEquals("number", lockEditor.getIntent().getStringExtra("edit_type"));
		ViewGroup layers = (ViewGroup) lockEditor.findViewById(ResourceUtil.getId(lockEditor, "content"));
		ViewGroup keyboard = (ViewGroup) layers.getChildAt(0).findViewById(ResourceUtil.getId(lockEditor, "keyboard"));
		((ViewGroup) keyboard.getChildAt(1)).getChildAt(1).performClick();
		cropKey(lockEditor, Color.RED);
		lockEditor.findViewById(ResourceUtil.getId(lockEditor, "edit_text")).performClick();
		idle(200);
		ViewGroup board = (ViewGroup) layers.getChildAt(1).findViewById(ResourceUtil.getId(lockEditor, "editboard"));
		((EditText) ((ViewGroup) board.getChildAt(0)).getChildAt(0)).setText("A");
		lockEditor.findViewById(ResourceUtil.getId(lockEditor, "edit_ok")).performClick();
		idle(500);
		assertTrue(lockEditor.isFinishing());
		File display = new File(PathUtils.getDiyDir(activity), "number_drawable/drawable_diy/display");
		assertEquals(Color.RED, centre(new File(display, "7_nor.png").getPath()));
		assertTrue(new File(display, "tip_nor.png").exists());
		assertEquals('A', cfg(display).getString("btn_text").charAt(0));
		final List<String> texts = new ArrayList<String>();
		View tools = editor.toolPanel.getView();
		tools.draw(new Canvas(Bitmap.createBitmap(tools.getWidth(), tools.getHeight(), Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		assertTrue(texts.toString(), texts.contains("A"));
	}
}
