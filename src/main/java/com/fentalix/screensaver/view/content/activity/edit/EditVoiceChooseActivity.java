/*
 * Downloads one voice assembly chosen in EditVoiceActivity, while EditResourceChooseActivity shows
 * success or failure layouts and handles saving. startDownload runs from onCreate, from a tap on
 * the progress text, and from onResume when resumeFlag is 1; isLoading keeps these runs from
 * overlapping. Saving copies the assembly's file to unlock.mp3 in the editor directory and
 * broadcasts the change.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceFileManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyRunner;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

public class EditVoiceChooseActivity extends EditResourceChooseActivity {

	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	int resumeFlag;
	AssemblyRunner voicePlayer;
	BaseDialog dialog;
	private ImageView loadView;
	TextView downloadProgressView;

	final void startDownload() {

		// If a load is already running, a tap or resume does nothing instead of starting a second
		// load.
		if (!isLoading()) {
			startLoading();
			VoiceChooseEmptyCallback callback1 =  new VoiceChooseEmptyCallback(this);
			// VoiceChooseCallback wraps VoiceChooseEmptyCallback, and both are given this
			// activity.
			VoiceChooseCallback callback2 = new VoiceChooseCallback(
					this, callback1);
			AssemblyManager.getInstance().loadResource(this,
					getScreenAssembly(), callback2);
		}
	}

	@Override
	protected final ImageView getLoadingImage() {
		return loadView;
	}

	@Override
	protected final View getSuccessView() {
		return successLayout;
	}

	@Override
	protected final View getFailView() {
		return failLayout;
	}

	@Override
	protected final boolean saveAndRefresh() {
		AssemblyManager.getInstance().replaceAssembly(getCommonResource(),
				getScreenAssembly());
		sendBroadcast(new Intent("edit_allview_change"));
		// The target is always the editor directory plus "/unlock.mp3", so each saved voice is
		// written to the same path.
		ResourceFileManager.getInstance(this).copyFile(
				getScreenAssembly().getResourcePath(),
				PathUtils.getEditorDir(EditVoiceChooseActivity.this)
						+ "/unlock.mp3");
		// Returns false, whereas EditWpChooseActivity returns true from the same hook.
		return false;
	}

	@Override
	protected final void onCancelChoose() {
	}

	@Override
	public void onClick(View v) {

		if (v == downloadProgressView) {
			startDownload();
			downloadProgressView.setVisibility(View.GONE);
		}
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil
				.getLayoutId(this, "edit_choose_voice"));
		loadView = (ImageView) findViewById(ResourceUtil
				.getId(this, "edit_id_voice_load"));
		successLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				EditVoiceChooseActivity.this,
				"edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				EditVoiceChooseActivity.this,
				"edit_id_bg_fail_layout"));
		downloadProgressView = (TextView) findViewById(ResourceUtil.getId(
				EditVoiceChooseActivity.this,
				"edit_id_voice_downloadpro"));
		downloadProgressView.setOnClickListener(EditVoiceChooseActivity.this);

		super.onCreate(savedInstanceState);

		// The player and the first download come after the parent's onCreate; the views are bound
		// before it.
		voicePlayer = new AssemblyRunner(
				EditVoiceChooseActivity.this);
		startDownload();

	}

	@Override
	protected void onDestroy() {
		if (voicePlayer != null) {
			// Playback is stopped before the references are dropped.
			voicePlayer.stop();
			voicePlayer = null;
		}
		downloadProgressView = null;
		loadView = null;
		successLayout = null;
		failLayout = null;
		dialog = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A value of 1 triggers one reload and is then cleared. The field starts at 0.
		if (resumeFlag == 1) {
			startDownload();
			resumeFlag = 0;
		}
		super.onResume();
	}

}
