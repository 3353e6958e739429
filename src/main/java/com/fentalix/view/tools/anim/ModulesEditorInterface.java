package com.fentalix.view.tools.anim;

import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;

/**
 * 编辑界面交给挂件编辑器的内容：资源目录和可编辑的挂件
 */
public interface ModulesEditorInterface {
	public String getResPath();

	public ArrayList<AnimModule> getEditableModules();
}
