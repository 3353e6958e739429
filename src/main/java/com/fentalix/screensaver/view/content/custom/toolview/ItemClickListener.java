/*
 * Receives the clicked cell's view holder together with the ScreenAssembly it shows.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

public interface ItemClickListener {
    public void onItemClick(ContourViewHolder hodler, ScreenAssembly item);
}
