package com.fentalix.screensaver.view.content.adapter.assembly;

import android.content.Context;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

import java.util.List;

/**
 * 声音列表: 每格一个声音(名称条), 没有固定格
 */
public final class VoiceAssemblyAdapter extends AssemblyGridAdapter {

	public VoiceAssemblyAdapter(Context context, ScreenAssembly recommendAssembly, List assemblies,
			int columnCount) {
		super(context, recommendAssembly, assemblies, columnCount);
		setItemHeight(getItemWidth() * 2 / 5);
	}

	@Override
	protected String getOwnText() {
		return null;
	}

	@Override
	protected int getLeadingCount() {
		return 0;
	}
}
