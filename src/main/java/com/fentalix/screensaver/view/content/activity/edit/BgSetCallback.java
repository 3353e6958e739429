/*
 * Refreshes a background preview when a file is ready by drawing a thumbnail of the assembly that
 * AssemblyManager reports as selected under key "1". The thumbnail is scaled to the width and
 * height given at construction.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.ImageView;

import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class BgSetCallback extends ResultCallbackBase
{
	private EditBgActivity activity;
	private final ImageView imageView;
	private final int width;
	private final int height;
	BgSetCallback(EditBgActivity context, ImageView bgView, int bitmapWidth, int bitmapHeight)
	{
		activity = context;
		imageView = bgView;
		width = bitmapWidth;
		height = bitmapHeight;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		// With a null view the callback does nothing; name and result are never inspected, so a
		// failed download also redraws.
		if (imageView == null)
		{
			return;
		}
		imageView.setImageBitmap(AssemblyManager.getInstance().loadThumbnail(activity, AssemblyManager.getInstance().getSelected("1"), null, width, height));
	}
};
