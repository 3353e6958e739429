/*
 * Shows a download-and-choose screen for one editing asset and lets the user confirm or abandon
 * it. The asset is identified by a first-level resource id plus an assembly type and id. These
 * come from the launching intent on a fresh start, or from the saved bundle after recreation.
 * Subclasses supply the loading image and the success and fail views. startLoading and stopLoading
 * toggle the loading state around the subclass's download. A tap on the success view records the
 * choice, starts a background save thread and returns to the edit screen.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.controler.content.ResourceStateStore;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.content.editor.EditorStateManager;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ImageCache;
import com.fentalix.screensaver.view.content.activity.EditActivity;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.screensaver.view.saver.ScreenSaverManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimationController;

/**
 * 编辑模块中下载编辑素材部分的抽象基类
 */
public abstract class EditResourceChooseActivity extends Activity implements View.OnClickListener {

	/**
	 * True between startLoading and stopLoading; subclasses read it through isLoading to avoid
	 * starting a second download.
	 */
	private boolean loading;
	private AnimationController modulesManager;

	/** 公共的一级素材id */
	private String commonScreenId;

	private String assemblyType;

	private String assemblyId;

	/**
	 * 将视图截图并缩放到屏幕宽高的60%
	 */
	static Bitmap captureView(EditResourceChooseActivity activity, View view) {
		// The drawing cache must be enabled and built before getDrawingCache can return a bitmap;
		// it is destroyed again after drawing so the cache memory is not kept.
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap drawingCache = view.getDrawingCache();
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		// Target size is 60% of the display, e.g. 1080x1920 gives 648x1152; RGB_565 drops the
		// alpha channel and halves memory compared with ARGB_8888.
		Bitmap bitmap = Bitmap.createBitmap((int) (width * 0.6), (int) (height * 0.6), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		// With no drawing cache the method still returns the blank 60% bitmap instead of null.
		if (drawingCache != null) {
			// The whole cached bitmap is scaled into the full target rectangle, so the view's
			// aspect ratio is not preserved if it differs from the display's.
			canvas.drawBitmap(drawingCache, new Rect(0, 0, drawingCache.getWidth(), drawingCache.getHeight()),
					new RectF(0.0F, 0.0F, width * 0.6F, height * 0.6F), paint);
		}
		view.destroyDrawingCache();
		return bitmap;
	}

	/**
	 * 获得正在加载的ImageView
	 */
	protected abstract ImageView getLoadingImage();

	/**
	 * 获得成功下载界面
	 */
	protected abstract View getSuccessView();

	/**
	 * 获得下载失败界面
	 */
	protected abstract View getFailView();

	/**
	 * 获得额外界面
	 */
	protected View getExtraView() {
		return null;
	}

	/**
	 * 保存并且刷新视图
	 */
	protected abstract boolean saveAndRefresh();

	/**
	 * 取消选择
	 */
	protected abstract void onCancelChoose();

	protected final void startLoading() {
		loading = true;
		getLoadingImage().setVisibility(View.VISIBLE);
		// The listener is attached before the image is next drawn, so whatever it does runs on the
		// following frame rather than immediately.
		getLoadingImage().getViewTreeObserver().addOnPreDrawListener(new ChooseAnimationStarter(this));
	}

	public AnimationController getModulesManager() {
		// Created lazily on first use; the editor directory is registered with the image cache and
		// set as base path only once per activity instance.
		if (modulesManager == null) {
			modulesManager = new ScreenSaverManager(this);
			String dir = PathUtils.getEditorDir(this);
			ImageCache.getInstance().registerCache(dir);
			modulesManager.setBasePath(dir);
		}
		return modulesManager;
	}

	protected final void stopLoading() {
		// Requires the loading image's background to be an AnimationDrawable, otherwise the cast
		// throws.
		AnimationDrawable drawable = (AnimationDrawable) getLoadingImage().getBackground();
		drawable.stop();
		getLoadingImage().setVisibility(View.GONE);
		loading = false;
	}

	protected final CommonResource getCommonResource() {
		// commonScreenId is only set in onCreate, so this returns a meaningful resource only after
		// onCreate has run.
		return ContentManager.getInstance(this).getResourceById(commonScreenId);
	}

	protected final boolean isLoading() {
		return loading;
	}

	protected final ScreenAssembly getScreenAssembly() {
		// Looks the assembly up by the type and id read in onCreate; calling it earlier passes
		// nulls to the lookup.
		return AssemblyManager.getInstance().findAssembly(assemblyType, assemblyId);
	}

	@Override
	public void onClick(View v) {
		if (getSuccessView() == v) {// 点击成功的时候

			String editLabel = getResources().getString(ResourceUtil.getStringId(this, "module_edit"));
			String editprocess = getResources().getString(ResourceUtil.getStringId(this, "module_editscreen_process"));
			String editDone = getResources().getString(ResourceUtil.getStringId(this, "module_edit_done"));
			DataCollector.getInstance(this).onEvent(editLabel, editprocess, editDone);

			// Records the chosen assembly id under its class id so list screens can show the
			// current selection.
			DataCache.getInstance().put(getScreenAssembly().getClassId(), getScreenAssembly().getId());
			new SaveResourceThread(EditResourceChooseActivity.this).start();

			// 点击直转到编辑页面
			Intent intent = new Intent(this, EditActivity.class);
			// CLEAR_TOP together with SINGLE_TOP brings an existing edit screen back to the front,
			// finishing the screens above it. That instance receives the intent through
			// onNewIntent instead of being recreated.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		} else if (getFailView() == v) {// 点击失败得时候
			// 取消选择并退出
			onCancelChoose();
			// Fail view: the subclass undoes its choice first, then this screen closes.
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InforCenter.getInstance(this);
		if (savedInstanceState == null) {
			// 设置没有下载前的界面信息(传递一级素材id)
			commonScreenId = getIntent().getStringExtra("resourceid");

			assemblyId = getIntent().getStringExtra("whichId");
			assemblyType = getIntent().getStringExtra("whichType");
		} else {
			ResourceStateStore.getInstance(this).restoreState(savedInstanceState);
			// Shared stores are restored before the fields so later lookups see restored data;
			// they are saved under the same bundle in onSaveInstanceState.
			EditorStateManager.getInstance(this).restoreState(savedInstanceState, this);

			commonScreenId = savedInstanceState.getString("commonScreenId");
			assemblyType = savedInstanceState.getString("assemblyType");
			assemblyId = savedInstanceState.getString("assemblyId");
		}
		// Subclasses must have their success and fail views ready before calling super.onCreate,
		// or these calls get null.
		getSuccessView().setOnClickListener(this);
		getFailView().setOnClickListener(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Keys here must match those read back in onCreate.
		outState.putString("commonScreenId", commonScreenId);
		outState.putString("assemblyType", assemblyType);
		outState.putString("assemblyId", assemblyId);
		EditorStateManager.getInstance(this).saveState(outState);
		ResourceStateStore.getInstance(this).saveState(outState);
		super.onSaveInstanceState(outState);
	}

}
