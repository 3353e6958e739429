/*
 * Asks before a network download. Confirm starts the download for the assembly and closes the
 * dialog; cancel only closes it. In both cases a checked box stores "sp_netjudge_nomore" as true,
 * and FontItemListener then skips this dialog.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.custom.diy.ReminderDialog;

final class NetJudgeDialog extends ReminderDialog {
	private final SharedPreferences prefs;
	private final ScreenAssembly assembly;
	private DiyFontPanel panel;

	NetJudgeDialog(DiyFontPanel panel, Context context, String title,
			String content, String okBtn, String cancelBtn,
			String checkboxText, SharedPreferences prefs,
			ScreenAssembly assembly) {
		super(context, title, content, okBtn, cancelBtn);
		this.panel = panel;
		this.prefs = prefs;
		this.assembly = assembly;
	}

	@Override
	public void onConfirm(CheckBox cb) {
		if (cb.isChecked()) {
			// commit writes synchronously, so the flag is saved before startDownload runs.
			prefs.edit().putBoolean("sp_netjudge_nomore", true)
					.commit();
		}
		panel.startDownload(assembly);
		dismiss();
	}

	@Override
	public void onCancel(CheckBox cb) {
		if (cb.isChecked()) {
			prefs.edit().putBoolean("sp_netjudge_nomore", true)
					.commit();
		}
		dismiss();
	}
}//END
