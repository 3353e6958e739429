/*
 * Lets the user pick an unlock sound from a two-column list, drawn over the first module of the
 * current ContentEditor. Tapping a cell marks it in ModuleSelection and downloads it through
 * AssemblyManager, and VoiceDownloadCallback then makes it the current sound and plays it. The
 * confirm button copies the current sound file into the DIY directory as unlock.mp3 and finishes.
 * The base class drives loading, while this class supplies the views, the adapter and the item
 * lists, using list id 5 in selectItem and canLoadMore.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyRunner;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.content.editor.ScreenSound;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.custom.diy.ContentEditor;
import com.fentalix.screensaver.view.content.custom.diy.ModuleSelection;
import com.fentalix.screensaver.view.content.custom.diy.SoundRepository;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.ArrayList;

public class DIYVoiceChoiceActivity extends DIYResourceActivity {
	private Button confirmButton;
	private String classId;
	private String soundPath;
	TextView nameText;
	private View soundPanel;
	private ListView listView;
	private ImageView loadingView;
	DiyVoiceAdapter adapter;
	ImageView playButton;
	/**
	 * The sound shown in the panel and used for playback and confirm; refreshHeader resets it to
	 * the intent's sound, and a download success replaces it.
	 */
	ScreenAssembly currentAssembly;
	AssemblyRunner player;

	/**
	 * Starts the current sound when the runner is idle and stops it otherwise, swapping the play
	 * button icon to match.
	 */
	final void togglePlayback() {
		PlayStateListener playStateListener = new PlayStateListener(this);
		if (!(player.isRunning())) {
			player.run(this, currentAssembly, playStateListener);
			playButton.setImageResource(ResourceUtil.getDrawableId(this,
					"edit_voice_musicbar_stop"));
		} else {
			player.stop();
			playButton.setImageResource(ResourceUtil.getDrawableId(this,
					"edit_voice_musicbar_start"));
		}
	}

	@Override
	final protected Object getCachedItems(String id) {
		return SoundRepository.getInstance(this).loadSounds(id);
	}

	@SuppressWarnings("rawtypes")
	@Override
	final protected void selectItem(int x, int y, boolean online) {
		ArrayList items = null;
		if (online) {
			items = (ArrayList) getCachedItems("5");
		} else {
			items = (ArrayList) getLocalItems("5");
		}
		int count = items.size();
		// Cells map to list indices as 2*row + column, so row 3, right column gives 7. An index
		// equal to the item count is the blank cell after an odd-sized list, for example with 7
		// items.
		if ((y << 1) + x == count) {
			return;
		}
		// Negative indices come from header taps, for example row -1, column 0 gives -2, and they
		// are ignored.
		if ((y << 1) + x >= 0) {
			int position = (y << 1) + x;
			ScreenAssembly ss = (ScreenAssembly) adapter.getItem(position);
			ModuleSelection moduleSelection = ModuleSelection.getInstance();

			String location = ss.getId();
			// The cell is marked before the download starts; VoiceDownloadCallback clears the mark
			// when the result arrives.
			moduleSelection.select(location);
			adapter.notifyDataSetChanged();
			VoiceDownloadCallback downloadCallback = new VoiceDownloadCallback(
					this, ss);
			AssemblyManager assemblyManager = AssemblyManager.getInstance();
			assemblyManager.loadResource(this, ss, downloadCallback);
		}
	}

	@Override
	final protected void createAdapter(ArrayList list, ScreenAssembly ss) {
		// Two items per row, matching the column arithmetic in selectItem.
		DiyVoiceAdapter diyVoiceAdapter = new DiyVoiceAdapter(this,
				null, list, 2);
		adapter = diyVoiceAdapter;
	}

	@SuppressWarnings("rawtypes")
	@Override
	final protected boolean canLoadMore(boolean online) {
		if (online) {
			int count = SoundRepository.getInstance(this).loadSounds("5").size();
			// Only a list of exactly one item returns false, such as the local list holding just
			// the default sound; an empty list returns true.
			if ((count - 1) == 0)
				return false;
		} else {
			ArrayList localItems = (ArrayList) getLocalItems("5");
			int count = localItems.size();
			if ((count - 1) == 0)
				return false;
		}
		return true;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	final protected Object getLocalItems(String id) {
		SoundRepository soundRepository = SoundRepository.getInstance(this);
		AssemblyManager.getInstance();

		ArrayList localAssemblies = AssemblyCache.getInstance().getLocalAssemblies(id);
		// The default sound is inserted at index 0 of the returned list when lastIndexOf finds no
		// equal element.
		if (localAssemblies.lastIndexOf(soundRepository.createDefaultSound()) == -1) {
			localAssemblies.add(0, soundRepository.createDefaultSound());
		}
		Log.d("ceshi", "本地数据这时候有多少个--->" + localAssemblies.size());
		return localAssemblies;
	}

	@Override
	final protected void showLoadingView() {
		// The confirm button is hidden while loading and shown again with the list.
		confirmButton.setVisibility(View.GONE);
		super.showLoadingView();
	}

	@Override
	final protected void showListView() {
		confirmButton.setVisibility(View.VISIBLE);
		super.showListView();
	}

	@Override
	final protected View getLoadingView() {
		return loadingView;
	}

	@Override
	final protected ListView getListView() {
		return listView;
	}

	@Override
	final protected AssemblyAdapter getAdapter() {
		return adapter;
	}

	@Override
	final protected void refreshHeader() {
		// Each refresh rebuilds the current sound from the intent's sound path with a fixed name,
		// replacing any earlier choice.
		soundPanel.setVisibility(View.VISIBLE);
		SoundRepository.getInstance(this);

		String sp = soundPath;
		ScreenSound screenSound = new ScreenSound();
		String location = "diy_choose_sound";
		screenSound.setId(location);
		String sound = "默认解锁铃音";
		screenSound.setResourceName(sound);
		screenSound.setResourcePath(sp);
		currentAssembly = screenSound;
		if (currentAssembly != null) {
			nameText.setText(currentAssembly.getResourceName());
		}
	}

	@Override
	final protected String getClassId() {
		return classId;
	}

	@Override
	public void onClick(View view) {
		if (view == playButton) {
			togglePlayback();
		} else if (view == confirmButton) {
			// Copies the current sound's file, which is not necessarily the highlighted cell, to
			// unlock.mp3 in the DIY directory.
			String sourcePath = currentAssembly.getResourcePath();
			String path = PathUtils.getDiyDir(this) + "unlock.mp3";
			ConvertUtils.copyFile(sourcePath, path);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		classId = getIntent().getStringExtra("intent_classId");
		soundPath = getIntent().getStringExtra("intent_diy_sound_path");
		AnimModule animation = ContentEditor.getInstance().getFirstModule();
		
		RelativeLayout mainLayout = new AnimatedLayout(this, this, animation);
		// ViewGroups skip onDraw by default; clearing this flag lets AnimatedLayout paint the
		// module.
		mainLayout.setWillNotDraw(false);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		View contentView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(this, "activity_diy_voice_show_choice"), null);
		mainLayout.addView(contentView, layoutParams);
		
		setContentView(mainLayout);
		// Every view is found before super.onCreate, which calls getListView, getLoadingView and
		// the show methods while it loads.
		confirmButton = (Button)contentView.findViewById(ResourceUtil.getId(this, "diy_voice_confirm"));
		confirmButton.setOnClickListener(this);
		player = new AssemblyRunner(this);
		setRefreshView(findViewById(ResourceUtil.getId(this,"diy_showvoice_netdisconnect")), ("diy_showvoice_refresh"));
		listView = (ListView) contentView.findViewById(ResourceUtil.getId(this, "diy_id_showvoice_listview"));
		soundPanel = contentView.findViewById(ResourceUtil.getId(this,"diy_id_showvoice_linearlayout"));
		nameText = (TextView) contentView.findViewById(ResourceUtil.getId(this,"diy_id_showvoice_voicename"));
		playButton = (ImageView) contentView.findViewById(ResourceUtil.getId(this,"diy_id_showvoice_voicebar"));
		playButton.setOnClickListener(this);
		loadingView = (ImageView) contentView.findViewById(ResourceUtil.getId(this,"diy_showvoice_load"));
		super.onCreate(bundle);

	}

	@Override
	protected void onDestroy() {
		// ModuleSelection is a shared instance, so its marks are cleared when this screen is
		// destroyed.
		ModuleSelection.getInstance().clearSelection();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		// Playback stops whenever the activity leaves the foreground, and the icon goes back to
		// play.
		if (player != null) {
			player.stop();
			playButton.setImageResource(ResourceUtil.getDrawableId(this,
					"edit_voice_musicbar_start"));
		}
		super.onStop();
	}
}
