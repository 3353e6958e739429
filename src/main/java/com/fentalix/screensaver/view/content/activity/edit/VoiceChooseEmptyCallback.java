/*
 * A callback that ignores its context and both events, for places where a ResultCallbackBase is
 * required but no reaction is wanted.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class VoiceChooseEmptyCallback extends ResultCallbackBase
{
	VoiceChooseEmptyCallback(EditVoiceChooseActivity context)
	{
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
	}
};
