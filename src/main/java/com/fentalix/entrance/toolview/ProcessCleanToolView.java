/*
 * A tile that kills running processes through a Controller. A debounced tap calls startClean,
 * which shows the busy icon, starts KillProcessTask on a new thread, spins an overlay and posts
 * CleanResultTask to report the controller's result 1.5 seconds later on the UI thread. A long
 * press opens the controller's whitelist screen. The helper classes read and write cleaning,
 * lastClickTime and lastResultTime directly.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenovo.safespeed.Controller;
import com.fentalix.tool.ResourceUtil;

public final class ProcessCleanToolView
extends LinearLayout {
    private View rootView;
    /**
     * -1 means no result has been shown yet; CleanResultTask uses this to decide whether to show
     * figures.
     */
    long lastResultTime;
    long lastClickTime;
    /**
     * Created and initialized before the layout and listeners, which use it.
     */
    Controller controller;
    boolean cleaning = false;
    ImageView iconView;
    ImageView spinView;

    public ProcessCleanToolView(Context context) {
        super(context);
        this.controller = new Controller(context);
        this.controller.init();
        this.lastResultTime = -1L;
        this.rootView = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_entrance_item_clean"), null);
        this.iconView = (ImageView)this.rootView.findViewById(ResourceUtil.getViewId(context, "clean_image"));
        this.spinView = (ImageView)this.rootView.findViewById(ResourceUtil.getViewId(context, "clean_image_bg_spin"));
        this.addView(this.rootView);
        this.lastClickTime = System.currentTimeMillis();
        this.iconView.setOnClickListener(new ProcessClickListener(this, context));
        this.iconView.setOnLongClickListener(new ProcessLongClickListener(this, context));
        ImageView imageView = this.iconView;
        this.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_clean"));
    }

    /**
     * Sets cleaning to false, whatever the second argument is.
     */
    static void access$3200(ProcessCleanToolView toolView, boolean cleaning) {
        toolView.cleaning = false;
    }

    protected final void openWhitelist() {
        this.controller.enterWhitelistActivity();
    }

    protected final void startClean(Context context) {
        // cleaning is set by this method and cleared by CleanResultTask, so a tap during a run
        // does nothing.
        if (!this.cleaning) {
            this.iconView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_clean_ing"));
            KillProcessTask killProcessTask = new KillProcessTask(this);
            // The kill runs on its own thread while the animation plays on the UI thread.
            new Thread((Runnable)killProcessTask).start();
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1600L);
            rotateAnimation.setFillAfter(true);
            this.spinView.setVisibility(0);
            this.spinView.startAnimation(rotateAnimation);
            this.cleaning = true;
            // Posted on spinView so that the task runs on the UI thread after 1500 ms, which is
            // before the 1600 ms single turn ends.
            this.spinView.postDelayed((Runnable)new CleanResultTask(this, context), 1500L);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // After this, CleanResultTask finds iconView null and skips the spinner reset and the
        // toast.
        this.rootView = null;
        this.iconView = null;
        this.controller = null;
        super.onDetachedFromWindow();
    }
}
