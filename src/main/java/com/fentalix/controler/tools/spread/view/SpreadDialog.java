package com.fentalix.controler.tools.spread.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.spread.share.ShareGridAdapter;
import com.fentalix.controler.tools.spread.bean.ShareConfig;
import com.fentalix.controler.tools.spread.util.ResourceHelper;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * Share dialog
 */
public final class SpreadDialog extends Dialog {
    /**
     * These fields are package-visible because DialogContentView reads them while building the
     * view.
     */
    boolean showNoRemind;
    /**
     * Stays true unless the no-remind checkbox is checked.
     */
    boolean enabled = true;
    int layoutId;
    ShareGridAdapter adapter;
    ShareSettings settings;
    ShareConfig config;
    DisplayMetrics metrics;
    int minScreenSide;
    private DialogContentView contentView;

    /**
     * @param layoutId The layout's resource id. If no layout id was specified, use builtin layout.
     */
    public SpreadDialog(Activity activity, IWXAPI wxapi, int layoutId, boolean showNoRemind) {
        // The dialog theme is looked up by resource name at runtime.
        super(activity, ResourceHelper.getInstance(activity.getApplicationContext()).getId("style", "Theme_Spread_Dialog"));

        this.layoutId = layoutId;
        this.showNoRemind = showNoRemind;
        this.config = AudioTool.loadShareConfig(activity.getApplicationContext());
        settings = ShareSettings.getInstance(activity.getApplicationContext());
        metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        setCanceledOnTouchOutside(true);
        // The shorter side keeps the dialog width the same in portrait and landscape.
        this.minScreenSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // Built last because it reads layoutId, showNoRemind, config, settings, metrics and
        // minScreenSide, which must all be set first. It also assigns adapter.
        this.contentView = new DialogContentView(this, this.getContext());
    }

    /**
     * @param color The title's text color.
     */
    public final void setTitleColor(int color) {
        TextView textView = (TextView) contentView.titleView.findViewWithTag("title_txt");
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Passes the listener on to the share grid adapter.
     * @param listener the listener
     */
    public final void setSelectionListener(SelectionListener listener) {
        // adapter is assigned in the DialogContentView constructor, so it is set once construction
        // finishes.
        adapter.setSelectionListener(listener);
    }

    /**
     * @param title The title to display
     */
    public final void setTitle(String title) {
        TextView textView = (TextView) contentView.titleView.findViewWithTag("title_txt");
        if (textView != null) {
            textView.setText(title);
        }
    }

    /**
     * Check if the dialog is enabled for the next time's rendering
     * @return true if is enabled, false otherwise
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Set the content to display in the dialog.
     * @param content The content that will be displayed in a TextView.
     */
    public final void setMessage(String content) {
        TextView textView = (TextView) contentView.contentGroup.findViewWithTag("content_describe");
        if (textView != null) {
            textView.setText(content);
            // Forces the message visible even when blank config content hid it at build time.
            textView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the content view and shows the dialog.
     */
    @Override
    public final void show() {
        // The content view is attached on each show. The same instance is reused, so earlier
        // setters persist.
        setContentView(contentView);
        super.show();
    }
}
