package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import com.fentalix.screensaver.view.content.custom.activity.DIYEditorActivity;
import com.fentalix.screensaver.view.content.custom.toolview.AttributesTool;
import com.fentalix.screensaver.view.content.custom.toolview.BaseToolOverlay;
import com.fentalix.screensaver.view.content.userdefind.view.ColorChoiceView;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

public class MovesModuleAndChangesTextColourTest extends DiyEditorTestBase {

	@Test
	public void movesModuleAndChangesTextColour() throws Exception {
		DIYEditorActivity activity = openNew();
		ContentEditor editor = ContentEditor.getInstance();
		AnimModule text = selectText(editor);
		RectF b = new RectF(text.getBounds());
		View tools = editor.toolPanel.getView();
		touch(tools, MotionEvent.ACTION_DOWN, b.centerX(), b.centerY());
		touch(tools, MotionEvent.ACTION_MOVE, b.centerX() + 20, b.centerY() + 30);
		touch(tools, MotionEvent.ACTION_UP, b.centerX() + 20, b.centerY() + 30);
		assertEquals(b.left + 20, text.getBounds().left, 2);
		assertEquals(b.top + 30, text.getBounds().top, 2);

		// the pencil icon opens the attribute tools; the colour bar sets the text colour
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
		touch(tools, MotionEvent.ACTION_DOWN, icon.centerX(), icon.centerY());
		touch(tools, MotionEvent.ACTION_UP, icon.centerX(), icon.centerY());
		idle(200);
		draw(activity);
		ColorChoiceView bar = find(editor.toolPanel.panel, ColorChoiceView.class);
		View colours = bar.findViewById(ResourceUtil.getId(activity, "color_bar_color_layout"));
		touch(colours, MotionEvent.ACTION_DOWN, 2, colours.getHeight() / 2);
		touch(colours, MotionEvent.ACTION_UP, 2, colours.getHeight() / 2);
		assertFalse("#ffffff".equalsIgnoreCase((String) ((java.util.HashMap) text.newMap().get("color")).get("color")));
	}
}
