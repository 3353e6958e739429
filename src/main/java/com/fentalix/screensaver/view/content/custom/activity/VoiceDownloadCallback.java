/*
 * Handles the end of a sound download started by selectItem. The cell's mark is cleared, errors
 * show a retry toast, and a success makes the sound current and toggles playback.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.widget.Toast;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.screensaver.view.content.custom.diy.ModuleSelection;

final class VoiceDownloadCallback extends ResultCallbackBase {
  
  private DIYVoiceChoiceActivity activity;
  private final ScreenAssembly assembly;

  VoiceDownloadCallback(DIYVoiceChoiceActivity activity, ScreenAssembly assembly) {
	  super();
	  this.activity = activity;
		this.assembly = assembly;
	}

  @Override
  public final void onFileReady(String key, String status)
  {
    // Cleared for every status before the adapter redraws.
    ModuleSelection.getInstance().deselect(this.assembly.getId());
    activity.adapter.notifyDataSetChanged();
    if ((status.equals("download_err")) || (status.equals("server_err")))
    {
      if (activity.player != null)
        Toast.makeText(activity, "下载失败,点击铃音重新下载", 0).show();
    }
    else
      if (status.equals("success"))
      {
    	  activity.currentAssembly = (this.assembly);
    	  activity.nameText.setText(this.assembly.getResourceName());
    	  // togglePlayback starts the new sound only when nothing is playing; if playback is
    	  // running, it stops instead.
    	  activity.togglePlayback();
      }
  }

  @Override
  public final void onFinish()
  {
  }
}
