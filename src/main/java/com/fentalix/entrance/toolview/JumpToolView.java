package com.fentalix.entrance.toolview;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;

/**
 * Tile that starts an activity from the entry's intent. entry is set after super(), so applyIcon
 * must not use it.
 */
public final class JumpToolView
extends ToolEntryView {
    private Entry entry;

    public JumpToolView(Context context, Entry entry) {
        super(context);
        this.entry = entry;
    }

    @Override
    protected final void applyIcon(ImageView imageView, Context context) {
        imageView.setBackgroundResource(ResourceUtil.getDrawableId(context, "image_jump"));
    }

    @Override
    protected final void onLongPress() {
    }

    @Override
    protected final void performAction(Context context) {
        Intent intent = this.entry.getIntent();
        String stringValue = intent.getStringExtra("");
        Class<?> cls = stringValue.getClass();
        Intent intent2 = new Intent();
        intent2.setClass(context, cls);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which startActivity needs when the context
        // is not an Activity.
        intent2.addFlags(268435456);
        context.startActivity(intent2);
    }

    @Override
    protected final void release() {
    }

    @Override
    protected final void setup(Context context) {
    }
}
