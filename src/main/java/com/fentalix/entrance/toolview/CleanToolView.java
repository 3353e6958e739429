/*
 * A tile that frees memory with one tap. A debounced tap calls startClean, which swaps in the busy
 * icon, spins an overlay, records available memory, kills background apps and posts
 * CleanFinishTask to report the difference 1.5 seconds later. The cleaning flag is set here and
 * cleared by that task, so taps during a run do nothing. lastClickTime is shared with
 * CleanClickListener for the debounce.
 */
package com.fentalix.entrance.toolview;

import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;
import com.fentalix.weather.db.SystemUtils;

public final class CleanToolView
extends LinearLayout {
    /**
     * True from startClean until CleanFinishTask runs.
     */
    boolean cleaning = false;
    SystemUtils cleaner = new SystemUtils();
    ImageView cleanIcon;
    /**
     * Set to the construction time, so the first tap is debounced against it.
     */
    long lastClickTime;
    ImageView spinIcon;

    public CleanToolView(Context context) {
        super(context);
        View view = View.inflate(context, ResourceUtil.getLayoutId(context, "mobi_h_entrance_item_clean"), null);
        this.cleanIcon = (ImageView)view.findViewById(ResourceUtil.getViewId(context, "clean_image"));
        this.spinIcon = (ImageView)view.findViewById(ResourceUtil.getViewId(context, "clean_image_bg_spin"));
        this.addView(view);
        this.lastClickTime = System.currentTimeMillis();
        this.cleanIcon.setOnClickListener(new CleanClickListener(this, context));
        this.cleanIcon.setOnLongClickListener(new CleanLongClickListener(this, context));
        this.cleanIcon.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_clean"));
    }

    protected static void onLongPress() {
    }

    /**
     * Sets cleaning to false, whatever the second argument is.
     */
    static void access$3200(CleanToolView toolView, boolean cleaning) {
        toolView.cleaning = false;
    }

    protected final void startClean(Context context) {
        // A tap that passed the click debounce is still ignored here while a run is pending.
        if (!this.cleaning) {
            this.cleanIcon.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_clean_ing"));
            // One full turn about the view's own centre: type 1 is relative to self and 0.5 is the
            // middle. fillAfter keeps the final frame.
            RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setDuration(1600L);
            rotateAnimation.setFillAfter(true);
            this.spinIcon.setVisibility(0);
            this.spinIcon.startAnimation(rotateAnimation);
            SystemUtils systemUtils = this.cleaner;
            // Read before killBackgroundApps so that CleanFinishTask can compare against it.
            long memoryBefore = SystemUtils.getAvailableMemory();
            SystemUtils systemUtils2 = this.cleaner;
            // Called directly on the calling thread, unlike the process tile, which uses a worker
            // thread.
            SystemUtils.killBackgroundApps(context);
            this.cleaning = true;
            // The 1500 ms delay is shorter than the 1600 ms spin, so the finish task clears the
            // animation before the single turn completes.
            this.spinIcon.postDelayed((Runnable)new CleanFinishTask(this, context, memoryBefore), 1500L);
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        // After this, a pending CleanFinishTask finds cleanIcon null and skips its UI work.
        this.cleanIcon = null;
        this.cleaner = null;
        super.onDetachedFromWindow();
    }
}
