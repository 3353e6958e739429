package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.activity.DIYVoiceChoiceActivity;
import com.fentalix.screensaver.view.content.custom.local.ChoseLocalBgModuleActivity;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;
import com.fentalix.screensaver.view.content.custom.toolview.MusicTool;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.anim.modules.EditTextModule;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

/**
 * The editor's local content: a picture from the gallery as background, the text template, the unlock sound; and
 * the crop screen. The gallery and crop apps are host apps: the test answers their Intents with real image files.
 */
public class LocalPictureAndSoundTest extends DiyEditorTestBase {

	/** a picture of one colour, as the gallery or crop app leaves it */
	static File picture(String path, int width, int height, int colour) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(colour);
		File file = new File(path);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}

	/** Taps the first tile of the catalogue strip (the selected category's local import). */
	static void tapLocalTile(ContentEditor editor) throws Exception {
		EditTagViews catalogue = (EditTagViews) getField(editor.assemblyEditor, "tagViews");
		GridView strip = ((HorizontalDoubleGridView) getField(catalogue, "assemblyScroller")).getGrid();
		View row = strip.getChildAt(0);
		int[] rowAt = new int[2];
		int[] panelAt = new int[2];
		row.getLocationInWindow(rowAt);
		catalogue.getLocationInWindow(panelAt);
		float x = (Integer) getField(catalogue, "viewWidth") / 8;
		float y = rowAt[1] - panelAt[1] + row.getHeight() / 2;
		touch(catalogue, MotionEvent.ACTION_DOWN, x, y);
		touch(catalogue, MotionEvent.ACTION_UP, x, y);
		idle(300); // the grid reports the tap from the looper
	}

	/** 背景 → the local tile → gallery pick → crop: the cut picture becomes the theme's background. */
	@Test
	public void setsLocalPictureAsBackground() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		draw(activity);
		tapLocalTile(editor);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChoseLocalBgModuleActivity.class.getName(), started.getComponent().getClassName());
		ChoseLocalBgModuleActivity chooser = Robolectric.buildActivity(ChoseLocalBgModuleActivity.class, started)
				.setup().get();
		ShadowActivity host = shadowOf(chooser);

		Intent pick = host.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = picture(activity.getCacheDir() + "/DCIM/photo.png", 900, 1600, Color.GREEN);
		host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		Intent crop = host.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(Uri.fromFile(photo), crop.getData());
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		picture(out.getPath(), crop.getIntExtra("outputX", 0), crop.getIntExtra("outputY", 0), Color.MAGENTA);
		host.receiveResult(crop, Activity.RESULT_OK, new Intent());
		idle(2000);

		assertTrue(chooser.isFinishing());
		AnimModule bg = (AnimModule) editor.animController.getModules().get(0); // in the old one's place
		assertEquals("1", ((ResourceFilter) editor.moduleData.get(bg)).getTitle());
		assertEquals(3, editor.animController.getModules().size());
		assertTrue(new File(PathUtils.getDiyDir(activity), "bg_group/1.png").isFile());
		// the preview shows the cut picture (below the title, above the unlock slider)
		View root = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(screen));
		int[] at = new int[2];
		editor.previewView.getLocationInWindow(at);
		assertEquals(Color.MAGENTA, screen.getPixel(at[0] + (int) bg.getBounds().centerX(), at[1] + (int) bg.getBounds().centerY()));
	}

	/** With the text selected its category (文字) shows; its local tile inserts the text template. */
	@Test
	public void insertsTextTemplate() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule title = selectText(editor);
		idle(1000);
		draw(activity);
		tapLocalTile(editor);
		idle(700);

		AnimModule text = editor.toolPanel.module; // the template comes up selected
		assertTrue(text instanceof EditTextModule);
		assertEquals("点击编辑文字", ((HashMap) text.newMap().get("text")).get("text"));
		assertEquals("7", ((ResourceFilter) editor.moduleData.get(text)).getTitle());
		assertTrue(editor.animController.getModules().contains(title));
		assertEquals(3, editor.animController.getModules().size());
	}

	/**
	 * The unlock module's music icon opens the sound list (class "5" from the stand-in); a tapped sound is downloaded
	 * and named; 确定 makes it the theme's unlock.mp3.
	 */
	@Test
	public void picksUnlockSound() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule unlock = (AnimModule) editor.animController.getModules().get(2);
		RectF b = new RectF(unlock.getBounds());
		touch(editor.previewView, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(editor.previewView, MotionEvent.ACTION_UP, b.centerX(), b.centerY());
		idle(200);
		draw(activity);
		MusicTool music = null;
		for (Object item : editor.toolPanel.items) {
			if (item instanceof MusicTool) {
				music = (MusicTool) item;
			}
		}
		java.lang.reflect.Field f = BaseToolOverlay.class.getDeclaredField("bounds");
		f.setAccessible(true);
		RectF icon = (RectF) f.get(music);
		touch(editor.toolPanel.getView(), MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
		touch(editor.toolPanel.getView(), MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(DIYVoiceChoiceActivity.class.getName(), started.getComponent().getClassName());

		// the host's media player knows any sound file (a minute long)
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(60000, 0);
			}
		});
		DIYVoiceChoiceActivity voices = Robolectric.buildActivity(DIYVoiceChoiceActivity.class, started).setup()
				.visible().get();
		idle(1500);
		ListView list = (ListView) voices.findViewById(ResourceUtil.getId(voices, "diy_id_showvoice_listview"));
		View row = list.getChildAt(0); // 默认解锁铃音 | 叮咚
		assertEquals("叮咚", ((TextView) row.findViewById(ResourceUtil.getId(voices, "diy_voice_text_second"))).getText()
				.toString());
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() * 3 / 4, row.getHeight() / 2);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() * 3 / 4, row.getHeight() / 2);
		ImageView bar = (ImageView) voices.findViewById(ResourceUtil.getId(voices, "diy_id_showvoice_voicebar"));
		int playing = ResourceUtil.getDrawableId(voices, "edit_voice_musicbar_stop");
		for (int i = 0; i < 50 && (bar.getDrawable() == null || shadowOf(bar.getDrawable()).getCreatedFromResId() != playing); i++) {
			idle(100); // the download and the player's start
		}
		assertEquals("叮咚", ((TextView) voices.findViewById(ResourceUtil.getId(voices, "diy_id_showvoice_voicename")))
				.getText().toString());
		assertEquals(playing, shadowOf(bar.getDrawable()).getCreatedFromResId());

		voices.findViewById(ResourceUtil.getId(voices, "diy_voice_confirm")).performClick();
		assertTrue(voices.isFinishing());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/components/5001/unlock.mp3").toPath()),
				Files.readAllBytes(new File(PathUtils.getDiyDir(activity), "unlock.mp3").toPath()));
	}

	/**
	 * The crop screen as a key editor starts it (number "one", save_location): the picked picture, cut by the mask,
	 * lands in save_location, and the listeners' broadcast carries the number.
	 */
	@Test
	public void cropsPictureForKey() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final List<String> numbers = new ArrayList<String>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				numbers.add(intent.getStringExtra("number"));
			}
		}, new IntentFilter("com.fentalix.screensaver.view.content.userdefind.screenshot.finished"));
		File saved = new File(app.getFilesDir(), "diy2/nine/skin/nor.png");
		Intent intent = new Intent(app, ScreenshotActivity.class);
		intent.putExtra("number", "one");
		intent.putExtra("save_location", saved.getPath());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ScreenshotActivity crop = Robolectric.buildActivity(ScreenshotActivity.class, intent).setup().visible().get();
		ShadowActivity host = shadowOf(crop);
		Intent pick = host.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		File photo = picture(app.getCacheDir() + "/DCIM/key.png", 400, 400, Color.BLUE);
		host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		idle(100);
		draw(crop); // the screen shows the picture under the mask

		crop.findViewById(ResourceUtil.getId(crop, "bottom_bt_one")).performClick();
		idle(100);
		assertTrue(crop.isFinishing());
		assertEquals("截屏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("one"), numbers);
		Bitmap key = BitmapFactory.decodeFile(saved.getPath());
		assertEquals(Color.BLUE, key.getPixel(key.getWidth() / 2, key.getHeight() / 2));
	}

	/** The system destroys the finished (or left) editor; the crop screen's test has none. */
	@Override
	@After
	public void closeEditor() {
		if (editorController != null) {
			super.closeEditor();
		}
	}
}
