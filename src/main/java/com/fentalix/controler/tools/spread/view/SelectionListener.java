/*
 * Callback that takes an item index; SpreadDialog hands it to the share grid adapter.
 */
package com.fentalix.controler.tools.spread.view;

public interface SelectionListener {
    public void onSelected(int index);
}
