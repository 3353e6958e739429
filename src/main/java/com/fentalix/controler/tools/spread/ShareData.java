package com.fentalix.controler.tools.spread;

/**
 * {@link ShareContent} 的另一种叫法：文字叫 text，链接叫 url。
 */
public final class ShareData extends ShareContent {

	public ShareData(String key, int contentType) {
		super(key, contentType);
	}

	public final void setText(String text) {
		setDescription(text);
	}

	public final void setUrl(String url) {
		setLink(url);
	}
}
