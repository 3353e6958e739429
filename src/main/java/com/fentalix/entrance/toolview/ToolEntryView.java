/*
 * Base class for single-icon tool tiles. The constructor calls setup first, then builds a
 * full-size icon, attaches click and long-click listeners and finally calls applyIcon. Subclasses
 * therefore create their helper objects in setup and draw the initial state in applyIcon. On
 * detach, the icon reference is dropped and release runs.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ToolEntryView
extends LinearLayout {
    long lastClickTime;
    private LinearLayout container;
    private ImageView iconView;

    public ToolEntryView(Context context) {
        super(context);
        // Runs before the subclass constructor body. Fields assigned here must not have
        // initializers in the subclass, or those initializers would overwrite them once this
        // constructor returns.
        this.setup(context);
        this.container = this;
        // -1 is MATCH_PARENT in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -1);
        this.iconView = new ImageView(context);
        this.iconView.setLayoutParams(layoutParams);
        this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        this.container.addView(this.iconView);
        this.lastClickTime = System.currentTimeMillis();
        this.iconView.setOnClickListener(new ToolClickListener(this, context));
        this.iconView.setOnLongClickListener(new ToolLongClickListener(this, context));
        this.applyIcon(this.iconView, context);
    }

    protected final ImageView getIconView() {
        return this.iconView;
    }

    protected abstract void applyIcon(ImageView iconView, Context context);

    protected abstract void onLongPress();

    protected abstract void performAction(Context context);

    protected abstract void release();

    protected abstract void setup(Context context);

    @Override
    protected void onDetachedFromWindow() {
        this.container = null;
        // iconView is nulled before release, so release implementations get null from getIconView.
        this.iconView = null;
        this.release();
        super.onDetachedFromWindow();
    }
}
