/*
 * A tile showing an Entry's image. The image is set at once if it is available; otherwise a
 * receiver registered here waits for the image-loaded broadcast for this entry. A tap first asks
 * DaEngine to show its list for the entry's da_type. When that returns false, the tap opens the
 * entry through EntryManager and records a usage event and a one-time event.
 */
package com.fentalix.entrance.toolview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.da.wrapper.DaEngine;
import com.fentalix.tool.ResourceUtil;

public final class EntryWallToolView
extends ToolEntryView {
    /**
     * Assigned by applyIcon during the base constructor, so it is already set when this class's
     * constructor body runs. It has no initializer, because one would overwrite it after super
     * returns.
     */
    private ImageView bitmapView;
    Entry entry;
    /**
     * Non-null while waiting for the image broadcast; RecommendedWall$1 clears it after
     * unregistering.
     */
    BroadcastReceiver receiver;

    public EntryWallToolView(Context context, Entry entry) {
        super(context);
        this.entry = entry;
        Bitmap bitmap = entry.getRealImage(context);
        // When the image is ready, no receiver is registered and receiver stays null.
        if (bitmap != null) {
            this.bitmapView.setImageBitmap(bitmap);
            this.bitmapView.setVisibility(0);
            return;
        }
        // The image is shown once a broadcast reports it loaded
        ImageView imageView = this.bitmapView;
        IntentFilter intentFilter = new IntentFilter(EntryManager.imageLoadedAction);
        this.receiver = new RecommendedWall$1(this, imageView);
        context.registerReceiver(this.receiver, intentFilter);
    }

    /**
     * Clears receiver, whatever the second argument is.
     */
    static void access$2700(EntryWallToolView toolView, BroadcastReceiver broadcastReceiver) {
        toolView.receiver = null;
    }

    @Override
    protected final void applyIcon(ImageView imageView, Context context) {
        // Only stores the view; the image itself is set in the constructor or by the receiver.
        this.bitmapView = imageView;
    }

    @Override
    protected final void onLongPress() {
    }

    @Override
    protected final void performAction(Context context) {
        // da_type selects the DaEngine list to offer.
        String daType = this.entry.getIntent().getStringExtra("da_type");
        DaEngine daEngine = DaEngine.getInstance(context);
        // When showOwnList returns true, nothing below runs: no entry is opened and no event is
        // recorded.
        if (!daEngine.showOwnList(context, daType)) {
            this.entry.getIntent().setMatch("");
            EntryManager entryManager = EntryManager.getInstance(context);
            Entry wallEntry = this.entry;
            entryManager.openEntry(context, wallEntry);
            String entryModuleName = context.getString(ResourceUtil.getStringId(context, "module_entry"));
            DataCollector.getInstance(context).recordEvent(entryModuleName, "wall", "dj_gongju");
            DataCollector.getInstance(context).recordEventOnce(entryModuleName, "wall", "once_dj_gongju");
        }
    }

    @Override
    protected final void release() {
    }

    @Override
    protected final void setup(Context context) {
    }
}
