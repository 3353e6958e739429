/*
 * Each seek bar progress value, whether or not it comes from the user, is saved on the owner and
 * the preview is restyled with it; touch start and stop do nothing.
 */
package com.fentalix.screensaver.view.content.userdefind.activity;

import android.widget.SeekBar;

final class EditSSSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	private EditSSText owner;

	EditSSSeekBarListener(EditSSText owner) {
		this.owner = owner;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		owner.progress = progress;
		owner.preview.setTextStyle(owner.textColor, owner.textSize, owner.progress);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}

}
