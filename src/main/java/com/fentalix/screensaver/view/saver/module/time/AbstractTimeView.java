/*
 * Text module subscribed to TIME info. It redraws through the subclass's relayout once in the
 * constructor and again on each value update, ignores status changes, and has nothing to clear.
 */
package com.fentalix.screensaver.view.saver.module.time;

import android.content.Context;

import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.text.BaseTextView;

public abstract class AbstractTimeView extends BaseTextView implements InfoListener {

    public AbstractTimeView(Context context) {
        super(context);

        setConcern(InformationCenter.Concern.TIME);
        // Runs inside this constructor, before any subclass field initialisers.
        relayout();
    }

    public final void onStatus() {
        /**nothing to do*/
    }

    public final void onValue() {
        relayout();
    }

    public abstract void relayout();

    public final void clearContent() {}
}
