/*
 * Click handler that finishes the given activity whatever view was clicked.
 */
package com.fentalix.entrance.view;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    private EntranceDaActivity activity;

    FinishClickListener2(EntranceDaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	this.activity.finish();
    }
}
