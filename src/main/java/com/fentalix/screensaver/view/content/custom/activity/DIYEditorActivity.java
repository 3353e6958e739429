/*
 * Hosts the DIY content editor in a bare RelativeLayout and loads the source named by the intent
 * extras. The back key shows a confirmation dialog. On destroy the editor is released and the DIY
 * working directory is deleted.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.content.custom.diy.ContentEditor;

import java.io.File;

public class DIYEditorActivity extends Activity {

	private ContentEditor editor;

	/**
	 * 当点击设备的返回按键时触发对话框的显示
	 *
	 */
	@Override
	public void onBackPressed() {
		// Replaces the default back behaviour, so the activity finishes only when the dialog's
		// positive button is chosen.
		ExitConfirmDialog exitConfirmDialog = new ExitConfirmDialog(this,
				this, "退出", "是否要放弃编辑？", "确认", "取消");
		exitConfirmDialog.show();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);
		editor = ContentEditor.create(this, layout);

		String path = getIntent().getStringExtra("diy_load_path");
		String id = getIntent().getStringExtra("diy_load_ss_id");
		// A null or empty path opens the editor with no source, and the id extra is then not used.
		if (path == null || path.equals("")) {
			editor.setSource(null, null);
		} else {
			editor.setSource(path, id);
		}

		SettingsStore store = SettingsStore.getInstance(this);
		boolean enable = store.getBoolean("animation_view_acceleration");
		if (enable) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	@Override
	protected void onDestroy() {
		editor.release();
		File diyFile = new File(PathUtils.getDiyDir(this));
		// The sibling name drops the last character of the absolute path and appends 111, so
		// /a/diy becomes /a/di111; the directory is moved there before its contents are deleted.
		File tempFile = new File(diyFile.getAbsolutePath().substring(0, diyFile.getAbsolutePath().length() - 1) + "111");
		diyFile.renameTo(tempFile);
		ConvertUtils.deleteFiles(DIYEditorActivity.this, tempFile.getAbsolutePath(), null);
		tempFile.delete();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		editor.refreshPreview();
		super.onResume();
	}
}
