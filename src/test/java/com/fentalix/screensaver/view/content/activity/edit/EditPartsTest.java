package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.tool.ResourceUtil;

import server.ContentServer;

/** The part editors, opened from the Edit of a downloaded theme's detail. */
@RunWith(RobolectricTestRunner.class)
public class EditPartsTest {
	static ContentServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = ContentServer.start(new File("stubs/server-data"),
				URI.create(System.getProperty("screensaver.server")).getPort());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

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

	static List<String> entries(String zip) throws Exception {
		List<String> names = new ArrayList<String>();
		ZipFile file = new ZipFile(zip);
		for (ZipEntry e : Collections.list(file.entries())) {
			names.add(e.getName());
		}
		file.close();
		return names;
	}

	@Test
	public void backgroundChosenInThePartEditorLandsInTheThemeZip() throws Exception {
		// the detail of 1001, found by search and downloaded
		SearchResourceActivity search = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText("蓝色天空");
		click(search, "search_image_go");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", "蓝色天空");
		intent.putExtra("load_resource_over", true);
		SPDetailActivity detail = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().visible().get();
		run(2000);
		click(detail, "sp_detail_main_button_download");
		CommonResource theme = ContentManager.getInstance(detail).getResourceById("1001");
		// Edit → the background part → its first server background → download → confirm
		click(detail, "sp_detail_image_edit");
		EditActivity edit = next(detail, EditActivity.class);
		ListView traits = (ListView) edit.findViewById(ResourceUtil.getViewId(edit, "edit_main_trait_list"));
		int bg = -1;
		for (int i = 0; i < traits.getAdapter().getCount(); i++) {
			if ("1".equals(((ScreenAssembly) traits.getAdapter().getItem(i)).getClassId())) {
				bg = i;
			}
		}
		traits.performItemClick(null, bg, bg);
		EditBgActivity parts = next(edit, EditBgActivity.class);
		parts.onAssemblyClicked(1, 0, null, 0);
		EditBgChooseActivity choose = next(parts, EditBgChooseActivity.class);
		assertEquals("201", choose.getScreenAssembly().getId());
		click(choose, "edit_id_bg_success_layout");
		run(3000);
		// the saved theme keeps its own files and holds the chosen background
		String part = "bg/" + new File(choose.getScreenAssembly().getResourcePath()).getName();
		List<String> saved = entries(theme.getResourcePath());
		assertTrue(saved.toString(), saved.contains(part) && saved.contains("modules.xml"));
	}
}
