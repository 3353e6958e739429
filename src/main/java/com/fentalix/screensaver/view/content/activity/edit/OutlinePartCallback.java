/*
 * Applies a chosen outline part once its files are fetched, then opens the button-background
 * editor that matches the current password type. On "success" it records the part id in DataCache,
 * applies the part's images and renders a preview bitmap into ScreenshotHolder. It then closes the
 * wait dialog and starts EditSudokuBtnBg, EditSpeechBtnBg or EditPWBtnBg for types "2", "3" or
 * "1". Any other result shows the load-failure toast and closes the wait dialog.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Intent;
import android.graphics.Bitmap;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.EditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.selection.DataCache;
import com.fentalix.screensaver.view.content.userdefind.holder.ScreenshotHolder;
import com.fentalix.screensaver.view.content.userdefind.activity.EditPWBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSpeechBtnBg;
import com.fentalix.screensaver.view.content.userdefind.activity.EditSudokuBtnBg;
import com.fentalix.tool.ResourceUtil;

final class OutlinePartCallback extends ResultCallbackBase
{
	private EditOutlineActivity activity;
	private final AssemblyPart part;
	OutlinePartCallback(final EditOutlineActivity context, final AssemblyPart assemblyPart)
	{
		activity = context;
		part = assemblyPart;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		if (activity.listView == null)
		{
			return;
		}
		if (result.equals("success"))
		{
			// The part id is cached under key "6" before the images are applied.
			DataCache.getInstance().put("6", part.getId());
			AssemblyEditorManager.getInstance(activity).applyOutLineImages(activity, part);
			// The returned instance is discarded; the call is made ahead of the static bitmap
			// lookup below.
			EditorManager.getInstance(activity);
			final Bitmap bitmap = EditorManager.getShowPictureBitmap(part, -1, -1);
			ScreenshotHolder.getInstance().setBitmap(bitmap); //装载预览图片
			// The wait dialog closes before the next activity starts, as it also does on failure.
			activity.showWaitDialog(false);
			final AssemblyEditorManager manager = AssemblyEditorManager.getInstance(activity);
			// A password type other than "1", "2" or "3" starts nothing, which leaves the user
			// here with the part already applied.
			if (manager.getPasswordType().equals("2"))
			{
				final Intent settingIntent = new Intent(activity, EditSudokuBtnBg.class);
				activity.startActivity(settingIntent);
			}
			else if (manager.getPasswordType().equals("3"))
			{
				final Intent settingIntent = new Intent(activity, EditSpeechBtnBg.class);
				activity.startActivity(settingIntent);
			}
			else if (manager.getPasswordType().equals("1"))
			{
				final Intent settingIntent = new Intent(activity, EditPWBtnBg.class);
				activity.startActivity(settingIntent);
			}
		}
		else
		{
			ConvertUtils.showToast(activity, activity.getResources().getString(ResourceUtil.getStringId(activity, "edit_outline_load_fail")));
			activity.showWaitDialog(false);
		}
	}
};
