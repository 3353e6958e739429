/*
 * Handles message 0 for a BannerEntranceView: picks the entry to show, replaces the container's
 * child with that entry's item view and adds the close button once. With two or more entries it
 * re-posts itself every five seconds and advances through the list; with one entry it shows that
 * entry and waits for another message. When the chosen entry's image is not cached, it only
 * requests the image and sets pendingAnimation, leaving the current item in place.
 */
package com.fentalix.entrance.view.freedom;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

final class BannerRotateHandler extends Handler {
    private BannerEntranceView banner;

    BannerRotateHandler(BannerEntranceView paramBannerEntranceView) {
        this.banner = paramBannerEntranceView;
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        boolean bool = true;
        if (this.banner.running) {
            // Rescheduling comes first, so the rotation keeps ticking even when this tick can show
            // nothing. At least one entry is expected, because the receiver sends message 0 only
            // once entries is non-empty.
            if (this.banner.entries.size() > 1) {
                this.banner.handler.sendEmptyMessageDelayed(0, 5000L);
                if (this.banner.currentEntry == null) {
                    Entry localEntry4 = (Entry) this.banner.entries.get(0);
                    if (localEntry4.imageIsExist(this.banner.context)) {
                        this.banner.currentEntry = localEntry4;
                    } else {
                        localEntry4.getRealImage(this.banner.context);
                        bool = false;
                    }
                } else {
                    int j = this.banner.entries.indexOf(this.banner.currentEntry);
                    // Wraps to the start: with three entries and the current one at index 2, (2 +
                    // 1) % 3 gives index 0.
                    Entry localEntry3 = (Entry) this.banner.entries.get((j + 1) % this.banner.entries.size());
                    if (!localEntry3.imageIsExist(this.banner.context)) {
                        localEntry3.getRealImage(this.banner.context);
                        bool = false;
                    }
                    if (bool) {
                        this.banner.lastEntry = this.banner.currentEntry;
                        this.banner.currentEntry = localEntry3;
                    }
                }
            } else {
                this.banner.currentEntry = ((Entry) this.banner.entries.get(0));
                if (!this.banner.currentEntry.imageIsExist(this.banner.context)) {
                    this.banner.currentEntry.getRealImage(this.banner.context);
                    bool = false;
                }
            }
            if (bool) {
                Bitmap localBitmap = this.banner.currentEntry.getRealImage(this.banner.context);
                this.banner.bannerHeight = localBitmap.getHeight();
                WindowManager localWindowManager = (WindowManager) this.banner.getContext().getSystemService("window");
                // Scales the bitmap height to the display width: a 360x100 bitmap on a
                // 720-pixel-wide display gives 720 / 360 * 100 = 200.
                this.banner.bannerHeight = ((int) ((float) localWindowManager.getDefaultDisplay().getWidth() / localBitmap.getWidth() * this.banner.bannerHeight));
                this.banner.shown = bool;
                // k is the child count before the swap; it decides whether the old item slides out
                // and the new one slides in.
                int k = this.banner.container.getChildCount();
                if (this.banner.anim.equals("translate")) {
                    if ((k > 0) && (this.banner.container.getChildCount() > 0)) {
                        TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.banner.container.getHeight());
                        localTranslateAnimation.setDuration(1000L);
                        for (int m = 0; m < this.banner.container.getChildCount(); m++)
                            this.banner.container.getChildAt(m).startAnimation(localTranslateAnimation);
                    }
                }
                this.banner.container.removeAllViews();
                LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(-1, this.banner.bannerHeight);
                this.banner.container.addView(
                        new EntranceItemView(this.banner.context, this.banner.currentEntry, "mobi_h_entrance_banner_item").takeView(),
                        localLayoutParams1);
                // The new item slides in when an earlier tick was deferred, or when translate mode
                // replaces an existing item.
                if ((this.banner.pendingAnimation) || ((this.banner.anim.equals("translate")) && (k > 0)))
                    this.banner.slideInChildren();
                if (this.banner.closeButton == null) {
                    this.banner.closeButton = new ImageView(this.banner.getContext());
                    RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
                    // Rule 11 is ALIGN_PARENT_RIGHT, so the button sits 5 pixels from the top
                    // right corner over the item; it is created only once, and reset removes it.
                    localLayoutParams2.addRule(11);
                    localLayoutParams2.rightMargin = 5;
                    localLayoutParams2.topMargin = 5;
                    this.banner.addView(this.banner.closeButton, localLayoutParams2);
                    this.banner.closeButton.setBackgroundResource(
                            ResourceUtil.getDrawableId(this.banner.getContext(), "image_close_2"));
                    this.banner.closeButton.setOnClickListener(new BannerCloseListener(this.banner));
                }
            } else {
                this.banner.pendingAnimation = true;
            }
        }
        super.handleMessage(paramMessage);
    }
}
