package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.io.File;

import org.junit.Test;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.toolview.DiyResourceAdapter;
import com.fentalix.screensaver.view.content.custom.toolview.EditTagViews;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

public class AppliesComponentFromCatalogueTest extends DiyEditorTestBase {

	/** Taps the catalogue's background component 203 (served by the stand-in): it replaces the background. */
	@Test
	public void appliesComponentFromCatalogue() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		EditTagViews catalogue = (EditTagViews) getField(editor.assemblyEditor, "tagViews");
		Object old = editor.animController.getModules().get(0);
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
		AnimModule bg = (AnimModule) editor.animController.getModules().get(0); // in the old one's place
		assertNotSame(old, bg);
		assertEquals(3, editor.animController.getModules().size());
		assertTrue(new java.io.File(PathUtils.getDiyDir(activity), "bg_203/bg.png").exists());
		assertEquals("1", ((com.fentalix.screensaver.view.content.custom.model.ResourceFilter) editor.moduleData.get(bg)).getTitle());
	}
}
