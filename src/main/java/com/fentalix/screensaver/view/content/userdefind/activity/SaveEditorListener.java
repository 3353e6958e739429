package com.fentalix.screensaver.view.content.userdefind.activity;

import android.content.Intent;

import com.fentalix.controler.tools.extend.ResultCallback;
import com.fentalix.screensaver.controler.content.ResourceManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;

/**
 * 九宫格皮肤生成后：替换屏保的密码皮肤并应用，通知编辑页刷新
 */
final class SaveEditorListener implements ResultCallback {
	private EditSudokuLineColorAndText owner;

	SaveEditorListener(EditSudokuLineColorAndText activity) {
		this.owner = activity;
	}

	@Override
	public final void onResult(Object result) {
		AssemblyManager.getInstance().replaceAssembly(
				AssemblyEditorManager.getInstance(owner.context).getResource(),
				AssemblyEditorManager.getInstance(owner.context).getAssembly());
		new ResourceManager(owner.context)
				.applyResourceWithType(owner.context,
						AssemblyEditorManager.getInstance(owner.context)
								.getResource(), false, "4");
		Intent i = new Intent("edit_allview_change");
		i.putExtra("screen_refresh", true);
		owner.sendBroadcast(i);
	}

}
