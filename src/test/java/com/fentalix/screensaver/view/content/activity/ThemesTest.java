package com.fentalix.screensaver.view.content.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.tool.ResourceUtil;

import server.ContentServer;

/** The catalogue screens against the server stand-in, started with the Intents the list screens build. */
@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
	static ContentServer server;
	static File data;

	/**
	 * The stand-in's data plus 17 more 动漫 themes, so that the category 101 has two pages (18 + 1), and a theme 3000
	 * whose package a test takes off the server.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		data = Files.createTempDirectory("server-data").toFile();
		copy(new File("stubs/server-data"), data);
		for (int i = 0; i <= 17; i++) {
			File dir = new File(data, "themes/" + (i == 0 ? 3000 : 2000 + i));
			dir.mkdirs();
			String p = (i == 0 ? "name=坏包\nclass=102\nkeywords=坏包" : "name=动漫" + i + "\nclass=101\nkeywords=动漫")
					+ "\nauthor=a\nlikes=1\ndate=2013-01-" + (10 + i) + "\ncolour=#808080\n";
			Files.write(new File(dir, "theme.properties").toPath(), p.getBytes("UTF-8"));
			Files.write(new File(dir, "modules.xml").toPath(), "<modules/>".getBytes("UTF-8"));
		}
		server = ContentServer.start(data, URI.create(System.getProperty("screensaver.server")).getPort());
	}

	static void copy(File from, File to) throws IOException {
		if (from.isDirectory()) {
			to.mkdirs();
			for (String name : from.list()) {
				copy(new File(from, name), new File(to, name));
			}
		} else {
			Files.copy(from.toPath(), to.toPath());
		}
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Lets the app's threads and main looper run for ms of the app's time. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 50) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			Thread.sleep(20);
		}
	}

	static List<String> ids(List list) {
		List<String> ids = new ArrayList<String>();
		for (Object r : list) {
			ids.add(((CommonResource) r).getResourceId());
		}
		return ids;
	}

	@Test
	public void categoryListsItsThemesPageByPage() throws Exception {
		// HomeActivity loads the category icons (group 0) before the user opens a category
		ContentManager.getInstance(RuntimeEnvironment.getApplication()).deleteResource("0");
		run(1000);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LSClassActivity.class);
		intent.putExtra("comResourceType", "101");
		intent.putExtra("comResourceName", "动漫");
		LSClassActivity activity = Robolectric.buildActivity(LSClassActivity.class, intent).setup().visible().get();
		run(3000);
		ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId(activity, "class_list_resource"));
		List shown = ContentManager.getInstance(activity).getDownloadedList("101");
		assertEquals(18, shown.size());
		assertEquals("1002", ids(shown).get(0));
		// the user scrolls to the end: the next page comes
		list.setSelection(list.getCount() - 1);
		run(200);
		activity.scrollHelper.onScrollStateChanged(list, 0);
		run(3000);
		assertEquals(19, shown.size());
		assertEquals("2001", ids(shown).get(18));
		assertEquals(7, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	static SearchResourceActivity search(String word) throws Exception {
		SearchResourceActivity activity = Robolectric.buildActivity(SearchResourceActivity.class).setup().visible().get();
		run(1000);
		((EditText) activity.findViewById(ResourceUtil.getViewId(activity, "search_edit_word"))).setText(word);
		activity.findViewById(ResourceUtil.getViewId(activity, "search_image_go")).performClick();
		run(3000);
		return activity;
	}

	@Test
	public void searchListsTheThemesThatCarryTheWord() throws Exception {
		SearchResourceActivity activity = search("可爱");
		assertEquals("[1002, 1004]", ids(ContentManager.getInstance(activity).getDownloadedList("-11")).toString());
		ListView list = (ListView) activity.findViewById(ResourceUtil.getViewId(activity, "search_list"));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void searchWithoutResultsShowsTheNoResultImage() throws Exception {
		SearchResourceActivity activity = search("没有这个词");
		assertEquals(View.GONE, activity.findViewById(ResourceUtil.getViewId(activity, "search_list")).getVisibility());
		assertEquals(View.VISIBLE,
				activity.findViewById(ResourceUtil.getViewId(activity, "search_image_no_result")).getVisibility());
	}

	@Test
	public void emptySearchAsksForAWord() throws Exception {
		SearchResourceActivity activity = search("");
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "search_no_input")),
				ShadowToast.getTextOfLatestToast());
	}

	/** The detail of the first theme found for word, as the search list opens it (DetailBroadCast). */
	static SPDetailActivity detail(String word) throws Exception {
		search(word);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", word);
		intent.putExtra("load_resource_over", true);
		SPDetailActivity activity = Robolectric.buildActivity(DetailBroadCast.class, intent).setup().visible().get();
		run(2000);
		return activity;
	}

	/** The themes the My themes grid (LSLocalActivity) shows. */
	static List<String> myThemes() throws InterruptedException {
		LSLocalActivity activity = Robolectric.buildActivity(LSLocalActivity.class).setup().visible().get();
		run(1000);
		GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId(activity, "pro_gd"));
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			ids.add(((CommonResource) grid.getAdapter().getItem(i)).getResourceId());
		}
		return ids;
	}

	static void click(Activity activity, String id) throws InterruptedException {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
		run(3000);
	}

	@Test
	public void detailDownloadsTheTheme() throws Exception {
		SPDetailActivity activity = detail("蓝色天空");
		CommonResource theme = activity.getCurrentResource();
		assertEquals("1001", theme.getResourceId());
		click(activity, "sp_detail_main_button_download");
		// the app's resource folder (in the data folder of the app's first start in this JVM)
		assertTrue(theme.getResourcePath(), theme.getResourcePath().endsWith("/.screensaver/download/compress/1001/1001.zip"));
		assertTrue(new File(theme.getResourcePath()).isFile());
		assertTrue(myThemes().contains("1001"));
	}

	@Test
	public void detailAppliesTheThemeAsTheLockScreen() throws Exception {
		SPDetailActivity activity = detail("樱花");
		click(activity, "sp_detail_main_button_download");
		click(activity, "sp_detail_main_button_apply_screen");
		run(2000);
		// the lock screen loads the route folder
		File route = new File(PathUtils.getRouteDir(activity));
		assertEquals(new String(Files.readAllBytes(new File("stubs/server-data/themes/1002/modules.xml").toPath()), "UTF-8"),
				new String(Files.readAllBytes(new File(route, "modules.xml").toPath()), "UTF-8"));
		assertTrue(new File(route, "bg/bg.png").isFile());
		assertEquals("1002", activity.getSharedPreferences("like_name", 0).getString("choose_id_screen", null));
	}

	/** The like count the stand-in lists for a theme found by word. */
	static String likes(String word) throws IOException {
		InputStream in = new URL(server.base() + "/GetSearchList.xml?key=" + URLEncoder.encode(word, "UTF-8")).openStream();
		String xml = new String(in.readAllBytes(), "UTF-8");
		in.close();
		return xml.replaceFirst("(?s).* like=\"(\\d+)\".*", "$1");
	}

	@Test
	public void detailLikesTheTheme() throws Exception {
		SPDetailActivity activity = detail("阿狸");
		assertEquals("1004", activity.getCurrentResource().getResourceId());
		String before = likes("阿狸");
		click(activity, "spdetail_message_layout_like");
		String after = String.valueOf(Integer.parseInt(before) + 1);
		assertEquals(after, likes("阿狸"));
		assertEquals(after, ((TextView) activity.findViewById(
				ResourceUtil.getViewId(activity, "spdetail_message_text_like_time"))).getText().toString());
	}

	@Test
	public void detailDeletesTheDownloadedTheme() throws Exception {
		SPDetailActivity activity = detail("阿狸");
		click(activity, "sp_detail_main_button_download");
		File zip = new File(activity.getCurrentResource().getResourcePath());
		assertTrue(zip.isFile());
		click(activity, "spdetail_message_image_delete");
		assertTrue(!zip.exists());
		assertTrue(!myThemes().contains("1004"));
	}

	@Test
	public void failedDownloadSaysSo() throws Exception {
		SPDetailActivity activity = detail("坏包");
		assertEquals("3000", activity.getCurrentResource().getResourceId());
		// the theme is gone from the server
		new File(data, "themes/3000/theme.properties").delete();
		click(activity, "sp_detail_main_button_download");
		assertEquals(activity.getString(ResourceUtil.getStringId(activity, "toast_net_preview_load_fail")),
				ShadowToast.getTextOfLatestToast());
		assertTrue(!new File(activity.getCurrentResource().getResourcePath()).exists());
	}

	@Test
	public void myThemesDeletesALongPressedTheme() throws Exception {
		SPDetailActivity detail = detail("动漫5");
		click(detail, "sp_detail_main_button_download");
		File zip = new File(detail.getCurrentResource().getResourcePath());
		LSLocalActivity activity = Robolectric.buildActivity(LSLocalActivity.class).setup().visible().get();
		run(1000);
		GridView grid = (GridView) activity.findViewById(ResourceUtil.getViewId(activity, "pro_gd"));
		int position = 0;
		while (!"2005".equals(((CommonResource) grid.getAdapter().getItem(position)).getResourceId())) {
			position++;
		}
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.getOnItemLongClickListener().onItemLongClick(grid, item, position, position);
		run(500);
		item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		ArrayList<View> delete = new ArrayList<View>();
		item.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
		delete.get(0).performClick();
		run(1000);
		assertTrue(!zip.exists());
		assertTrue(!myThemes().contains("2005"));
	}
}
