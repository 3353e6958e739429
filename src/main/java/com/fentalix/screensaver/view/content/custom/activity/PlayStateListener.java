/*
 * Callback that sets the activity's play button back to its start image when a file becomes ready
 * while the activity's player is not playing. It reads the activity's player and playButton fields
 * directly.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class PlayStateListener extends ResultCallbackBase
{
	private DIYVoiceChoiceActivity activity;  
    
	PlayStateListener(DIYVoiceChoiceActivity activity){
		this.activity = activity;
	}
	

	@Override
	public final void onFinish(){
	}

	@Override
	public final void onFileReady(String remotePath, String localPath){
		if(!activity.player.isPlaying()){
			activity.playButton.setImageResource(ResourceUtil.getDrawableId(activity, "edit_voice_musicbar_start"));
		}
		
	}
}
