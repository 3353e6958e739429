package com.fentalix.screensaver.view.content.adapter.list;

import android.content.Context;
import android.widget.ListView;

import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyGridAdapter;

import java.util.List;

/**
 * 密码皮肤轮廓(组件部件 AssemblyPart)列表, 滚动时暂停加载缩略图
 */
public final class OutlineAdapter extends AssemblyGridAdapter {

	public OutlineAdapter(Context context, ListView listView, List parts, int columnCount) {
		super(context, null, parts, columnCount);
		finishLoading();
	}

	@Override
	protected String getOwnText() {
		return null;
	}

	/** 同 setScrolling */
	public final void setPaused(boolean paused) {
		setScrolling(paused);
	}

	/** 同 refreshVisibleItems */
	public final void resumeLoading() {
		refreshVisibleItems();
	}
}
