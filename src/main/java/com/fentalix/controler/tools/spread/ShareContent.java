package com.fentalix.controler.tools.spread;

import android.graphics.drawable.Drawable;

/**
 * 一次分享的内容：分享场景（assets 下 BeanFile.xml 所在的目录名，也是"下次不再显示"的记录键）、
 * 内容类型、配图、描述文字和链接。交给 {@code ConvertUtils.share(Activity, ShareContent)} 发出去。
 */
public class ShareContent {
	private String key;
	private int contentType;
	private Drawable image;
	private String description;
	private String link;
	private boolean enabled;

	public ShareContent(String key, int contentType) {
		this.key = key;
		this.contentType = contentType;
	}

	public final String getKey() {
		return key;
	}

	public final int getContentType() {
		return contentType;
	}

	public final void setImage(Drawable image) {
		this.image = image;
	}

	public final Drawable getImage() {
		return image;
	}

	public final void setDescription(String description) {
		this.description = description;
	}

	public final String getDescription() {
		return description;
	}

	public final void setLink(String link) {
		this.link = link;
	}

	public final String getLink() {
		return link;
	}

	/** 是否启用这次分享（详情页上用户点分享按钮时置 true） */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}
}
