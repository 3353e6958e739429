package com.fentalix.entrance.view;

import android.view.View;

final class FinishClickListener2 implements View.OnClickListener {
    private EntranceDaActivityClosure1 activity;

    FinishClickListener2(EntranceDaActivityClosure1 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	this.activity.activity.finish();
    }
}
