/*
 * Resets the music bar image to its start drawable whenever a file-ready event arrives and the
 * activity's voicePlayer is not playing. While playback continues the image is left unchanged, and
 * name and result are not inspected.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import android.widget.ImageView;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class VoiceMusicBarCallback extends ResultCallbackBase
{
	private EditVoiceActivity activity;
	private final ImageView imageView;
	VoiceMusicBarCallback(EditVoiceActivity context, ImageView musicBarView)
	{
		activity = context;
		imageView = musicBarView;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		if (!activity.voicePlayer.isPlaying())
		{
			imageView.setImageResource(ResourceUtil.getDrawableId(activity, "edit_voice_musicbar_start"));
		}
	}
};
