/*
 * Listens to the horizontal assembly scroller. Page scrolls report the current index to the owner;
 * near the end, and only while idle with snapping on, they also schedule a thumbnail load. Item
 * selections turn a row and a touched quarter into an assembly. If a header image is present, it
 * takes index 0 of row 0 and removes the current type's assembly, and the other items shift down
 * by one.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.view.tools.view.ScrollSelectionListener;

final class AssemblySelectionListener implements ScrollSelectionListener {
    final EditTagViews owner;

    AssemblySelectionListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int index, int total) {
        if (owner.assemblyScroller.getVisibility() == View.VISIBLE) {
            // A load is scheduled only within 15 of the total and after a touch-up has set idle.
            // ScrollerIdleTask checks idle again 250 ms later, so a touch-down in between makes
            // that task do nothing.
            if (Math.abs(index - total) < 15 && owner.idle
                    && owner.snapEnabled) {
                new Handler().postDelayed(new ScrollerIdleTask(this), 250);

            }
            EditTagViews.onScrollerMoved(owner, index);
        }

    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
                                     int position, long id) {

        // Selections are ignored when there is no provider or when the scroller is hidden.
        if (owner.provider == null
                || owner.assemblyScroller.getVisibility() != View.VISIBLE) {
            return;
        }
        int loc;
        int gridViewWidth = owner.viewWidth;
        if (owner.touchDownX < gridViewWidth / 4) {
            loc = 0;
        } else if (owner.touchDownX < gridViewWidth / 2) {
            loc = 1;
        } else if (owner.touchDownX < gridViewWidth * 3 / 4) {
            loc = 2;
        } else {
            loc = 3;
        }
        final DiyResourceAdapter assemblyAdapter = (DiyResourceAdapter) owner.assemblyScroller
                .getGrid().getAdapter();
        // The header removal is checked before the assembliesByType check, so removal still works
        // when that check would block a selection.
        if (assemblyAdapter.hasHeaderImage() && position == 0 && loc == 0) {
            owner.provider.removeAssembly(owner.lastType);
            return;
        }
        if (owner.assembliesByType.containsKey(owner.lastType.getId())) {
            return;
        }
        ScreenAssembly assembly = null;
        if (!assemblyAdapter.hasHeaderImage()) {
            if ((position << 2) + loc >= assemblyAdapter.getDataCount()) {
                return;
            }
            assembly = (ScreenAssembly) assemblyAdapter
                    .getItem((position << 2) + loc);

        } else {
            // With the header, positions up to getDataCount() are accepted. For example, with 5
            // items, row 1 and column 1 give 5, which is accepted and maps to item 4.
            if ((position << 2) + loc >= assemblyAdapter.getDataCount() + 1) {
                return;
            }
            assembly = (ScreenAssembly) assemblyAdapter
                    .getItem((position << 2) + loc - 1);
        }
        EditTagViews.selectAssembly(owner, assembly, assemblyAdapter, null);
    }
}
