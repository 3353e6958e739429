/*
 * Shows a preview of a lock-screen skin and lets the user set a pattern or number password for it.
 * onCreate reads the assembly and resource from the intent and calls downloadResource. Unpacking
 * goes through decompressResource, and afterPasswordCheck swaps the loading image for the password
 * area. Tapping an error view retries the download or the unpacking. The bottom bar opens a
 * password setup screen with request code 1, and a non-cancelled result applies the skin and
 * returns to EditActivity. reloadFlag is set from SettingsPromptDialog and makes onResume retry
 * the download once.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.EditorManager;
import com.fentalix.screensaver.controler.content.editor.PasswordTypeStore;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.activity.LockPatternSetProcessActivity;
import com.fentalix.screensaver.view.content.activity.PasswordNumberProcessActivity;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.tool.ResourceUtil;

public class EditSkinPreviewActivity extends Activity implements View.OnClickListener {
	RelativeLayout passwordLayout;
	/**
	 * Read once in onCreate from PasswordTypeStore. Only "lock_password_nine" and
	 * "lock_password_number" lead anywhere in onClick; any other value leaves the bottom bar doing
	 * nothing.
	 */
	String lockType;
	ImageView loadView;
	TextView compressErrorView;
	private RelativeLayout bottomLayout;
	private ImageView backView;
	TextView loadErrorView;
	private CommonResource commonResource;
	private ScreenAssembly assembly;
	/**
	 * SettingsPromptDialog sets this to 1 after opening system settings. onResume then downloads
	 * again and resets it to 0, so the retry happens once per trip to settings.
	 */
	int reloadFlag;

	final void downloadResource() {
		// 下载资源
		showLoading();
		// showLoading has already put the loading image up and hidden the password area before the
		// load is requested.
		PreviewDownloadCallback mPreviewDownLoadCallback = new PreviewDownloadCallback(
				EditSkinPreviewActivity.this);
		AssemblyManager.getInstance().loadResource(
				EditSkinPreviewActivity.this, assembly,
				mPreviewDownLoadCallback);
		Log.d("zzqceshi", "下载资源...");
	}

	final void decompressResource() {
		// 解压
		Log.d("zzqceshi", "解压...");
		SkinPreviewHandler previewHandler = new SkinPreviewHandler(
				EditSkinPreviewActivity.this);
		// SkinPreviewHandler is handed to the callback together with this activity, so both are
		// reachable when fetchAssembly reports back.
		HandlerResultCallback callback = new HandlerResultCallback(
				EditSkinPreviewActivity.this, previewHandler);
		AssemblyManager.getInstance().fetchAssembly(
				EditSkinPreviewActivity.this, assembly, callback);
		Log.d("zzqceshi", "准备解压显示的名字--->" + assembly.getResourcePath());
	}

	/**
	 * 解压结束：隐藏loading，显示密码预览区
	 */
	static void afterPasswordCheck(EditSkinPreviewActivity activity) {
		// Being static and taking the activity as a parameter, it can be called from helpers that
		// hold only an activity reference.
		activity.loadView.setVisibility(View.GONE);
		activity.passwordLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * This is the reverse of afterPasswordCheck: the loading image is visible and the password
	 * area is gone. Both the download and the unpack retry path pass through here.
	 */
	private void showLoading() {
		loadView.setVisibility(View.VISIBLE);
		passwordLayout.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			// Any code other than RESULT_CANCELED counts as success, so a custom result code from
			// the setup screen also applies the skin.
			if (resultCode != RESULT_CANCELED) {
				// The assembly and resource are looked up again by id instead of reusing the
				// parcelled copies from the intent.
				ScreenAssembly mAssembly = AssemblyManager.getInstance()
						.findAssembly(assembly.getClassId(), assembly.getId());
				CommonResource mcommonResource = ContentManager.getInstance(
						EditSkinPreviewActivity.this).getResourceById(
						commonResource.getResourceId());
				AssemblyManager.getInstance().replaceAssembly(mcommonResource,
						mAssembly);
				// Stores the chosen id under its class id in DataCache, the same cache that the
				// list screens read back in updateHeader.
				DataCache.getInstance().put(mAssembly.getClassId(),
						mAssembly.getId());
				sendBroadcast(new Intent("edit_allview_change"));
				ResourceManager resourceManager = new ResourceManager(
						EditSkinPreviewActivity.this);
				resourceManager
						.applyResourceWithType(EditSkinPreviewActivity.this,
								mcommonResource, false, "4");
				// Editor state is released before leaving. onDestroy releases it as well, so
				// recycle runs twice on this path.
				EditorManager.getInstance(EditSkinPreviewActivity.this
						.getApplicationContext()).recycle();
				Intent refresh = new Intent(EditSkinPreviewActivity.this,
						EditActivity.class);
				// With CLEAR_TOP and SINGLE_TOP, an EditActivity already in the task is brought
				// forward and every activity above it, this one included, is finished. That
				// instance receives onNewIntent instead of being recreated.
				refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				refresh.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(refresh);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		if (v == bottomLayout) {
			if (lockType.equals("lock_password_nine")) {
				Intent intent = new Intent(this,
						LockPatternSetProcessActivity.class);
				intent.putExtra("edit_from_edit_skin", 1);
				// Request code 1 ties this launch to the only case handled in onActivityResult.
				startActivityForResult(intent, 1);
			} else if (lockType.equals("lock_password_number")) {
				Intent intent = new Intent(this,
						PasswordNumberProcessActivity.class);
				intent.putExtra("edit_from_edit_skin", 1);
				startActivityForResult(intent, 1);
			}
		} else if (v == loadErrorView) {
			// 下载资源
			downloadResource();
			// The error view is hidden only after the new download has begun, so showLoading's
			// state is already in place.
			loadErrorView.setVisibility(View.GONE);
		} else if (v == compressErrorView) {
			// 解压资源
			showLoading();
			decompressResource();
			compressErrorView.setVisibility(View.GONE);
		} else if (v == backView) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring here, before lockType is read below, lets a recreated activity keep the
		// password type saved in onSaveInstanceState.
		if (savedInstanceState != null) {
			// 重建则恢复图案或者数字密码类型
			PasswordTypeStore.getInstance().restoreFromBundle(
					savedInstanceState);
		}
		setContentView(ResourceUtil
				.getLayoutId(this, "activity_edit_skin_preview"));
		assembly = (ScreenAssembly) getIntent().getParcelableExtra(
				"edit_assembly");
		commonResource = (CommonResource) getIntent().getParcelableExtra(
				"edit_commonresource");
		/**
		 * 初始化当前锁屏类型
		 */
		lockType = PasswordTypeStore.getInstance().getType();
		/**
		 * 显示loading
		 */
		loadView = (ImageView) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_load"));
		ViewTreeObserver loadViewTreeObserver = loadView.getViewTreeObserver();
		// A pre-draw listener is invoked just before the loading image is drawn, when its layout
		// size is known.
		loadViewTreeObserver.addOnPreDrawListener(new ImageAnimationStarter(
				this, loadView));

		bottomLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_btmlayout"));
		bottomLayout.setOnClickListener(this);
		passwordLayout = (RelativeLayout) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_password"));
		loadErrorView = (TextView) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_load_err"));
		loadErrorView.setOnClickListener(this);

		compressErrorView = (TextView) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_compress_err"));
		compressErrorView.setOnClickListener(this);
		backView = (ImageView) findViewById(ResourceUtil.getId(this,
				"edit_skin_preview_back_imageview"));
		backView.setOnClickListener(this);
		// All views must be bound before this call, because showLoading touches loadView and
		// passwordLayout.
		downloadResource();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EditorManager.getInstance(getApplicationContext()).recycle();
	}

	@Override
	protected void onResume() {
		if (reloadFlag == 1) {
			downloadResource();
			reloadFlag = 0;
		}
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Paired with restoreFromBundle in onCreate, so the lock type survives recreation.
		PasswordTypeStore.getInstance().saveToBundle(outState);
		super.onSaveInstanceState(outState);
	}
}
