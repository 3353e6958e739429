package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** The part editors, opened from the Edit of a downloaded theme's detail. */
public class EditPartsTest extends ServerTest {

	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	static void click(Activity activity, String id) throws InterruptedException {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
		run(3000);
	}

	/** The activity the given one started last, built and shown. */
	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().visible().get();
		run(3000);
		return activity;
	}

	/** The theme found by search for word, downloaded and applied as the lock screen, then its detail's Edit. */
	static EditActivity edit(String word) throws Exception {
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText(word);
		click(search, "search_image_go");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", word);
		intent.putExtra("load_resource_over", true);
		SPDetailActivity detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().visible().get();
		run(2000);
		click(detail, "sp_detail_main_button_download");
		click(detail, "sp_detail_main_button_apply_screen");
		click(detail, "sp_detail_image_edit");
		return next(detail, EditActivity.class);
	}

	/** The row of the part of classId in one of the editor's two lists, clicked. */
	static void openPart(EditActivity edit, String list, String classId) {
		ListView parts = (ListView) edit.findViewById(ResourceUtil.getViewId(edit, list));
		for (int i = 0; i < parts.getAdapter().getCount(); i++) {
			if (classId.equals(((ScreenAssembly) parts.getAdapter().getItem(i)).getClassId())) {
				parts.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no part " + classId);
	}

	/** A cell of a part list clicked, as its onItemClick passes it (the theme's own part first). */
	static void pick(EditResourceParentActivity parts, int column, int row) {
		parts.onAssemblyClicked(column, row,
				AssemblyManager.getInstance().getRecommendAssembly(parts.getScreenAssembly().getClassId()), 0);
	}

	/** The colour in the middle of an image file. */
	static int colour(File image) throws IOException {
		BufferedImage read = ImageIO.read(image);
		return read.getRGB(read.getWidth() / 2, read.getHeight() / 2);
	}

	/** The file the &lt;bg&gt; module of a theme folder's modules.xml draws (BgModule: folder/name). */
	static File background(File theme) throws Exception {
		String xml = new String(Files.readAllBytes(new File(theme, "modules.xml").toPath()), "UTF-8");
		Matcher bg = Pattern.compile("<bg [^>]*folder=\"([^\"]+)\"[^>]*name=\"([^\"]+)\"").matcher(xml);
		assertTrue(xml, bg.find());
		return new File(theme, bg.group(1) + "/" + bg.group(2));
	}

	/**
	 * One editing session, as the user goes through the parts of one theme (the tests of a class share the app's
	 * singletons, which keep the first test's folders): each part chosen, downloaded and confirmed is in the saved
	 * theme and, the theme being in use, in the re-applied lock screen.
	 */
	@Test
	public void partsChosenInThePartEditorsAreWhatTheAppliedThemeUses() throws Exception {
		EditActivity edit = edit("蓝色天空");
		File applied = new File(PathUtils.getRouteDir(edit));
		File saved = Files.createTempDirectory("saved").toFile();

		// background: cells are own picture, the theme's own background, then the served ones 201, 202 ...
		openPart(edit, "edit_main_trait_list", "1");
		EditBgActivity bgs = next(edit, EditBgActivity.class);
		pick(bgs, 1, 1);
		EditBgChooseActivity bg = next(bgs, EditBgChooseActivity.class);
		assertEquals("202", bg.getScreenAssembly().getId());
		click(bg, "edit_id_bg_success_layout");
		int chosen = colour(new File(bg.getScreenAssembly().getResourcePath()));
		assertEquals(Color.parseColor("#1b2440"), chosen);
		ConvertUtils.unzip(ContentManager.getInstance(edit).getResourceById("1001").getResourcePath(), saved.getPath(), null);
		assertEquals(chosen, colour(background(saved)));
		assertEquals(chosen, colour(background(applied)));

		// unlock sound: the lock screen's unlock plays unlock.mp3 of the applied theme (UnlockGroup)
		openPart(edit, "edit_main_trait_list", "5");
		EditVoiceActivity voices = next(edit, EditVoiceActivity.class);
		pick(voices, 0, 0);
		// the host's player takes any file for a 10 s sound: the chosen sound is played for a preview
		ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
			@Override
			public ShadowMediaPlayer.MediaInfo get(DataSource source) {
				return new ShadowMediaPlayer.MediaInfo(10000, 0);
			}
		});
		EditVoiceChooseActivity voice = next(voices, EditVoiceChooseActivity.class);
		assertEquals("5001", voice.getScreenAssembly().getId());
		for (int i = 0; i < 50 && !voice.voicePlayer.isRunning(); i++) {
			run(100); // the download and the player's start
		}
		assertTrue(voice.voicePlayer.isRunning());
		click(voice, "edit_id_bg_success_layout");
		byte[] sound = Files.readAllBytes(new File(voice.getScreenAssembly().getResourcePath()).toPath());
		assertArrayEquals(sound, Files.readAllBytes(new File(applied, "unlock.mp3").toPath()));
		// the background chosen before stays
		assertEquals(chosen, colour(background(applied)));

		// password skin, for a user with a pattern password: the lock screen's keypads read the skin folder
		SettingsStore.getInstance(edit).putGroup("lock_password_group", "lock_password_nine");
		openPart(edit, "edit_main_common_list", "4");
		EditSkinActivity skins = next(edit, EditSkinActivity.class);
		pick(skins, 1, 0);
		EditSkinChooseActivity skin = next(skins, EditSkinChooseActivity.class);
		assertEquals("301", skin.getScreenAssembly().getId());
		assertEquals(View.VISIBLE, skin.findViewById(ResourceUtil.getViewId(skin, "edit_id_bg_success_layout")).getVisibility());
		click(skin, "edit_id_bg_success_layout");
		File skinDir = new File(PathUtils.getPasswordSkinDir(edit));
		assertArrayEquals(Files.readAllBytes(new File("stubs/server-data/components/301/theme.xml").toPath()),
				Files.readAllBytes(new File(skinDir, "theme.xml").toPath()));
		assertTrue(new File(skinDir, "nine/normal.png").isFile());

		// own picture as the header: the gallery, then the crop app, answer the editor's requests
		openPart(edit, "edit_main_trait_list", "2");
		ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		BufferedImage picture = new BufferedImage(480, 800, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = picture.createGraphics();
		g.setColor(new java.awt.Color(0xf4a6c1));
		g.fillRect(0, 0, 480, 800);
		ImageIO.write(picture, "png", new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
		EditHeaderChooseActivity header = next(edit, EditHeaderChooseActivity.class);
		click(header, "edit_id_bg_success_layout");
		assertEquals(Color.parseColor("#f4a6c1"), colour(background(applied)));
	}
}
