/*
 * Stamps the background drawable of the loaded ShareConfig onto a bitmap's bottom-right corner and
 * returns a new RGB_565 bitmap. With no background configured, the input bitmap comes back
 * unchanged.
 */
package com.fentalix.controler.tools.spread.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.AudioTool;
import com.fentalix.controler.tools.spread.bean.ShareConfig;

/**
 * add watermark for bitmap
 */
public final class WatermarkComposer {
    private Bitmap source;
    private Bitmap watermark;
    private ShareConfig config;

    public WatermarkComposer(Context c, Bitmap b) {
        source = b;
        config = AudioTool.loadShareConfig(c);
        if (config.getBackground() != null) {
            watermark = ConvertUtils.drawableToBitmap(config.getBackground());
        }
    }

    public final Bitmap compose() {
        Bitmap ret = source;
        // The watermark is scaled to a square a quarter of the source width. For example, an
        // 800x600 source gets a 200x200 mark drawn at x 595, y 395, leaving a 5-pixel margin.
        int size = source.getWidth() / 4;
        if (watermark != null) {
            Bitmap mark = watermark;
            Bitmap scaled = scale(mark, size, size);
            if (scaled != null) {
                mark.recycle();
                mark = scaled;
            }
            ret = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(ret);
            c.drawBitmap(source, 0, 0, null);
            c.drawBitmap(mark, source.getWidth() - mark.getWidth() - 5, //x
                    source.getHeight() - mark.getHeight() - 5, null); //y
            c.save(31);
            c.restore();

            // Both inputs are recycled here, so callers must use only the returned bitmap, and
            // compose cannot run twice on the same instance.
            mark.recycle();
            source.recycle();
        }
        return ret;
    }

    private Bitmap scale(Bitmap source, int toWidth, int toHeight) {
        int srcWidth = source.getWidth();
        int srcHeight = source.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float)toWidth) / srcWidth, ((float)toHeight) / srcHeight);
        return Bitmap.createBitmap(source, 0, 0, srcWidth, srcHeight, matrix, true);
    }
}
