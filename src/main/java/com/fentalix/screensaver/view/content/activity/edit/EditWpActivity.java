/*
 * Lists wallpaper assemblies in a two-column grid on top of EditResourceParentActivity, using key
 * "3" for its DataCache flag and cached choice. The first cell starts an external pick through
 * AssemblyManager; other cells open EditWpChooseActivity for their item. A pick result with
 * request code 22 becomes a new assembly before the chooser opens, and other results go to
 * handlePickResult. The header shows a scaled bitmap of the cached choice, and onDestroy recycles
 * that bitmap and releases the adapter.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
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

public class EditWpActivity extends EditResourceParentActivity {
	private WallpaperAssemblyAdapter wallpaperAdapter;
	/**
	 * Filled lazily by getListView. setupAdapter passes this field, so it is null there unless
	 * getListView has already been called.
	 */
	private ListView listView;

	@Override
	protected final View getLoadingView() {
		return findViewById(ResourceUtil.getId(this,
				"edit_showwp_load"));
	}

	@Override
	protected final void onAssemblyClicked(int col, int row,
			ScreenAssembly select, int defaultSelect) {
		// Cell (0,0) is the pick entry, so list items start at grid index 1.
		if (row == 0 && col == 0) {
			AssemblyManager.getInstance().pick(this);
		} else {
			ArrayList<ScreenAssembly> wps = null;
			if (defaultSelect == 0) {
				AssemblyManager.getInstance();
				String classId = getScreenAssembly().getClassId();
				wps = AssemblyCache.getInstance().getAssemblies(classId);
			} else if (defaultSelect == 1) {
				AssemblyManager.getInstance();
				String classId = getScreenAssembly().getClassId();
				wps = AssemblyCache.getInstance().getLocalAssemblies(classId);
			}

			// The grid index is row*2+col. With no select, index i shows item i-1. With select,
			// cell (0,1) shows select and index i shows item i-2. For example, with 3 items and no
			// select, row 1, col 1 is index 3 and opens item 2, while row 2, col 0 is index 4,
			// which is greater than 3, so the method returns.
			if (select == null) {
				if (((row << 1) + col) > wps.size()) {
					return;
				}
			} else {
				if (((row << 1) + col) > (wps.size() + 1)) {
					return;
				}
			}

			ScreenAssembly assembly = null;
			if (select == null) {
				assembly = (ScreenAssembly) wallpaperAdapter.getItem((row << 1) + col - 1);
			} else {
				if (col == 1 && row == 0) {
					assembly = select;
				} else {
					assembly = (ScreenAssembly) wallpaperAdapter.getItem((row << 1) + col - 2);
				}
			}

			/**
			 * 拿到ID
			 */
			Intent showWallpaperChooseIntent = new Intent(EditWpActivity.this,
					EditWpChooseActivity.class);
			showWallpaperChooseIntent.putExtra(
					"whichId", assembly.getId());
			showWallpaperChooseIntent.putExtra(
					"whichType", assembly.getClassId());
			showWallpaperChooseIntent.putExtra(
					"resourceid",
					commonResource.getResourceId());
			startActivity(showWallpaperChooseIntent);
		}

	}

	@Override
	protected final void setupAdapter(ArrayList assemblyList,
			ScreenAssembly screenAssembly) {
		wallpaperAdapter = new WallpaperAssemblyAdapter(
				EditWpActivity.this, listView, screenAssembly,
				assemblyList, 2);
	}

	@Override
	protected final View getHeaderView() {
		return findViewById(ResourceUtil.getId(EditWpActivity.this,
				"edit_id_showwp_linearlayout"));
	}

	@Override
	protected final ListView getListView() {
		// The lookup happens once; later calls return the cached view.
		if (listView == null) {
			listView = (ListView) findViewById(ResourceUtil
					.getId(this, "edit_id_showwp_listview"));
		}
		return listView;
	}

	@Override
	protected final boolean hasCachedData() {
		boolean flag = DataCache.getInstance().isFinished("3");

		return flag;
	}

	@Override
	protected final void refreshData() {
		DataCache.getInstance().markFinished("3");
	}

	@Override
	protected final int getColumnCount() {
		return 2;
	}

	@Override
	protected final AssemblyAdapter getAdapter() {
		return wallpaperAdapter;
	}

	@Override
	protected final void updateHeader() {
		findViewById(ResourceUtil.getId(EditWpActivity.this,
				"edit_id_showwp_linearlayout")).setVisibility(View.VISIBLE);
		Display metrics = getWindowManager().getDefaultDisplay();
		int screenWidth = metrics.getWidth();
		// The header bitmap is the screen width less 24dp by 150dp. On a 1080px-wide screen at
		// density 3 that is 1080-72 = 1008 by 450 px.
		int imageWidth = screenWidth - ConvertUtils.dipToPx(this, 24.0F);
		int imageHeight = ConvertUtils.dipToPx(this, 150.0F);
		String chooseId = DataCache.getInstance().get("3");
		View linearLayout = findViewById(ResourceUtil.getId(
				EditWpActivity.this, "edit_id_showwp_linearlayout"));
		if (chooseId == null) {
			// 未选择过壁纸时隐藏头部
			linearLayout.setVisibility(View.GONE);
		} else {
			// The bitmap is loaded at the header size and replaces whatever the image view held
			// before.
			ScreenAssembly wp = AssemblyManager.getInstance().findAssembly(
					screenAssembly.getClassId(), chooseId);
			Bitmap smallWp = AssemblyManager.getInstance().loadScaledBitmap(
					EditWpActivity.this, wp, null, imageWidth, imageHeight);
			ImageView selectWallpaperImageView = (ImageView) findViewById(ResourceUtil
					.getId(this, "edit_id_showwp_imageview"));
			selectWallpaperImageView.setImageBitmap(smallWp);
			linearLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCodeInt, int resultCode,
			Intent data) {
		// Cancelled results and results without data are dropped before any dispatch, including
		// the super call.
		if (resultCode != RESULT_CANCELED && data != null) {
			switch (requestCodeInt) {
			case 22:
				// Request 22 creates an assembly of class "3" from the returned pick and opens the
				// chooser with its ids, just as a grid tap would.
				ScreenAssembly assembly = AssemblyManager.getInstance().createAssembly(
						this, "3");
				Intent showWallpaperChooseIntent = new Intent(EditWpActivity.this,
						EditWpChooseActivity.class);
				showWallpaperChooseIntent.putExtra(
						"whichId", assembly.getId());
				showWallpaperChooseIntent.putExtra(
						"whichType", assembly.getClassId());
				showWallpaperChooseIntent.putExtra(
						"resourceid",
						commonResource.getResourceId());
				startActivity(showWallpaperChooseIntent);
				break;
			default:
				try {
					AssemblyManager.getInstance()
							.handlePickResult(this, requestCodeInt, data,
									screenAssembly);
				} catch (Exception e) {
					// 忽略处理失败
				}
				break;
			}
			super.onActivityResult(requestCodeInt, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == findViewById(ResourceUtil.getId(
				EditWpActivity.this, "edit_id_showwp_oriimage"))) {

			// Clearing key "3" also makes the next updateHeader hide the header.
			DataCache.getInstance().remove("3");
			getHeaderView().setVisibility(View.GONE);
			// The header is removed from the list as well as hidden, so the grid no longer
			// reserves space for it.
			listHelper.removeHeader();
			sendBroadcast(new Intent("edit_allview_change"));

		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(this, "edit_show_wp_choice"));
		findViewById(ResourceUtil.getId(EditWpActivity.this,
				"edit_id_showwp_oriimage")).setOnClickListener(this);
		setEmptyView(findViewById((ResourceUtil.getId(this,
				"edit_showwp_netdisconnect"))),
				"edit_showwp_refresh");

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This runs after super.onDestroy and still reaches the header view through findViewById.
		// The isRecycled check prevents recycling the same bitmap twice.
		ImageView updateImageUpdateImageView = (ImageView) findViewById(ResourceUtil
				.getId(this, "edit_id_showwp_imageview"));
		BitmapDrawable bitmapDrawable = (BitmapDrawable) updateImageUpdateImageView
				.getDrawable();
		if (bitmapDrawable != null) {
			Bitmap bitmap = bitmapDrawable.getBitmap();
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		updateImageUpdateImageView = null;
		if (listView != null) {
			// The adapter is released and detached from the list before both references are
			// cleared.
			if (wallpaperAdapter != null) {
				wallpaperAdapter.release();
				listView.setAdapter(null);
				wallpaperAdapter = null;
				listView = null;
			}
		}
	}
}
