package com.fentalix.screensaver.controler.content.editor;

/**
 * 字体组件（classId 为 "13"），资源文件即 .ttf 字体文件
 */
public class ScreenFont extends ScreenAssembly {

	public ScreenFont() {
		setClassId(AssemblyEditorManager.CLASSID_FONT);
	}
}
