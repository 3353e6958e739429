package com.fentalix.controler.tools.spread.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.tool.WatermarkComposer;
import com.fentalix.controler.tools.spread.util.ResourceHelper;

import java.io.IOException;
import java.net.URL;

public final class ShareContentBuilder {
    private Context context;

    public ShareContentBuilder(Context c) {
        context = c;
    }

    /**
     * Returns null if the XML cannot be opened or parsed. If a later image load throws IOException
     * it returns a partly filled message, because the exception is only logged.
     */
    public final ShareMessage load(String folder, String place, String link) {
        ShareMessage msg = null; //decode folder/BeanFile.xml
        try {
            msg = AudioTool.parseShareMessage(context.getResources().getAssets().open(folder + "/BeanFile.xml"));
            msg.setSummary(folder);
            if (link != null) msg.setImagePath(link);
            // Every "@" in text and hint becomes place, or is deleted when place is null. For
            // example, text "Join @ now" with place "X" gives "Join X now", and with null gives
            // "Join  now". Hint may be absent, but text is read without a null check.
            if (place != null) {
                msg.setText(msg.getText().replace("@", place));
                if (msg.getHint() != null) msg.setHint(msg.getHint().replace("@", place));
            } else {
                msg.setText(msg.getText().replace("@", ""));
                if (msg.getHint() != null) msg.setHint(msg.getHint().replace("@", ""));
            }
            Bitmap bitmap = null;
            String file = msg.getLabel();
            if (file != null) {
                // getDrawableId returns 0 when no drawable has this name, which sends the name on
                // to the URL, file and asset branches instead.
                if (ResourceHelper.getInstance(context).getDrawableId(file) != 0) {
                    Drawable d = context.getResources().getDrawable(
                            ResourceHelper.getInstance(context).getDrawableId(file));
                    if (d instanceof BitmapDrawable) {
                        bitmap = ((BitmapDrawable)d).getBitmap();
                    } else if (d instanceof NinePatchDrawable) {
                        // Nine-patch drawables have no backing bitmap, so one is drawn at
                        // intrinsic size, keeping alpha unless the drawable reports itself opaque.
                        bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(),
                                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bitmap);
                        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                        d.draw(canvas);
                    }
                } else {
                    if (file.lastIndexOf("http://") != -1) {
                        bitmap = BitmapFactory.decodeStream(new URL(file).openStream());
                    } else if (file.indexOf("file:///") != -1) {
                        String target = file.substring("file:///".length());
                        bitmap = BitmapFactory.decodeFile(target);
                    } else {
                        bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open(folder + "/" + file));
                    }
                }
                WatermarkComposer c = new WatermarkComposer(context, bitmap);
                bitmap = c.compose();
                msg.setImage(bitmap);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return msg;
    }

    /** Same as {@link #load(String, String, String)}. */
    public final ShareMessage build(String folder, String place, String link) {
        return load(folder, place, link);
    }
}
