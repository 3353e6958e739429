package com.fentalix.screensaver.view.content.storage;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.ArrayList;

/**
 * 编辑界面的两个组件列表: 主题特有的组件(背景1, 头像2, 声音5, 文字7)和通用组件(密码皮肤4, 壁纸3)
 */
public final class EditListStore {
	private static EditListStore instance;

	private ArrayList traitList = new ArrayList();
	private ArrayList commonList = new ArrayList();

	private EditListStore() {
	}

	public static EditListStore getInstance() {
		if (instance == null) {
			instance = new EditListStore();
		}
		return instance;
	}

	/**
	 * 按主题的组件分出两个列表
	 */
	public final void setResource(CommonResource resource) {
		clear();
		ArrayList assemblies = resource.getAssemblys();
		for (int i = 0; i < assemblies.size(); i++) {
			ScreenAssembly assembly = (ScreenAssembly) assemblies.get(i);
			String classId = assembly.getClassId();
			if ("1".equals(classId) || "2".equals(classId) || "5".equals(classId) || "7".equals(classId)) {
				traitList.add(assembly);
			} else if ("4".equals(classId) || "3".equals(classId)) {
				commonList.add(assembly);
			}
		}
	}

	public final ArrayList getTraitList() {
		return traitList;
	}

	public final ArrayList getCommonList() {
		return commonList;
	}

	public final void clear() {
		traitList.clear();
		commonList.clear();
	}
}
