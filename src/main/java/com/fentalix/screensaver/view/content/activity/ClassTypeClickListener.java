/*
 * Turns a selection in the type strip into a "screen_resource_type_change" broadcast. The
 * broadcast carries the id and name of the ScreenGroup at the same index in ContentManager's list
 * "0". Page-scroll callbacks are ignored.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.controler.content.ContentManager;
import com.fentalix.screensaver.controler.content.ScreenGroup;
import com.fentalix.view.tools.view.ScrollSelectionListener;

import java.util.List;

final class ClassTypeClickListener implements ScrollSelectionListener {

    private LSClassActivity activity;

    ClassTypeClickListener(LSClassActivity context) {
        this.activity = context;
    }

    public void onPageScrolled(int position, int positionOffset) {
    }

    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The list is read fresh on every selection.
        List groups = ContentManager.getInstance(activity).getResourceList("0");
        // A null list or a position past its end sends nothing.
        if (groups == null || groups.size() <= position)
            return;
        Intent intent = new Intent();
        intent.setAction("screen_resource_type_change");
        Bundle b = new Bundle();
        b.putString("key_id", ((ScreenGroup) groups.get(position)).getTypeId());
        b.putString("key_name", ((ScreenGroup) groups.get(position)).getTypeName());
        intent.putExtras(b);
        activity.sendBroadcast(intent);
    }

}
