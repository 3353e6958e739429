package com.fentalix.screensaver.view.content.custom.diy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class OpensNewThemeTest extends DiyEditorTestBase {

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
