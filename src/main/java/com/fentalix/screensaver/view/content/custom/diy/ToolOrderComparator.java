/*
 * Orders tool views by ascending getOrder and treats equal orders as equal, so the stable
 * Collections.sort keeps their list order.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.toolview.ToolView;

import java.util.Comparator;

final class ToolOrderComparator implements Comparator {
	ToolOrderComparator(ModuleToolController owner) {
	}

	@Override
	public final int compare(Object o1, Object o2) {
		ToolView t1 = (ToolView) o1;
		ToolView t2 = (ToolView) o2;
		return t1.getOrder() > t2.getOrder() ? 1 : t1.getOrder() < t2.getOrder() ? -1 : 0;
	}
}
