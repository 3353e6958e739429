package com.fentalix.screensaver.view.saver.extend;

import android.content.Intent;
import android.os.Bundle;

import com.fentalix.screensaver.controler.content.PathUtils;
import com.fentalix.screensaver.view.saver.BaseScreenActivity;
import com.fentalix.screensaver.view.saver.LockView;
import com.fentalix.screensaver.view.saver.hitarea.UnlockListener;

/**
 * 主题预览：全屏显示解压到预览目录（PathUtils.getBrowserDir）的主题，像锁屏一样操作，解锁（任意输入）即关闭
 */
public class ScreenPreviewActivity extends BaseScreenActivity implements UnlockListener {

	private LockView lockView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lockView = new LockView(this, PathUtils.getBrowserDir(this), this);
		setContentView(lockView);
	}

	@Override
	public void inputJudge(String instruct) {
		onPostUnlock(null);
	}

	@Override
	public void onPostUnlock(Intent intent) {
		handleUnlock(intent);
	}

	@Override
	protected void onDestroy() {
		lockView.release();
		super.onDestroy();
	}
}
