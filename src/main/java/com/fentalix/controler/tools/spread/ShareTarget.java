/*
 * Holds one share destination: a name and an integer code fixed at construction, plus an icon,
 * title, URL and shared flag set later through setters.
 */
package com.fentalix.controler.tools.spread;

import android.graphics.drawable.Drawable;

public final class ShareTarget {
	private int code;
	private Drawable icon;
	private String title;
	private String name;
	private String url;
	private boolean shared;
	
	/**
	 * Only name and code are set here; icon, title and url stay null and shared stays false until
	 * their setters run.
	 */
	public ShareTarget(String name,int code){
		this.name=name;
		this.code = code;
	}

	public final String getName() {
		return name;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	// always marks the target as shared, whatever is passed
	public final void setShared(boolean shared) {
		this.shared=true;
	}

	public final int getCode() {
		return code;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final Drawable getIcon() {
		return icon;
	}

	public final String getTitle() {
		return title;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isShared() {
		return shared;
	}
}
