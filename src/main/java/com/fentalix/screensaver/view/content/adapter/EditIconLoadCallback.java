/*
 * Completes the thumbnail load that EditAllAdapter starts. Once the file is ready, it loads the
 * currently selected "1" thumbnail again at 60dp square and puts it into the captured image view.
 */
package com.fentalix.screensaver.view.content.adapter;

import android.widget.ImageView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;

final class EditIconLoadCallback extends ResultCallbackBase {

	private final ImageView imageView;
	private EditAllAdapter adapter;

	EditIconLoadCallback(EditAllAdapter adapter, final ImageView imageView) {
		super();
		this.adapter = adapter;
		this.imageView = imageView;
	}

	/**
	 * Nothing is needed when the load ends; the image is set in onFileReady.
	 */
	@Override
	public void onFinish() {
	}

	@Override
	public void onFileReady(String filePath, String url) {
		if (imageView != null) {
			imageView.setImageBitmap(AssemblyManager.getInstance()
					.loadThumbnail(
							adapter.getContext(),
							AssemblyManager.getInstance().getSelected("1"),
							null, ConvertUtils.dipToPx(adapter.getContext(), 60),
							ConvertUtils.dipToPx(adapter.getContext(), 60)));
		}
	}
}
