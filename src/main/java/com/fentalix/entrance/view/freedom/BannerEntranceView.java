/*
 * Rotates banner entries one at a time inside a full-width container that has a close button.
 * start registers a receiver, asks EntryManager to load the entries for url and keeps the view
 * hidden until they arrive; the receiver then drives BannerRotateHandler through message 0. reset
 * and stop both end the rotation and unregister the receiver; reset also clears the views, while
 * stop releases the loaded entries. The package-private fields are state shared with the handler,
 * the receiver and the listeners.
 */
package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;

import java.util.ArrayList;

public class BannerEntranceView extends RelativeLayout {
    ArrayList entries;
    Entry currentEntry;
    Handler handler;
    private BroadcastReceiver receiver;
    Entry lastEntry;
    String[] entryIds;
    LinearLayout container;
    ImageView closeButton;
    /**
     * running gates the handler; pendingAnimation is set when an entry's image was missing so a
     * later swap slides in; shown becomes true once any entry has been displayed.
     */
    boolean running = true;
    boolean pendingAnimation = false;
    boolean animating = false;
    int bannerHeight = 0;
    boolean shown = false;

    Context context;

    String url;
    String anim;

    public BannerEntranceView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.context = paramContext;
        // The attributes are read without a namespace and may be null; the handler calls
        // anim.equals, so anim must be set before rotation runs.
        this.url = paramAttributeSet.getAttributeValue(null, "url");
        this.anim = paramAttributeSet.getAttributeValue(null, "anim");
        init();
    }

    public BannerEntranceView(Context paramContext, String paramString1, String paramString2) {
        super(paramContext);
        this.context = paramContext;
        this.url = paramString1;
        this.anim = paramString2;
        init();
    }

    private void init() {
        this.handler = new BannerRotateHandler(this);
        this.container = new LinearLayout(getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the container fills the width and takes its
        // height from its child.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(-1,-2);
        addView(this.container, localLayoutParams);
    }

    final void slideInChildren() {
        int i = 0;
        if (this.container.getChildCount() > 0) {
            int height = this.container.getHeight();
            // Before the first layout pass the container reports a height of 0, so the current
            // entry's bitmap height is used as the slide distance; currentEntry must be non-null
            // here.
            if (height == 0) {
                if (this.currentEntry.getRealImage(this.context) == null) {
                    height = 0;
                } else {
                    height = this.currentEntry.getRealImage(this.context).getHeight();
                }
            }
            // Each child slides down from one height above into place over one second, and the
            // listener keeps animating true meanwhile.
            TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, -height, 0.0F);
            localTranslateAnimation.setDuration(1000L);
            localTranslateAnimation.setAnimationListener(new BannerAnimationListener(this));
            while (i < this.container.getChildCount()) {
                this.container.getChildAt(i).startAnimation(localTranslateAnimation);
                i++;
            }
            getParent().requestLayout();
        }
    }

    /**
     * Unlike stop, leaves the entries with EntryManager but removes the close button and the
     * items, so the banner renders empty.
     */
    public final void reset() {
        this.running = false;
        this.shown = false;
        if ((this.handler != null) && (this.handler.hasMessages(0))) {
            this.handler.removeMessages(0);
        }
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.closeButton != null) {
            removeView(this.closeButton);
            this.closeButton = null;
        }
        if (this.container != null) {
            this.container.removeAllViews();
        }
    }

    public final void start(String[] paramArrayOfString) {
        // A null or empty array leaves the view untouched; otherwise running is set even when url
        // is null and the view is hidden.
        if ((paramArrayOfString != null) && (paramArrayOfString.length > 0)) {
            this.entryIds = paramArrayOfString;
            if (this.url == null) {
                setVisibility(View.GONE);
            } else {
                this.entries = new ArrayList();
                IntentFilter localIntentFilter = new IntentFilter(EntryManager.entryLoadedAction);
                localIntentFilter.addAction(EntryManager.downloadErrorAction);
                localIntentFilter.addAction(EntryManager.imageLoadedAction);
                this.receiver = new BannerEntranceView$3(this);
                this.context.registerReceiver(this.receiver, localIntentFilter);
                EntryManager.getInstance(this.context).loadAndBroadcast(this.url);
                setVisibility(GONE);
            }
            this.running = true;
        }
    }

    /**
     * Also releases this url's entries in EntryManager, but keeps the current child views.
     */
    public final void stop() {
        this.running = false;
        if ((this.handler != null) && (this.handler.hasMessages(0))) {
            this.handler.removeMessages(0);
        }
        if (this.receiver != null) {
            this.context.unregisterReceiver(this.receiver);
            this.receiver = null;
        }
        if (this.url != null) {
            EntryManager.getInstance(this.context).releaseEntries(this.url);
        }
    }

    // While the slide-in animation runs, a touch opens the previously shown entry.
    @Override
    public boolean dispatchTouchEvent(MotionEvent paramMotionEvent) {
        getWidth();
        paramMotionEvent.getRawX();
        boolean res =false;
        // Every event of a gesture made during the animation opens lastEntry and returns false, so
        // the children never see it; lastEntry is set only when there are two or more entries.
        if (this.animating) {
            if (this.lastEntry != null) {
                EntryManager.getInstance(getContext()).openEntry(getContext(), this.lastEntry);
            }
        } else {
            res = super.dispatchTouchEvent(paramMotionEvent);
        }
        return res;
    }
}
