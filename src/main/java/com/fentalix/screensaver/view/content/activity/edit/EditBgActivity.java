package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.adapter.assembly.WallpaperAssemblyAdapter;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

/**
 * 编辑背景（部件分类 "1"）：头部是屏保原来的背景（点击还原），列表第一格选自己的图片，其余进入 EditBgChooseActivity
 */
public class EditBgActivity extends EditResourceParentActivity {
	private WallpaperAssemblyAdapter bgAdapter;
	private ListView listView;

	@Override
	protected final View getLoadingView() {
		return findViewById(ResourceUtil.getId(this, "edit_showbg_load"));
	}

	@Override
	protected final void onAssemblyClicked(int col, int row,
			ScreenAssembly select, int defaultSelect) {
		if (row == 0 && col == 0) {
			AssemblyManager.getInstance().pick(this);
			return;
		}
		ArrayList bgs = null;
		if (defaultSelect == 0) {
			bgs = AssemblyCache.getInstance().getAssemblies(getScreenAssembly().getClassId());
		} else if (defaultSelect == 1) {
			bgs = AssemblyCache.getInstance().getLocalAssemblies(getScreenAssembly().getClassId());
		}
		int index = (row << 1) + col;
		ScreenAssembly assembly;
		if (select == null) {
			if (index > bgs.size()) {
				return;
			}
			assembly = (ScreenAssembly) bgAdapter.getItem(index - 1);
		} else {
			if (index > bgs.size() + 1) {
				return;
			}
			if (index == 1) {
				assembly = select;
			} else {
				assembly = (ScreenAssembly) bgAdapter.getItem(index - 2);
			}
		}
		startChoose(assembly);
	}

	private void startChoose(ScreenAssembly assembly) {
		Intent intent = new Intent(this, EditBgChooseActivity.class);
		intent.putExtra("whichId", assembly.getId());
		intent.putExtra("whichType", assembly.getClassId());
		intent.putExtra("resourceid", commonResource.getResourceId());
		startActivity(intent);
	}

	@Override
	protected final void setupAdapter(ArrayList assemblyList, ScreenAssembly recommendAssembly) {
		bgAdapter = new WallpaperAssemblyAdapter(this, getListView(), recommendAssembly, assemblyList, 2);
	}

	@Override
	protected final View getHeaderView() {
		return findViewById(ResourceUtil.getId(this, "edit_id_showbg_linearlayout"));
	}

	@Override
	protected final ListView getListView() {
		if (listView == null) {
			listView = (ListView) findViewById(ResourceUtil.getId(this, "edit_id_showbg_listview"));
		}
		return listView;
	}

	@Override
	protected final boolean hasCachedData() {
		return DataCache.getInstance().isFinished("1");
	}

	@Override
	protected final void refreshData() {
		DataCache.getInstance().markFinished("1");
	}

	@Override
	protected final int getColumnCount() {
		return 2;
	}

	@Override
	protected final AssemblyAdapter getAdapter() {
		return bgAdapter;
	}

	@Override
	protected final void updateHeader() {
		getHeaderView().setVisibility(View.VISIBLE);
		int width = ConvertUtils.getScreenWidth(this) - ConvertUtils.dipToPx(this, 24.0F);
		int height = ConvertUtils.dipToPx(this, 150.0F);
		ImageView bgView = (ImageView) findViewById(ResourceUtil.getId(this, "edit_id_showbg_imageview"));
		// 原来的背景（缩略图未下载时下载完再显示）
		bgView.setImageBitmap(AssemblyManager.getInstance().loadThumbnail(this,
				AssemblyManager.getInstance().getSelected("1"), new BgSetCallback(this, bgView, width, height),
				width, height));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_CANCELED && data != null) {
			if (requestCode == 22) {
				startChoose(AssemblyManager.getInstance().createAssembly(this, "1"));
			} else {
				AssemblyManager.getInstance().handlePickResult(this, requestCode, data, screenAssembly);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == findViewById(ResourceUtil.getId(this, "edit_id_showbg_oriimage"))) {
			// 还原为屏保原来的背景
			DataCache.getInstance().remove("1");
			AssemblyManager.replaceAssembly(commonResource, AssemblyManager.getInstance().getSelected("1"));
			sendBroadcast(new Intent("edit_allview_change"));
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "edit_show_bg_choice"));
		findViewById(ResourceUtil.getId(this, "edit_id_showbg_oriimage")).setOnClickListener(this);
		setEmptyView(findViewById(ResourceUtil.getId(this, "edit_showbg_netdisconnect")), "edit_showbg_refresh");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bgAdapter != null) {
			bgAdapter.release();
			listView.setAdapter(null);
			bgAdapter = null;
		}
	}
}
