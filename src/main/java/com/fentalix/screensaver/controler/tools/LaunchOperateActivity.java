package com.fentalix.screensaver.controler.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.fentalix.screensaver.view.content.selection.DesktopChooserDialog;

/**
 * 替身桌面：设置里打开后它接管 Home 键（HOME 类别），再把 Home 转给用户选定的真正桌面
 * （save_launch 中的 false_desktop）；还没选过就先弹出桌面选择框
 */
public class LaunchOperateActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!startDesktop()) {
			DesktopChooserDialog dialog = new DesktopChooserDialog(this);
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialogInterface) {
					startDesktop();
					finish();
				}
			});
			dialog.show();
			return;
		}
		finish();
	}

	/**
	 * 打开选定的桌面，没有选定或已卸载时返回 false
	 */
	private boolean startDesktop() {
		String desktop = HomeLauncherManager.getInstance(this).getPreference("false_desktop");
		if (desktop.length() == 0) {
			return false;
		}
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setPackage(desktop);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (getPackageManager().resolveActivity(intent, 0) == null) {
			return false;
		}
		startActivity(intent);
		return true;
	}
}
