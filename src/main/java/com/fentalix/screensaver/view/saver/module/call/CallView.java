/*
 * Shows a call icon with a badge for missed calls. The constructor inflates the layout, finds the
 * icon, the badge text and the badge container, and reads the missed-call count once. cacheState
 * loads the icon drawable for the applied mode. When the count is nonzero, it also fills the badge
 * number and background. applyAlpha then fades the icon and, only for a nonzero count, the badge
 * to the module alpha.
 */
package com.fentalix.screensaver.view.saver.module.call;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.saver.module.BaseModule2;
import com.fentalix.tool.ResourceUtil;

public class CallView extends BaseModule2 {

    private ImageView callIcon; // 图标的ImageView
    private TextView badgeText; // 未读信息数量
    private int unreadCount = 0; // 未读电话
    private RelativeLayout badgeLayout;

    public CallView(Context context) {
        super(context);
        setDataKey("call");

        View v = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(context, "layout_module_call"),
                null);

        LinearLayout.LayoutParams framelayout_params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        addView(v, framelayout_params);

        callIcon = (ImageView) findViewById(ResourceUtil.getViewId(context, "module_call_img"));
        badgeText = (TextView) findViewById(ResourceUtil.getViewId(context, "module_call_circle_txt"));
        badgeLayout = (RelativeLayout) findViewById(ResourceUtil.getViewId(context, "module_call_rl"));

        // The count is read only here, so the badge shows the number of missed calls at
        // construction time until a new view is built.
        unreadCount = ConvertUtils.getMissedCallCount(getContext());
    }

    @Override
    public final void cacheState() {
        super.cacheState();

        callIcon.setImageDrawable(loadDrawable(getDataKey(), getAppliedMode()));

        // With zero missed calls, the badge text and background keep whatever the inflated layout
        // gave them.
        if(unreadCount != 0) {
            badgeText.setText(unreadCount + "");
            // The badge background uses the same data key but a fixed mode of 2, not the applied
            // mode used for the icon.
            badgeLayout.setBackgroundDrawable(loadDrawable(getDataKey(), 2));
        }
    }

    @Override
    public final void applyAlpha() {
        super.applyAlpha();

        if(callIcon != null) {
            callIcon.setAlpha(getModuleAlpha());
        }

        if(unreadCount != 0) {
            if(badgeLayout != null) {
                // Alpha goes to the background drawable rather than the layout view, so the badge
                // text keeps its own alpha, set below.
                badgeLayout.getBackground().setAlpha(getModuleAlpha());
            }

            if(badgeText != null) {
                // The text is always black and only its alpha follows the module, e.g. a module
                // alpha of 128 gives half-transparent black.
                badgeText.setTextColor(Color.argb(getModuleAlpha(), 0, 0, 0));
            }
        }
    }

    @Override
    public final void clearContent() {
        // Only the icon is cleared; the badge text and background stay as they are.
        callIcon.setImageDrawable(null);
    }
}
