/*
 * Mutable holder for a single path string, which starts out null.
 */
package com.fentalix.screensaver.view.content.custom.local;

public final class PathHolder {
	private String path = null;

	public final String getPath() {
		return path;
	}
	
	public final void setPath(final String path) {
		this.path = path;
	}
}
