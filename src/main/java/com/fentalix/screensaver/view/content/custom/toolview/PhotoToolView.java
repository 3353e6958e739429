package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.userdefind.activity.ScreenshotActivity;

/**
 * 相册模块的图片：打开截图界面，按相册的遮罩和相框从相册截一张图存到属性值指向的文件，
 * 截好后通知模块重新加载
 */
public final class PhotoToolView extends ToolView {
	private BroadcastReceiver receiver;

	public PhotoToolView(ResourceInfo resourceInfo, SelectionCallback callback, Context context) {
		super(resourceInfo, callback, context);
	}

	@Override
	public View getView() {
		if (receiver == null) {
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					getContext().unregisterReceiver(receiver);
					receiver = null;
					notifyChanged();
				}
			};
			getContext().registerReceiver(receiver, new IntentFilter(
					"com.fentalix.screensaver.view.content.userdefind.screenshot.finished"));
		}
		Intent intent = new Intent(getContext(), ScreenshotActivity.class);
		intent.putExtra("isUseEditorBitmap", true);
		intent.putExtra("editor_mask", (String) getResource().getValues().get("album_mask"));
		intent.putExtra("editor_frame", (String) getResource().getValues().get("album_outline"));
		intent.putExtra("save_location", getResource().getValue());
		intent.putExtra("number", "one");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
		return null;
	}

	@Override
	public boolean hasView() {
		return true;
	}
}
