package com.fentalix.screensaver.view.content.activity.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSSText;
import com.fentalix.tool.ResourceUtil;

import server.ServerTest;

/** The text part of a theme (阿狸: served part 7001, its text_edit in modules.xml), edited from its detail's Edit. */
public class EditTextPartTest extends ServerTest {

	/** The text of the row of the hub's list at position, in the view of the given id. */
	static String row(ListView parts, int position, String id) {
		View row = parts.getAdapter().getView(position, null, parts);
		return ((TextView) row.findViewById(ResourceUtil.getViewId(parts.getContext(), id))).getText().toString();
	}

	/** The theme's modules.xml, in the folder theme. */
	static String modules(File theme) throws Exception {
		return new String(Files.readAllBytes(new File(theme, "modules.xml").toPath()), "UTF-8");
	}

	/**
	 * The hub lists the text part by its name with its text; the text page's 保存 puts the edited text in the saved
	 * theme and, the theme being in use, in the re-applied lock screen.
	 */
	@Test
	public void hubListsTheTextPartByNameAndTheTextPageSavesIt() throws Exception {
		EditActivity edit = EditPartsTest.edit("阿狸");
		ListView parts = (ListView) edit.findViewById(ResourceUtil.getViewId(edit, "edit_main_trait_list"));
		assertEquals("问候语", row(parts, 0, "edit_all_item_name"));
		assertEquals("阿狸陪你", row(parts, 0, "edit_all_item_text"));

		EditPartsTest.openPart(edit, "edit_main_trait_list", "7");
		EditSSText text = EditPartsTest.next(edit, EditSSText.class);
		EditPartsTest.click(text, "userdefind_text_preview");
		((EditText) text.findViewById(ResourceUtil.getViewId(text, "userdefind_edit_text_normal"))).setText("早上好阿狸");
		EditPartsTest.click(text, "userdefind_edit_save");
		EditPartsTest.click(text, "bottom_right");
		assertTrue(text.isFinishing());
		assertEquals("早上好阿狸", row(parts, 0, "edit_all_item_text"));

		File saved = Files.createTempDirectory("saved").toFile();
		ConvertUtils.unzip(ContentManager.getInstance(edit).getResourceById("1004").getResourcePath(), saved.getPath(), null);
		assertTrue(modules(saved), modules(saved).contains("text=\"早上好阿狸\""));
		File applied = new File(PathUtils.getRouteDir(edit));
		assertTrue(modules(applied), modules(applied).contains("text=\"早上好阿狸\""));
	}
}
