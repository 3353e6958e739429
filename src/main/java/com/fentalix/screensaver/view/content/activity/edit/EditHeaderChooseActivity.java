/*
 * Shows the header image composed into the screen assembly, using the shared resource-choose base.
 * onCreate binds the views, calls super.onCreate, then calls requestHeader. requestHeader merges
 * the common resource into the screen assembly, applies it through ResourceManager and adds an
 * AnimatedLayout bound to the modules manager to the choose layout, all in one synchronous pass.
 * Cancelling a choice broadcasts a request to reopen image choice; saving does nothing here and
 * returns false.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.view.content.custom.AnimatedLayout;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

public class EditHeaderChooseActivity extends EditResourceChooseActivity {
	/**
	 * 显示图像
	 */
	private ImageView headerImage;
	/**
	 * 有数据，显示容器
	 */
	private RelativeLayout successLayout;
	/**
	 * 加载失败时，显示容器
	 */
	private RelativeLayout failLayout;
	/**
	 * 对话框
	 */
	private BaseDialog progressDialog;
	/**
	 * 是否还活着
	 */
	boolean alive = true;
	/**
	 * 下载按钮
	 */
	TextView downloadButton;
	/**
	 * 操作视图
	 */
	private RelativeLayout chooseLayout;

	/**
	 * 获取头贴，显示混成后的头贴
	 */
	private void requestHeader() {
		Log.i("uuu", "----编辑大头贴，requestdata");
		// Loading starts and stops inside this one call, so isLoading only guards against
		// re-entry. Each pass appends another AnimatedLayout to chooseLayout, then hides the
		// download button and shows both the success and fail layouts.
		if(!this.isLoading()) {
			this.startLoading();
			new HeaderChooseCallback(this);
			AssemblyManager.getInstance();
			AssemblyManager.replaceAssembly(this.getCommonResource(),
					this.getScreenAssembly());
			new ResourceManager(this).applyResource(this, this
					.getCommonResource(), true);
			AnimatedLayout headerView = new AnimatedLayout(this);
			headerView.bindAnimator(this.getModulesManager());
			this.chooseLayout.addView(headerView);
			this.stopLoading();
			this.downloadButton.setVisibility(View.GONE);
			this.successLayout.setVisibility(View.VISIBLE);
			this.failLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected final ImageView getLoadingImage() {
		return this.headerImage;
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
	protected final View getExtraView() {
		return this.chooseLayout;
	}

	@Override
	protected final boolean saveAndRefresh() {
		return false;
	}

	@Override
	protected final void onCancelChoose() {
		// Broadcasts the image-choice action with what set to 2, for whatever receiver opens the
		// image chooser.
		Intent intent = new Intent();
		intent.setAction("com.fentalix.ss.editactivity_open_image_choice");
		intent.putExtra("what", "2");
		this.sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		if(v == this.downloadButton) {
			this.requestHeader();
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.alive = true;
		this.setContentView(ResourceUtil.getLayout(this, "edit_choose_header"));
		this.headerImage = (ImageView)this.findViewById(ResourceUtil.getId(
				this, "edit_id_header_load"));
		this.chooseLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(
				this, "edit_id_choose_header_layout"));
		// The success and fail containers are looked up by the same ids the background chooser
		// uses.
		this.successLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(
				this, "edit_id_bg_success_layout"));
		this.failLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(
				this, "edit_id_bg_fail_layout"));
		this.downloadButton = (TextView)this.findViewById(ResourceUtil
				.getId(this, "edit_id_header_downloadpro"));
		this.downloadButton.setOnClickListener(this);
		// super.onCreate runs only after the views are bound, and requestHeader follows it, so the
		// header is built as soon as the screen opens.
		super.onCreate(savedInstanceState);
		this.requestHeader();
	}

	@Override
	protected void onDestroy() {
		this.alive = false;
		this.downloadButton = null;
		this.headerImage = null;
		this.failLayout = null;
		this.progressDialog = null;
		this.successLayout = null;
		super.onDestroy();
	}
}
