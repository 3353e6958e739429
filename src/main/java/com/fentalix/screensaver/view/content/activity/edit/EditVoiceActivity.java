/*
 * Lists voice assemblies in a two-column grid on top of EditResourceParentActivity. It supplies
 * the parent with views, an adapter and a completion flag under key "5", and shows the current
 * choice in a header. A grid tap opens EditVoiceChooseActivity for that item. The header offers
 * preview playback through an AssemblyRunner and a button that restores the preset selection.
 * updateHeader prefers a choice id cached in DataCache and otherwise falls back to
 * AssemblyManager's selected entry.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyRunner;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.adapter.assembly.VoiceAssemblyAdapter;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;

public class EditVoiceActivity extends EditResourceParentActivity {
	private VoiceAssemblyAdapter voiceAdapter;
	private ScreenAssembly selectedVoice;
	/**
	 * Created in onCreate before the parent's setup runs. onClick toggles it, and onStop stops it.
	 */
	AssemblyRunner voicePlayer;

	@Override
	protected final View getLoadingView() {
		return findViewById(ResourceUtil.getId(this,
				"edit_showvoice_load"));
	}

	@Override
	protected final void onAssemblyClicked(int col, int row,
			ScreenAssembly select, int defaultSelect) {
		ArrayList<ScreenAssembly> voices = null;
		// defaultSelect 0 reads the full cached list for this class id, and 1 reads only the local
		// entries. The list is used only to bound the grid index below.
		if (defaultSelect == 0) {
			AssemblyManager.getInstance();
			String classId = getScreenAssembly().getClassId();
			voices = AssemblyCache.getInstance().getAssemblies(classId);
		} else if (defaultSelect == 1) {
			AssemblyManager.getInstance();
			String classId = getScreenAssembly().getClassId();
			voices = AssemblyCache.getInstance().getLocalAssemblies(classId);
		}

		// With two columns, a cell maps to index row*2+col; for example, row 2, col 1 gives 5. An
		// index equal to the list size is the cell after the last item and opens nothing.
		if (((row << 1) + col) != voices.size()) {
			/**
			 * 拿到ID
			 */
			ScreenAssembly assembly = (ScreenAssembly) voiceAdapter
					.getItem((row << 1) + col);
			Intent showVoiceIntent = new Intent(EditVoiceActivity.this,
					EditVoiceChooseActivity.class);
			// The chooser receives the item id, its class id and the current resource id as
			// extras.
			showVoiceIntent.putExtra("whichId",
					assembly.getId());
			showVoiceIntent.putExtra("whichType",
					assembly.getClassId());
			showVoiceIntent.putExtra("resourceid",
					commonResource.getResourceId());
			startActivity(showVoiceIntent);
		}
	}

	@Override
	protected final void setupAdapter(ArrayList assemblyList,
			ScreenAssembly screenAssembly) {
		// The final argument 2 matches getColumnCount.
		voiceAdapter = new VoiceAssemblyAdapter(EditVoiceActivity
				.this, screenAssembly, assemblyList, 2);
	}

	@Override
	protected final View getHeaderView() {
		return findViewById(ResourceUtil.getId(EditVoiceActivity.this,
				"edit_id_showvoice_linearlayout"));
	}

	@Override
	protected final ListView getListView() {
		return (ListView) findViewById(ResourceUtil.getId(this,
				"edit_id_showvoice_listview"));
	}

	@Override
	protected final boolean hasCachedData() {
		// True once refreshData has marked key "5" finished in DataCache, so the two methods stay
		// paired.
		boolean flag = DataCache.getInstance().isFinished("5");
		return flag;
	}

	@Override
	protected final void refreshData() {
		DataCache.getInstance().markFinished("5");
	}

	@Override
	protected final int getColumnCount() {
		return 2;
	}

	@Override
	protected final AssemblyAdapter getAdapter() {
		return voiceAdapter;
	}

	@Override
	protected final void updateHeader() {

		findViewById(ResourceUtil.getId(EditVoiceActivity
				.this, "edit_id_showvoice_linearlayout"))
				.setVisibility(View.VISIBLE);
		Display metrics = getWindowManager().getDefaultDisplay();
		@SuppressWarnings("unused")
		int screenWidth = metrics.getWidth();
		@SuppressWarnings("unused")
		int resourceWidth = screenWidth - ConvertUtils.dipToPx(this, 24.0F);
		@SuppressWarnings("unused")
		int resourceHeight = ConvertUtils.dipToPx(this, 150.0F);
		findViewById(ResourceUtil.getId(EditVoiceActivity
				.this, "edit_id_showvoice_voicebar"))
				.setOnClickListener(EditVoiceActivity.this);
		// A cached choice id wins. With none, the selection that AssemblyManager holds for "5" is
		// shown.
		String chooseId = DataCache.getInstance().get("5");

		if (chooseId == null) {
			selectedVoice = AssemblyManager.getInstance().getSelected("5");
		} else {
			selectedVoice = AssemblyManager.getInstance().findAssembly(
					"5", chooseId);
		}
		//初始化voice名字
		TextView vocieName = (TextView) findViewById(ResourceUtil
				.getId(this, "edit_id_showvoice_voicename"));
		// When no assembly is found, the name field keeps whatever text it already had.
		if(selectedVoice != null){
			vocieName.setText(selectedVoice.getResourceName());
		}
	}

	@Override
	public void onClick(View v) {

		if (v == findViewById(ResourceUtil.getId(
				EditVoiceActivity.this,
				"edit_id_showvoice_voicebar"))) {
			// 试听
			ImageView barImageView = (ImageView) findViewById(ResourceUtil
					.getId(this, "edit_id_showvoice_voicebar"));
			VoiceMusicBarCallback callback = new VoiceMusicBarCallback(
					EditVoiceActivity.this, barImageView);
			// The same bar acts as play and stop. When idle it starts playing selectedVoice and
			// shows the stop icon; otherwise it stops playback and shows the start icon.
			if (!voicePlayer.isRunning()) {
				voicePlayer.run(EditVoiceActivity.this, selectedVoice,
						callback);
				barImageView.setImageResource(ResourceUtil
						.getDrawableId(EditVoiceActivity.this,
								"edit_voice_musicbar_stop"));
			} else {
				voicePlayer.stop();
				barImageView.setImageResource(ResourceUtil
						.getDrawableId(EditVoiceActivity.this,
								"edit_voice_musicbar_start"));
			}
		}
		if (v == findViewById(ResourceUtil.getId(
				EditVoiceActivity.this,
				"edit_id_showvoice_orivoice"))) {
			// Resets to the preset: the header shows the selected assembly, the cached choice is
			// removed, the resource's assembly is replaced with the selected one, and
			// edit_allview_change is broadcast.
			selectedVoice = AssemblyManager.getInstance().getSelected("5");
			TextView orginalVoiceName = (TextView) findViewById(ResourceUtil
					.getId(this, "edit_id_showvoice_voicename"));
			orginalVoiceName.setText(selectedVoice
					.getResourceName());
			DataCache.getInstance().remove("5");
			AssemblyManager.getInstance().replaceAssembly(
					commonResource,
					AssemblyManager.getInstance().getSelected("5"));
			sendBroadcast(new Intent("edit_allview_change"));
		}
		// Always passed on, so clicks this class does not handle still reach the parent.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(this, "edit_show_voice_choice"));
		// 监听系统预置
		findViewById(ResourceUtil.getId(
				EditVoiceActivity.this,
				"edit_id_showvoice_orivoice")).setOnClickListener(this);
		voicePlayer = new AssemblyRunner(this);
		setEmptyView(findViewById((ResourceUtil.getId(this,
				"edit_showvoice_netdisconnect"))),
				"edit_showvoice_refresh");

		// The layout, reset listener, player and empty view are all in place before the parent's
		// onCreate runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		if (voicePlayer != null) {
			// Stopping playback and resetting the icon here keeps the bar from showing the stop
			// icon when the user comes back.
			voicePlayer.stop();
			((ImageView) findViewById(ResourceUtil
					.getId(this, "edit_id_showvoice_voicebar")))
					.setImageResource(ResourceUtil
							.getDrawableId(EditVoiceActivity.this,
									"edit_voice_musicbar_start"));
		}
		super.onStop();
	}
}
