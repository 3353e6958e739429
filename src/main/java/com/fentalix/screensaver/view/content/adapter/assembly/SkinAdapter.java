package com.fentalix.screensaver.view.content.adapter.assembly;

import android.content.Context;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

/**
 * 密码皮肤列表: 第一格是自制皮肤(编辑轮廓), 然后是推荐皮肤和其他皮肤
 */
public final class SkinAdapter extends AssemblyGridAdapter {

	public SkinAdapter(Context context, ListView listView, ScreenAssembly recommendAssembly, List assemblies,
			int columnCount) {
		super(context, recommendAssembly, assemblies, columnCount);
	}

	@Override
	protected String getOwnText() {
		return "自制皮肤";
	}
}
