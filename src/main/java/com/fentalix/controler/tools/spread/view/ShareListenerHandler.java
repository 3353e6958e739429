package com.fentalix.controler.tools.spread.view;

import com.fentalix.controler.tools.spread.tool.ResultListener;

/**
 * {@link ShareView} 的分享确认成功后告诉监听者。
 */
final class ShareListenerHandler implements ResultListener {
	private ShareView view;

	ShareListenerHandler(ShareView view) {
		this.view = view;
	}

	@Override
	public final void onResult(int platform) {
		if (view.listener != null) {
			view.listener.onShareSuccess();
		}
	}
}
