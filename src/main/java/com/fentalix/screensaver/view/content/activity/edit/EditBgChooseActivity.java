/*
 * Loads a screen background for the user to choose, and also offers a static file-copy helper.
 * onCreate binds the views, then calls loadBackground. loadBackground starts the base class's
 * loading state and asks AssemblyManager to load the screen assembly's resource, passing a
 * BgChooseCallback. The download button repeats that load, and a flag set by handleSettingsReturn
 * repeats it once on the next onResume. saveAndRefresh writes the common resource into the screen
 * assembly and announces the change by broadcast.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.view.content.custom.AnimatedLayout;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.view.BaseDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class EditBgChooseActivity extends EditResourceChooseActivity {
	private RelativeLayout successLayout;
	private RelativeLayout failLayout;
	/**
	 * Found by the fail-load id, yet handed to the base class as its loading image.
	 */
	private ImageView failImage;
	/**
	 * 对话框
	 */
	BaseDialog progressDialog;
	/**
	 * 下载按钮
	 */
	TextView downloadButton;
	/**
	 * 需要重载页面
	 */
	int needsReload;
	/**
	 * 操作视图
	 */
	RelativeLayout chooseLayout;
	/**
	 * 资源设定
	 */
	AnimatedLayout bgChooser;
	/**
	 * 是否还活着
	 */
	boolean alive = true;

	/**
	 * 复制文件，成功时返回目标路径，否则返回错误码
	 */
	public static String copyFile(String sourcePath, String targetPath) {
		int read;
		File targetFile;
		File sourceFile;
		// new File throws only on a null path, so codes 1 and 2 mark a null source or target.
		// Codes 3, 4 and 5 mark a missing, non-regular or unreadable source, and 7 marks any
		// failure during the copy. Callers tell success from failure by whether the result is one
		// of these codes.
		try {
			sourceFile = new File(sourcePath);
		}
		catch(Exception e) {
			targetPath = "1";
			return targetPath;
		}

		try {
			targetFile = new File(targetPath);
		}
		catch(Exception e) {
			targetPath = "2";
			return targetPath;
		}

		if(!sourceFile.exists()) {
			return "3";
		}

		if(!sourceFile.isFile()) {
			return "4";
		}

		if(!sourceFile.canRead()) {
			return "5";
		}

		// Parent directories are created and any existing target is deleted before copying, so the
		// target ends up holding only the source bytes.
		if(!targetFile.getParentFile().exists()) {
			targetFile.getParentFile().mkdirs();
		}

		if(targetFile.exists()) {
			targetFile.delete();
		}

		try {
			FileInputStream input = new FileInputStream(sourceFile);
			FileOutputStream output = new FileOutputStream(targetPath);
			byte[] buffer = new byte[1024];

			// Copies in 1024-byte chunks until read reports end of stream. A 2500-byte file goes
			// through as 1024, 1024 and 452 bytes, then -1 closes both streams and returns
			// targetPath.
			do {
				read = input.read(buffer);
				if(read <= 0) {
					input.close();
					output.close();
					return targetPath;
				}

				output.write(buffer, 0, read);
			}
			while(true);
		}
		catch(Exception e) {
			e.printStackTrace();
			targetPath = "7";
			return targetPath;
		}
	}

	/**
	 * 切换背景
	 */
	final void loadBackground() {
		// The isLoading guard keeps a second load from starting while one is in flight. The
		// callback gets this activity so it can report the result back.
		if(!this.isLoading()) {
			if(this.progressDialog != null) {
				this.progressDialog.dississ();
			}

			this.startLoading();
			BgChooseCallback callback = new BgChooseCallback(this);
			AssemblyManager.getInstance().loadResource(this, this
					.getScreenAssembly(), callback);
		}
	}

	@Override
	protected final ImageView getLoadingImage() {
		return this.failImage;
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

	/**
	 * Merges the common resource into the screen assembly and broadcasts edit_allview_change so
	 * other edit views can refresh.
	 */
	@Override
	protected final boolean saveAndRefresh() {
		AssemblyManager.getInstance();
		AssemblyManager.replaceAssembly(this.getCommonResource(), this
				.getScreenAssembly());
		this.sendBroadcast(new Intent("edit_allview_change"));
		return false;
	}

	@Override
	protected final void onCancelChoose() {
	}

	@Override
	public void onClick(View v) {
		if(v == this.downloadButton) {
			this.loadBackground();
		}

		super.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Views are bound before super.onCreate, so any call the base class makes to the view
		// getters during its own setup sees them rather than null. The first load starts right
		// after.
		this.alive = true;
		this.setContentView(ResourceUtil.getLayout(this, "edit_choose_bg"));
		this.chooseLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "edit_id_choose_bg_layout"));
		this.downloadButton = (TextView)this.findViewById(ResourceUtil.getId(this, "edit_id_bg_downloadpro"));
		this.downloadButton.setOnClickListener(this);
		this.successLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "edit_id_bg_success_layout"));
		this.failLayout = (RelativeLayout)this.findViewById(ResourceUtil.getId(this, "edit_id_bg_fail_layout"));
		this.failImage = (ImageView)this.findViewById(ResourceUtil.getId(this, "edit_id_bg_fail_load"));
		super.onCreate(savedInstanceState);
		this.loadBackground();
	}

	@Override
	protected void onDestroy() {
		this.alive = false;
		this.downloadButton = null;
		this.failImage = null;
		this.failLayout = null;
		this.progressDialog = null;
		this.successLayout = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The background is reloaded once and the flag is cleared, so later resumes do not reload
		// again.
		if(this.needsReload == 1) {
			this.loadBackground();
			this.needsReload = 0;
		}

		super.onResume();
	}

	/**
	 * Ignores value and only marks the activity for one reload on its next onResume.
	 */
	static void handleSettingsReturn(EditBgChooseActivity activity, int value) {
		activity.needsReload = 1;
	}
}
