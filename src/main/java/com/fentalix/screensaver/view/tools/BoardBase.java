/*
 * Holds two part frames and two item lists that subclasses fill in, plus a size fixed at
 * construction. refresh rebuilds the board from that size, and recycle releases every part in
 * either list.
 */
package com.fentalix.screensaver.view.tools;

import java.util.List;

public abstract class BoardBase {

    protected PartFrame primaryData, secondaryData;
    protected List primaryItems, secondaryItems;
    private int size;

    public BoardBase(final int size) {
        this.size = size;
    }

    public abstract void layoutColumns(int size);

    public abstract void layoutRows(int size);

    public abstract void prepareViews();

    public final PartFrame getPrimaryData() {
        return primaryData;
    }

    public final PartFrame getSecondaryData() {
        return secondaryData;
    }

    public final List getPrimaryItems() {
        return primaryItems;
    }

    public final List getSecondaryItems() {
        return secondaryItems;
    }

    /**
     * Subclasses can rely on this order: prepareViews runs only after both layout passes have used
     * the constructor size.
     */
    public void refresh() {
        layoutRows(size);
        layoutColumns(size);
        prepareViews();
    }

    /**
     * Either list may be null and is then skipped; each element is cast to PartFrame, so a list
     * holding anything else throws ClassCastException.
     */
    public void recycle() {

        if (primaryItems != null) {
            for (PartFrame part : (List<PartFrame>) primaryItems) {
                part.recycle();
            }
        }
        if (secondaryItems != null) {
            for (PartFrame part : (List<PartFrame>) secondaryItems) {
                part.recycle();
            }
        }
    }

    public final int getSize() {
        return size;
    }
}
