/*
 * Error panel that inflates a shared "web closed" layout holding a settings button, a refresh
 * button and a message. Subclasses supply the texts, the refresh mode, the settings action and the
 * refresh broadcast.
 */
package com.fentalix.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

public abstract class ConnectErrView extends LinearLayout {
    public ConnectErrView(Context context) {
        super(context);
        this.inflateLayout();
    }

    public ConnectErrView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflateLayout();
    }

    public ConnectErrView(Context context, boolean autoRefresh) {
        super(context);
        // setRefreshMode and setErrorTexts both run inside this constructor, before the subclass's
        // field initializers. A subclass field with an initializer will therefore overwrite what
        // is stored here.
        this.setRefreshMode(autoRefresh);
        this.inflateLayout();
    }

    private void inflateLayout() {
        // The layout is inflated with no parent, so its root params are dropped. They are replaced
        // by width MATCH_PARENT (-1) and height WRAP_CONTENT (-2).
        View view = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "mobi_h_web_closed"), null);
        view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        this.addView(view);
        Button settingsButton = (Button)view.findViewById(ResourceUtil.getViewId(this.getContext(), "content_web_settings"));
        settingsButton.setOnClickListener(new ConnectErrActionListener(this));
        Button refreshButton = (Button)view.findViewById(ResourceUtil.getViewId(this.getContext(), "content_web_refresh"));
        refreshButton.setOnClickListener(new ConnectErrRetryListener(this));
        TextView textView = (TextView)view.findViewById(ResourceUtil.getViewId(this.getContext(), "combain_web_closed_text"));
        this.setErrorTexts(textView, settingsButton, refreshButton);
        // The panel itself fills its parent in both directions (-1, -1).
        this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    }

    public abstract void setErrorTexts(TextView textView, Button settingsButton, Button refreshButton);

    public abstract void sendRefreshBroadcast();

    public abstract void openSettings();

    public abstract void setRefreshMode(boolean autoRefresh);

    /**
     * Retry only sends the subclass's refresh broadcast.
     */
    final void retry() {
        this.sendRefreshBroadcast();
    }
}
