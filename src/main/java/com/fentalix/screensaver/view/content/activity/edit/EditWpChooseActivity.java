/*
 * Previews one wallpaper assembly chosen in EditWpActivity and downloads it, while
 * EditResourceChooseActivity shows success or failure and handles saving. startDownload dismisses
 * any open dialog, starts loading, requests the resource with WallpaperChooseCallback, and
 * immediately fills the preview with whatever bitmap loadBitmap returns. Saving replaces the
 * assembly in the resource, broadcasts the change and applies it as the wallpaper through
 * ScreenDataLoader.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ScreenDataLoader;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.ScreenWallpaper;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

public class EditWpChooseActivity extends EditResourceChooseActivity {
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	ImageView previewView;
	int resumeFlag;
	BaseDialog dialog;
	private ImageView loadView;
	TextView downloadProgressView;

	final void startDownload() {

		// If a load is already running, repeated taps or resumes start nothing new.
		if (!isLoading()) {
			if(dialog != null){
				dialog.dississ();
			}
			startLoading();
			WallpaperChooseCallback callback = new WallpaperChooseCallback(
					this);
			AssemblyManager.getInstance().loadResource(this,
					getScreenAssembly(), callback);
			// Sizes of -1 and -1 are passed here, unlike the fixed size used for the list header.
			previewView.setImageBitmap(AssemblyManager.getInstance()
					.loadBitmap(EditWpChooseActivity.this,
							getScreenAssembly(), null, -1, -1));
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
		// The cast requires getScreenAssembly() to be a ScreenWallpaper; any other assembly type
		// throws ClassCastException here.
		ScreenDataLoader.getInstance(this).applyWallpaper(
				(ScreenWallpaper) getScreenAssembly(),
				EditWpChooseActivity.this);
		return true;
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
				.getLayoutId(this, "edit_choose_wp"));
		previewView = (ImageView) findViewById(ResourceUtil.getId(this,
				"edit_id_choose_wp"));
		downloadProgressView = (TextView) findViewById(ResourceUtil.getId(
				EditWpChooseActivity.this, "edit_id_wp_downloadpro"));
		downloadProgressView.setOnClickListener(EditWpChooseActivity.this);
		successLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				EditWpChooseActivity.this,
				"edit_id_bg_success_layout"));
		failLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				EditWpChooseActivity.this,
				"edit_id_bg_fail_layout"));
		loadView = (ImageView) findViewById(ResourceUtil.getId(
				EditWpChooseActivity.this,
				"edit_id_wp_fail_load"));

		super.onCreate(savedInstanceState);
		// 本地图片以CENTER_CROP方式显示
		if (getScreenAssembly().getClassId().equals("local")) {
			// CENTER_CROP fills the whole view and cuts off the overflow. Other class ids keep the
			// scale type set in the layout.
			previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}

		startDownload();

	}

	@Override
	protected void onDestroy() {
		if (failLayout != null) {
			// The preview bitmap is recycled before the view references are cleared.
			Bitmap bitmap = ((BitmapDrawable) previewView
					.getDrawable()).getBitmap();
			if (bitmap != null) {
				if (!bitmap.isRecycled()) {
					bitmap.recycle();
				}
			}
		}
		downloadProgressView = null;
		loadView = null;
		previewView = null;
		failLayout = null;
		dialog = null;
		successLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// A value of 1 triggers one reload and is then reset to 0.
		if (resumeFlag == 1) {
			startDownload();
			resumeFlag = 0;
		}
		super.onResume();
	}

}
