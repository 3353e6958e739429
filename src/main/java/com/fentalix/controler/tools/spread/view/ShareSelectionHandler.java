package com.fentalix.controler.tools.spread.view;

/**
 * {@link ShareView} 上选了平台：告诉监听者，再把内容分享过去。
 */
final class ShareSelectionHandler implements SelectionListener {
	private ShareView view;

	ShareSelectionHandler(ShareView view) {
		this.view = view;
	}

	@Override
	public final void onSelected(int platform) {
		if (view.listener != null) {
			view.listener.onShareOpen();
		}
		view.manager.share(platform, view.shareContent, view.contentType);
	}
}
