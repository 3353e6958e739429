/*
 * Downloads the selected skin assembly as soon as the screen opens, showing the parent's loading
 * image while it runs. The download-progress control and the decompression-failure control each
 * restart loading, and both are ignored while a load is running. Confirming replaces the assembly
 * in the common resource, broadcasts a refresh and applies the resource with type "4". Cancelling
 * has no extra cleanup, so the fail view only closes the screen.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

/**
 * 皮肤素材的下载选择界面
 */
public class EditSkinChooseActivity extends EditResourceChooseActivity {

	BaseDialog progressView;
	Handler handler;
	private ImageView loadingImage;
	RelativeLayout successLayout, failLayout;
	int resumeRefresh;
	ResultCallbackBase downloadListener;

	final void startDownload() {
		// Prevents a second download while one is running.
		if (!isLoading()) {
			startLoading();

			SkinDownloadCallback resultCallback = new SkinDownloadCallback(this);
			AssemblyManager.getInstance().loadResource(this,
					getScreenAssembly(), resultCallback);
		}
	}

	@Override
	protected final ImageView getLoadingImage() {
		return this.loadingImage;
	}

	@Override
	protected final View getSuccessView() {
		return this.successLayout;
	}

	@Override
	protected final View getFailView() {
		return this.failLayout;
	}

	@Override
	protected final boolean saveAndRefresh() {
		AssemblyManager.getInstance().replaceAssembly(this.getCommonResource(),
				this.getScreenAssembly());

		Intent intent = new Intent("edit_allview_change");
		intent.putExtra("screen_refresh", true);
		this.sendBroadcast(intent);

		ResourceManager mgr = new ResourceManager(this);
		mgr.applyResourceWithType(this, this.getCommonResource(), false, "4");
		// Always reports false to callers.
		return false;
	}

	@Override
	protected final void onCancelChoose() {
	}

	@Override
	public void onClick(View v) {
		if (v == findViewById(ResourceUtil.getId(this, "edit_id_skin_downloadpro"))) {
			startDownload();

			findViewById(ResourceUtil.getId(this, "edit_id_skin_downloadpro")).setVisibility(View.GONE);
		} else if (v == findViewById(ResourceUtil.getId(this, "edit_od_skin_compressfail"))) {// 解压缩失败
			// A retry after failed decompression is ignored while a load is running; otherwise the
			// assembly is fetched again through the shared forwarding callback.
			if (isLoading()) {
				return;
			}
			findViewById(ResourceUtil.getId(this, "edit_od_skin_compressfail")).setVisibility(View.GONE);
			AssemblyManager.getInstance().fetchAssembly(this,
					this.getScreenAssembly(), downloadListener);
			startLoading();
		}
		// Lets the parent handle the success and fail views.
		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		handler = new PasswordSetupHandler(this);
		downloadListener = new ResultForwardCallback(this);

		// Views are looked up before super.onCreate, which attaches click listeners to the success
		// and fail layouts.
		setContentView(ResourceUtil.getLayoutId(EditSkinChooseActivity.this, "edit_choose_skin"));

		this.loadingImage = (ImageView) findViewById(ResourceUtil.getId(EditSkinChooseActivity.this,
				"edit_id_skin_load"));
		this.successLayout = (RelativeLayout) this.findViewById(ResourceUtil.getId(
				EditSkinChooseActivity.this, "edit_id_bg_success_layout"));
		this.failLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this, "edit_id_bg_fail_layout"));

		this.findViewById(ResourceUtil.getId(this, "edit_id_skin_downloadpro")).setOnClickListener(this);
		this.findViewById(ResourceUtil.getId(this, "edit_od_skin_compressfail")).setOnClickListener(
				this);

		super.onCreate(savedInstanceState);

		// Runs after super.onCreate so the assembly type and id are set before getScreenAssembly
		// is used.
		this.startDownload();
	}

	@Override
	protected void onResume() {
		// When set to 1, the next resume restarts the download and resets it to 0.
		if (this.resumeRefresh == 1) {
			this.startDownload();
			this.resumeRefresh = 0;
		}
		super.onResume();
	}

}
