package com.fentalix.screensaver.view.content.adapter.assembly;

import android.content.Context;
import android.widget.ListView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

/**
 * 壁纸列表: 第一格从相册选图, 然后是推荐壁纸和其他壁纸
 */
public final class WallpaperAssemblyAdapter extends AssemblyGridAdapter {

	public WallpaperAssemblyAdapter(Context context, ListView listView, ScreenAssembly recommendAssembly,
			List assemblies, int columnCount) {
		super(context, recommendAssembly, assemblies, columnCount);
	}

	@Override
	protected String getOwnText() {
		return "从相册选择";
	}
}
