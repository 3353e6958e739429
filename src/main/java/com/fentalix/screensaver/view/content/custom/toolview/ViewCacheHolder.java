/*
 * Bind callback for the assembly scroller adapter. It loads a thumbnail only for items inside the
 * visible scroll range and hands the result to a CacheLoadListener together with the type and the
 * adapter.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class ViewCacheHolder implements ResourceBindCallback {
    final EditTagViews owner;
    private final CustomAssemblyType assemblyType;
    private final DiyResourceAdapter adapter;

    ViewCacheHolder(EditTagViews owner, CustomAssemblyType assemblyType, DiyResourceAdapter adapter) {
        this.owner = owner;
        this.assemblyType = assemblyType;
        this.adapter = adapter;
    }

    @Override
    public final void onBindItem(ScreenAssembly assembly, int position) {
        // 显示在屏幕才显示图片
        int sx = Math.abs(owner.assemblyScroller.getScrollX());
        // The visible range runs from the scroll offset to the offset plus the view width, minus
        // the scroller's left and right padding.
        int ex = Math.abs(owner.assemblyScroller.getScrollX()) + owner.viewWidth
                - owner.assemblyScroller.getPaddingLeft() - owner.assemblyScroller.getPaddingRight();
        // Each item takes up thumbSize plus 3 dp. An item is visible when its right edge is past
        // sx and its left edge is before ex. For example, with 100-pixel slots and sx of 250,
        // position 2 spans 200 to 300, so its thumbnail loads.
        if ((owner.thumbSize + ConvertUtils.dipToPx(owner.getContext(), 3.0F)) * (position + 1) > sx
                && (owner.thumbSize + ConvertUtils.dipToPx(owner.getContext(), 3.0F)) * position < ex) {
            assembly.getAssemblySmallPre(owner.getContext(), new CacheLoadListener(this, assemblyType, adapter), owner.thumbSize, owner.thumbSize);
        }
    }
}
