/*
 * Receives the resource a tool view selects; ToolViewFactory hands one to each tool view it
 * creates.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

public interface SelectionCallback {
	public abstract void onSelected(ResourceInfo value);
}
