/*
 * Lists skins for the edited password screen in three columns. Cell (0,0) edits the current skin,
 * cell (0,1) holds the recommended skin when there is one, and later cells map into the adapter. A
 * tapped skin opens the download-and-choose screen when no password type is stored, otherwise a
 * preview screen. The header shows the skin currently selected under cache key "4". That key is
 * also the finished marker for the network list, and the original-image control clears it.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.convert.util.DeviceUtil;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.PasswordTypeStore;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.adapter.assembly.SkinAdapter;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class EditSkinActivity extends EditResourceParentActivity {

	private SkinAdapter skinAdapter;
	private String passwordType;
	private ListView listView;

	@Override
	protected final View getLoadingView() {
		return this.findViewById(ResourceUtil.getId(EditSkinActivity.this, "edit_showskin_load"));
	}

	protected final void onAssemblyClicked(int columnIndex, int rowIndex, ScreenAssembly recommendAssembly, int dataSource) {
		ArrayList list = null;
		// Picks the same list the parent loaded from: network cache for source 0, local cache for
		// source 1.
		if (dataSource == 0) {
			AssemblyManager.getInstance();
			list = AssemblyCache.getInstance().getAssemblies(this.getScreenAssembly().getClassId());
		} else if (dataSource == 1) {
			AssemblyManager.getInstance();
			list = AssemblyCache.getInstance().getLocalAssemblies(this.getScreenAssembly().getClassId());
		}
		// Cells are numbered row*3+column and compared with the list size plus the fixed leading
		// cells, e.g. with a recommendation and 4 items, index 5 passes and index 6 is ignored.
		if (recommendAssembly != null) {
			if (rowIndex * 3 + columnIndex > list.size() + 1) {
				return;
			}
		} else {
			if (rowIndex * 3 + columnIndex > list.size()) {
				return;
			}
		}

		ScreenAssembly selectAssembly;
		// The first cell is reserved for editing the current skin and does not read from the
		// adapter.
		if (rowIndex == 0 && columnIndex == 0) {
			Log.i("uuu", "将密码皮肤设置为编辑的皮肤");
			AssemblyEditorManager.getInstance(this).prepareAssembly(this, this.getScreenAssembly(),
					this.commonResource);
			// 点击第一项时直接跳到轮廓编辑页面
			Intent intent = new Intent(this, EditOutlineActivity.class);
			intent.putExtra("bundle_assembly", this.getScreenAssembly());
			startActivity(intent);

			String editLabel = getResources().getString(ResourceUtil.getStringId(this, "module_edit"));
			String editPassword = getResources().getString(ResourceUtil.getStringId(this, "edit_passwordskin"));
			String editStart = getResources().getString(ResourceUtil.getStringId(this, "edit_start_diy_passwordskin"));
			DataCollector.getInstance(this).onEvent(editLabel,
					editPassword, editStart);
		} else {
			if (recommendAssembly != null) {
				if (rowIndex == 0 && columnIndex == 1) {// 点击recommend
					selectAssembly = recommendAssembly;
				} else {// 其他点击
					// Two leading cells are skipped, e.g. row 1 column 2 gives index 5 and adapter
					// item 3.
					selectAssembly = (ScreenAssembly) skinAdapter.getItem(rowIndex * 3 + columnIndex - 2);
				}
			} else {
				// Only the edit cell is skipped here, e.g. row 1 column 0 gives index 3 and
				// adapter item 2.
				selectAssembly = (ScreenAssembly) skinAdapter.getItem(rowIndex * 3 + columnIndex - 1);
			}

			if (passwordType == null) {
				// These extras are the keys the choose screen reads in its onCreate.
				Intent intent = new Intent(this, EditSkinChooseActivity.class);
				intent.putExtra("whichId", selectAssembly.getId());
				intent.putExtra("whichType", selectAssembly.getClassId());
				intent.putExtra("resourceid", this.commonResource.getResourceId());

				startActivity(intent);
			} else {

				Intent intent = new Intent(this, EditSkinPreviewActivity.class);
				intent.putExtra("edit_assembly", selectAssembly);
				intent.putExtra("edit_commonresource", this.commonResource);
				intent.putExtra("edit_password_type", passwordType);
				Log.d("zzqceshi", "所传密码类型--->" + passwordType);
				startActivity(intent);
			}
		}
	}

	@Override
	protected final void setupAdapter(ArrayList list, ScreenAssembly recommendAssembly) {
		// The adapter is rebuilt on every load with three items per row, matching getColumnCount.
		this.skinAdapter = new SkinAdapter(this, this.listView, recommendAssembly, list, 3);
	}

	@Override
	protected final View getHeaderView() {
		return findViewById(ResourceUtil.getId(this, "edit_id_showskin_linearlayout"));
	}

	@Override
	protected final ListView getListView() {
		if (this.listView == null) {
			this.listView = (ListView) findViewById(ResourceUtil.getId(this, "edit_id_showskin_listview"));
		}
		return this.listView;
	}

	@Override
	protected final boolean hasCachedData() {
		// Key "4" is shared with refreshData, updateHeader and onClick.
		return DataCache.getInstance().isFinished("4");
	}

	@Override
	protected final void refreshData() {
		DataCache.getInstance().markFinished("4");
	}

	@Override
	protected final int getColumnCount() {
		return 3;
	}

	@Override
	protected final AssemblyAdapter getAdapter() {
		return this.skinAdapter;
	}

	@Override
	protected final void updateHeader() {
		findViewById(ResourceUtil.getId(EditSkinActivity.this, "edit_id_showskin_linearlayout")).setVisibility(View.VISIBLE);

		// The header image is sized to the screen width minus 24dp by 150dp.
		int width = getWindowManager().getDefaultDisplay().getWidth()
				- DeviceUtil.dip2px(this, 24.0f);
		int height = DeviceUtil.dip2px(this, 150.0f);

		ScreenAssembly selectAssembly;

		String selectId = DataCache.getInstance().get("4");
		View topLayout = this.findViewById(ResourceUtil.getId(EditSkinActivity.this,
				"edit_id_showskin_linearlayout"));
		// No stored selection hides the header, overriding the VISIBLE set above.
		if (selectId == null) {// 没有选择皮肤时隐藏顶部布局
			topLayout.setVisibility(View.GONE);
		} else {
			// "diy" marks a skin built in the editor, taken from the editor manager instead of the
			// assembly lookup.
			if (selectId.equals("diy")) {
				selectAssembly = AssemblyEditorManager.getInstance(this).getAssembly();
			} else {
				selectAssembly = AssemblyManager.getInstance()
						.findAssembly(this.screenAssembly.getClassId(), selectId);
			}

			ImageView topImage = (ImageView) findViewById(ResourceUtil.getId(EditSkinActivity.this,
					"edit_id_showskin_imageview"));
			Bitmap map = AssemblyManager.getInstance().loadBitmap(this, selectAssembly, null, width, height);
			topImage.setImageBitmap(map);
			topImage.setBackgroundResource(ResourceUtil.getDrawableId(this, "edit_voice_top_bg"));

			topLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The original-image control clears the stored selection, hides the header and tells other
		// screens through a broadcast; the parent's onClick still handles footer retries.
		if (v == findViewById(ResourceUtil.getId(EditSkinActivity.this, "edit_id_showskin_oriimage"))) {
			DataCache.getInstance().remove("4");
			getHeaderView().setVisibility(View.GONE);
			this.listHelper.removeHeader();
			sendBroadcast(new Intent("edit_allview_change"));
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Read before the parent's onCreate because loading may start there.
		passwordType = PasswordTypeStore.getInstance().getType();

		setContentView(ResourceUtil.getLayoutId(EditSkinActivity.this, "edit_show_skin_choice"));

		this.findViewById(ResourceUtil.getId(EditSkinActivity.this, "edit_id_showskin_oriimage"))
				.setOnClickListener(this);
		// Must run before super.onCreate, which loads data and uses the empty view and refresh
		// key.
		this.setEmptyView(this.findViewById(ResourceUtil.getId(EditSkinActivity.this, "edit_showskin_netdisconnect")),
				"edit_showskin_refresh");

		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// The parent tears down receivers and footer first; the adapter is then released and
		// detached from the list.
		super.onDestroy();
		if (this.listView != null && skinAdapter != null) {
			skinAdapter.release();
			this.listView.setAdapter(null);
			skinAdapter = null;
			this.listView = null;
		}
	}

}
