/*
 * Connects a scroll-selection widget to PasswordContourView: scrolling may trigger a load, and a
 * selection is reported to the view's item click listener.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.view.tools.view.ScrollSelectionListener;

final class ContourListListener implements ScrollSelectionListener {

	private PasswordContourView contourView;

	ContourListListener(PasswordContourView passwordContourView) {
		contourView = passwordContourView;
	}

	@Override
	public final void onPageScrolled(int positionOffset, int positionOffsetPixels) {
		// Only while no load is running and more can be loaded is the offset passed to
		// PasswordContourView.access$2700.
		if (!contourView.loading && contourView.canLoadMore) {
			PasswordContourView.access$2700(contourView, positionOffset);
		}
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Positions past the end of contourList, such as a trailing loading cell, are ignored; the
		// selected view's tag must be a ContourViewHolder.
		if(position < contourView.contourList.size() && contourView.itemClickListener != null) {
			contourView.itemClickListener.onItemClick((ContourViewHolder) view.getTag(), (ScreenAssembly) contourView.contourList.get(position));
		}
	}
}
