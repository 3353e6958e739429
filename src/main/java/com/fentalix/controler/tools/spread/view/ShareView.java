/*
 * A vertical LinearLayout holding a single share grid fed by ShareSettings' share list; it can
 * also be used from XML through the AttributeSet constructor. Both constructors run initView,
 * which builds the grid and its adapter and routes item selections to ShareSelectionHandler.
 * setListener stores the caller's listener and gives the adapter a ShareListenerHandler that wraps
 * this view. The setContent methods build the ShareMessage kept in shareContent and set
 * contentType to a fixed value. getPageCount and setPage expose the adapter as pages of five
 * items.
 */
package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.share.ShareGridAdapter;
import com.fentalix.controler.tools.spread.loader.ShareContentBuilder;
import com.fentalix.controler.tools.spread.bean.ShareMessage;

/**
 * Share view
 */
public class ShareView extends LinearLayout {
    /** 分享成功的广播（SpreadPollResult 等它确认 QQ空间等 TOAST 方式的分享） */
    public static final String action = "com.fentalix.spread.share_success";
    ShareMessage shareContent;
    int contentType;
    ShareListener listener;
    ShareManager manager;
    private ShareSettings settings;
    private ShareGridAdapter shareAdapter;

    public ShareView(Context context) {
        super(context);
        initView();
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Uses the application context so the manager does not hold on to the view's context.
        manager = ShareManager.getInstance(getContext().getApplicationContext());
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();

        setOrientation(LinearLayout.VERTICAL);

        GridView grid = new GridView(getContext());
        settings = ShareSettings.getInstance(getContext().getApplicationContext());
        shareAdapter = new ShareGridAdapter(getContext(), settings.getShareList(), metrics);

        grid.setSelector(new ColorDrawable(0));
        grid.setGravity(Gravity.CENTER);
        // Same cap of five columns as the dialog's grid, so fewer than five items fill a single
        // row exactly.
        if (shareAdapter.getCount() < 5) {
            grid.setNumColumns(shareAdapter.getCount());
        } else {
            grid.setNumColumns(5);
        }

        shareAdapter.setSelectionListener(new ShareSelectionHandler(this));
        grid.setAdapter(shareAdapter);
        addView(grid);
    }

    public final int getPageCount() {
        int count = shareAdapter.getCount();
        // Ceiling of count / 5: 0 items give 0 pages, 5 items give 1, and 7 items give (7 + 4) / 5
        // = 2.
        return (count + 4) / 5;
    }

    public final void setPage(int page) {
        shareAdapter.setPage(page);
    }

    public final void bindContext(Context context) {
        settings.bindContext(context);
    }

    public final void setListener(ShareListener listener) {
        this.listener = listener;
        shareAdapter.setListener(new ShareListenerHandler(this));
    }

    public final void setContent(String content, int style) {
        ShareContentBuilder builder = new ShareContentBuilder(getContext().getApplicationContext());
        // No link is given here, so the builder gets an empty link and a null link message.
        shareContent = builder.build(content, "", null);
        contentType = 9;
    }

    public final void setContentWithTitle(String content, int style, String link, String linkMsg) {
        ShareContentBuilder builder = new ShareContentBuilder(getContext().getApplicationContext());
        shareContent = builder.build(content, link, linkMsg);
        contentType = 9;
    }
}
