/*
 * Writes each seek bar position back into the owning LightSizeToolView's ResourceInfo as a decimal
 * string and notifies the editor; touch start and stop are ignored.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.util.Log;
import android.widget.SeekBar;

final class LightSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
	private LightSizeToolView owner;

	LightSizeSeekListener(LightSizeToolView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// fromUser is not checked, so programmatic setProgress calls also update the value.
		owner.getResourceInfo().setValue(Integer.toString(progress));
		Log.d("diyeditor", "光晕大小传值--->"+Integer.toString(progress));
		owner.notifyChanged();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
