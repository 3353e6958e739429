/*
 * A LinearLayout that paints the activity's theme through themeConfig.drawTheme before
 * super.onDraw, so the theme sits underneath what the layout draws itself.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.LinearLayout;

final class LockDrawView extends LinearLayout
{
	private EditLockActivity activity;
	LockDrawView(EditLockActivity context, Context ctx)
	{
		super(ctx);
		this.activity = context;
	}
	@Override
	protected final void onDraw(final Canvas canvas)
	{
		activity.themeConfig.drawTheme(canvas);
		super.onDraw(canvas);
	}
};
