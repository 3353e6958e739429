/*
 * Handles the choice of a category in the category scroller. It looks up the CustomAssemblyType at
 * that position, marks it as selected in the CategoryTagAdapter, stores it as the owner's
 * currentType and shows its assemblies. Page scrolls are ignored.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.view.tools.view.ScrollSelectionListener;

final class CategorySelectionListener implements ScrollSelectionListener {
    private EditTagViews owner;

    CategorySelectionListener(EditTagViews owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageScrolled(int index, int total) {

    }

    @Override
    public final void onItemSelected(AdapterView parent, View view,
                                     int position, long id) {
        final CustomAssemblyType newType = (CustomAssemblyType) owner.categoryView
                .getGrid().getAdapter().getItem(position);
        // Reselecting the same type is skipped only when its assemblies are already shown and the
        // list is non-empty. A hidden scroller or an empty list lets the selection show them
        // again.
        if (owner.lastType != null
                && owner.lastType.getId().equals(newType.getId())
                && owner.assemblyScroller.getVisibility() == View.VISIBLE
                && owner.provider.getAssemblies(newType).size() != 0)
            return;
        final CategoryTagAdapter categoryAdapter = (CategoryTagAdapter) owner.categoryView
                .getGrid().getAdapter();

        categoryAdapter.setSelectedIndex(position);
        categoryAdapter.notifyDataSetChanged();

        owner.currentType = newType;
        owner.showAssemblies(newType);

    }
}
