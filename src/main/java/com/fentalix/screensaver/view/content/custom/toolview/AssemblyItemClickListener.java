/*
 * Handles a tap on the assembly list, where each row holds four cells. The owner's recorded
 * touch-down x picks the column, and the row and column together give an index into the
 * AssemblyGridAdapter. When the adapter has a header, cell 0 of row 0 removes the current type's
 * assembly and every other index shifts down by one. A tap does nothing if it lands past the last
 * assembly or if the current type already has an entry in assembliesByType; otherwise the chosen
 * assembly is passed to EditTagViews.selectAssembly.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;

final class AssemblyItemClickListener implements AdapterView.OnItemClickListener {

    private EditTagViews owner;

    AssemblyItemClickListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
                                  int position, long id) {
        int loc;
        int gridViewWidth = owner.viewWidth;
        // The view width is split into quarters. For example, with width 400, a touchDownX of 250
        // is not below 100 or 200 but is below 300, so the column is 2.
        if (owner.touchDownX < gridViewWidth / 4) {
            loc = 0;
        } else if (owner.touchDownX < (gridViewWidth << 1) / 4) {
            loc = 1;
        } else if (owner.touchDownX < gridViewWidth * 3 / 4) {
            loc = 2;
        } else {
            loc = 3;
        }

        if (owner.assembliesByType.containsKey(owner.lastType.getId())) {
            return;
        }
        AssemblyGridAdapter adapter;
        // When header or footer views are added, the list wraps the grid adapter in a
        // HeaderViewListAdapter, so it has to be unwrapped before the cast.
        if (owner.assemblyList.getAdapter() instanceof HeaderViewListAdapter) {
            HeaderViewListAdapter headerViewAdapter = (HeaderViewListAdapter) owner.assemblyList
                    .getAdapter();
            adapter = (AssemblyGridAdapter) headerViewAdapter
                    .getWrappedAdapter();
        } else {
            adapter = (AssemblyGridAdapter) owner.assemblyList.getAdapter();
        }
        ScreenAssembly assembly = null;
        if (adapter.hasHeader()) {
            // With the header, row 1 and column 2 give index 4 + 2 - 1 = 5.
            if ((position << 2) + loc - 1 >= adapter.getAssemblyCount()) {
                return;
            }
            if (owner.provider != null) {
                if (position == 0 && loc == 0) {
                    owner.provider.removeAssembly(owner.lastType);
                    return;
                }
                assembly = (ScreenAssembly) adapter.getItem((position << 2)
                        + loc - 1);
            }
        } else {
            if ((position << 2) + loc >= adapter.getAssemblyCount()) {
                return;
            }
            if (owner.provider != null) {
                assembly = (ScreenAssembly) adapter
                        .getItem((position << 2) + loc);

            }
        }
        EditTagViews.selectAssembly(owner, assembly, null, adapter);

    }

}
