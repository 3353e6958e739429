package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.DetailBroadCast;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.PasswordTypeActivity;
import com.fentalix.screensaver.view.content.activity.SPDetailActivity;
import com.fentalix.screensaver.view.content.activity.SearchResourceActivity;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWColorAndText;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSudokuBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSudokuLineColorAndText;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/**
 * The password skin of a theme in use with no password yet, from its detail's Edit: the password type, then a
 * served skin previewed and applied, or an own skin made from an outline on the skin pages.
 */
public class PasswordSkinEditorsTest extends ServerTest {

	static void click(Activity activity, String id) throws InterruptedException {
		activity.findViewById(ResourceUtil.getViewId(activity, id)).performClick();
		EditPartsTest.run(2000);
	}

	static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = show(Robolectric.buildActivity(type, intent));
		EditPartsTest.run(2000);
		return activity;
	}

	/** the screens shown in a test; the user leaves them at its end (the Edit hub clears the editor's state) */
	static List<ActivityController<?>> shown = new ArrayList<ActivityController<?>>();

	static <T extends Activity> T show(ActivityController<T> controller) {
		shown.add(controller);
		return controller.setup().visible().get();
	}

	@After
	public void leave() {
		for (int i = shown.size() - 1; i >= 0; i--) {
			shown.get(i).pause().stop().destroy();
		}
		shown.clear();
	}

	/**
	 * Theme 1001 found by search, downloaded and applied, its detail's Edit, the password skin part, the pattern
	 * type (the theme has no password): the skin list.
	 */
	static EditSkinActivity skins(boolean pattern) throws Exception {
		SearchResourceActivity search = show(Robolectric.buildActivity(SearchResourceActivity.class));
		EditPartsTest.run(1000);
		((EditText) search.findViewById(ResourceUtil.getViewId(search, "search_edit_word"))).setText("蓝色天空");
		click(search, "search_image_go");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailBroadCast.class);
		intent.putExtra("comResourcePosition", 0);
		intent.putExtra("comResourceType", "-11");
		intent.putExtra("searchValues", "蓝色天空");
		intent.putExtra("load_resource_over", true);
		SPDetailActivity detail = show(Robolectric.buildActivity(DetailBroadCast.class, intent));
		EditPartsTest.run(2000);
		click(detail, "sp_detail_main_button_download");
		click(detail, "sp_detail_main_button_apply_screen");
		click(detail, "sp_detail_image_edit");
		EditActivity edit = next(detail, EditActivity.class);
		ListView parts = (ListView) edit.findViewById(ResourceUtil.getViewId(edit, "edit_main_common_list"));
		for (int i = 0; i < parts.getAdapter().getCount(); i++) {
			if ("4".equals(((ScreenAssembly) parts.getAdapter().getItem(i)).getClassId())) {
				parts.performItemClick(null, i, i);
			}
		}
		PasswordTypeActivity type = next(edit, PasswordTypeActivity.class);
		ViewGroup buttons = (ViewGroup) ((ViewGroup) type.findViewById(android.R.id.content)).getChildAt(0);
		buttons.getChildAt(pattern ? 1 : 2).performClick();
		return next(type, EditSkinActivity.class);
	}

	/** The first cell of the skin list ("own skin"): the outlines; the first outline, served as 601, chosen. */
	static <T extends Activity> T outline(EditSkinActivity skins, Class<T> keyPage) throws Exception {
		skins.onAssemblyClicked(0, 0, AssemblyManager.getInstance().getRecommendAssembly("4"), 0);
		EditOutlineActivity outlines = next(skins, EditOutlineActivity.class);
		ScreenAssembly first = (ScreenAssembly) outlines.adapter.getItem(0);
		assertEquals("601", first.getId());
		outlines.listView.performItemClick(outlines.listView.getChildAt(0), 0, 0);
		EditPartsTest.run(2000);
		return next(outlines, keyPage);
	}

	static void tapColourBar(Activity page, String id) {
		View colours = page.findViewById(ResourceUtil.getViewId(page, id))
				.findViewById(ResourceUtil.getId(page, "color_bar_color_layout"));
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 2, colours.getHeight() / 2, 0);
			colours.dispatchTouchEvent(e);
			e.recycle();
		}
	}

	/** The password screen the page started for its result comes back set; the page goes back to the Edit hub. */
	static void passwordSet(Activity page) throws InterruptedException {
		Intent set = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).receiveResult(set, Activity.RESULT_OK, null);
		EditPartsTest.run(2000);
		assertEquals(EditActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	static String appliedSkin(Activity activity) throws Exception {
		return new String(Files.readAllBytes(new File(PathUtils.getPasswordSkinDir(activity), "theme.xml").toPath()),
				"utf-8");
	}

	/** A served skin: downloaded, unpacked and shown as a keypad; after the pattern is set it is the one in use. */
	@Test
	public void previewsServedSkinAndAppliesItAfterThePatternIsSet() throws Exception {
		EditSkinActivity skins = skins(true);
		// cells: own skin, the theme's skin, then the served skins (301)
		skins.onAssemblyClicked(2, 0, AssemblyManager.getInstance().getRecommendAssembly("4"), 0);
		EditSkinPreviewActivity preview = next(skins, EditSkinPreviewActivity.class);
		assertEquals(View.VISIBLE, preview.passwordLayout.getVisibility());
		assertEquals(1, preview.passwordLayout.getChildCount());
		click(preview, "edit_skin_preview_btmlayout");
		passwordSet(preview);
		String served = new String(Files.readAllBytes(new File("stubs/server-data/components/301/theme.xml").toPath()),
				"utf-8");
		assertEquals(served, appliedSkin(preview));
		assertTrue(new File(PathUtils.getPasswordSkinDir(preview), "nine/normal.png").exists());
	}

	/**
	 * An own nine-grid skin: an outline, the key backgrounds page, the track colour on the text and colour page;
	 * after the pattern is set the skin made of them is the one in use.
	 */
	@Test
	public void makesNineGridSkinFromAnOutline() throws Exception {
		EditSudokuBtnBg keys = outline(skins(true), EditSudokuBtnBg.class);
		click(keys, "bottom_right");
		EditSudokuLineColorAndText lines = next(keys, EditSudokuLineColorAndText.class);
		tapColourBar(lines, "line_color_text_color_choice_line");
		click(lines, "bottom_right");
		passwordSet(lines);
		String skin = appliedSkin(lines);
		assertTrue(skin, skin.contains("<nine support=\"true\"><outline normal=\"0_btn_normal_fg.png\""));
		assertTrue(skin, skin.contains("<line normal_color=\"" + 0x88ff0000 + "\""));
	}

	/** An own number skin: an outline, the keys page, a tip text; after the number password is set it is in use. */
	@Test
	public void makesNumberSkinFromAnOutline() throws Exception {
		EditPWBtnBg keys = outline(skins(false), EditPWBtnBg.class);
		click(keys, "bottom_right");
		EditPWColorAndText texts = next(keys, EditPWColorAndText.class);
		texts.findViewById(ResourceUtil.getViewId(texts, "layout_body_head")).performClick();
		((EditText) texts.findViewById(ResourceUtil.getViewId(texts, "userdefind_edit_text_normal"))).setText("你好");
		click(texts, "userdefind_edit_save");
		click(texts, "bottom_right");
		passwordSet(texts);
		String skin = appliedSkin(texts);
		assertTrue(skin, skin.contains("<number support=\"true\">"));
		assertTrue(skin, skin.contains("normal=\"你好\""));
	}
}
