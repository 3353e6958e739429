/*
 * Draws a small bitmap icon at one corner of a control's rectangle and tests touches against it.
 * Subclasses supply the bitmap and the corner. drawOverlay sizes the icon through the AnimParent
 * scaler and records the drawn bounds. hitTest reads those bounds, so it returns false until
 * drawOverlay has run once. A TouchCallback can be attached and later read back with getAttribute.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.custom.diy.TouchCallback;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.MyRect;

/**
 * 用于展示控件覆盖层的抽象类
 */
public abstract class BaseToolOverlay {
    /**
     * 应用上下文
     */
    private Context context;
    private AnimParent scaler;
    private Bitmap overlayBitmap;
    /**
     * Holds the last drawn destination rectangle; each drawOverlay call replaces it and hitTest
     * reads it.
     */
    private MyRect bounds;
    /**
     * 属性工具包控件
     */
    private TouchCallback attribute;
    /**
     * 控件相对于所在属性编辑器标签的定位位置，值为最终偏向值，1左上、2左下、3右上、4右下
     */
    private int anchor;

    /**
     * 构造函数
     */
    public BaseToolOverlay(Context context, AnimParent scaler) {
        // getAnchor and createBitmap are called from this constructor, so they run before any
        // subclass constructor body and must not depend on fields set there. Their results stay
        // fixed for the overlay's lifetime.
        this.context = context;
        this.anchor = getAnchor();
        this.overlayBitmap = createBitmap();
        this.scaler = scaler;
    }

    /**
     * 获取覆盖图关联的属性控件
     * 
     * @return 属性控件
     */
    public final TouchCallback getAttribute() {
        return this.attribute;
    }

    /**
     * 绘制覆盖图
     * 
     * @param c
     *            画布
     * @param orgRect
     *            覆盖层相对定位的原始坐标区域
     * @param bitmapPaint
     *            画笔
     */
    public final void drawOverlay(Canvas c, MyRect orgRect, Paint bitmapPaint) {
    	// 缩放原来的覆盖图
        final Rect src = new Rect(0, 0, overlayBitmap.getWidth(),
                overlayBitmap.getHeight());
        bounds = new MyRect();
        // The drawn size is 60% of the scaled size; for example, a bitmap scaled to 50 by 50 is
        // drawn at 30 by 30.
        int w = (int) (scaler.scaleWidth(overlayBitmap.getWidth()) * 0.6);
        int h = (int) (scaler.scaleHeight(overlayBitmap.getHeight()) * 0.6);
        int l = 0, t = 0, r = 0, b = 0;
        // Each anchor offsets the icon by half the height h on both axes, which centers a square
        // icon on that corner of orgRect. For example, anchor 1 with left 100, top 50 and w = h =
        // 30 gives bounds 85, 35, 115, 65. Any other anchor value leaves the bounds at 0, 0, 0, 0.
        if (anchor == 1) {
        	// 按照上下左右的方式定位
            l = orgRect.left - h / 2;
            t = orgRect.top - h / 2;
            r = l + w;
            b = t + h;
        } else if (anchor == 2) {
            l = orgRect.left - h / 2;
            t = (int) orgRect.bottom - h / 2;
            r = l + w;
            b = t + h;
        } else if (anchor == 3) {
            // For right-hand anchors, the right and bottom edges are placed first, and left and
            // top are derived from w and h.
            r = (int) orgRect.right + h / 2;
            b = orgRect.top + h / 2;
            l = r - w;
            t = b - h;
        } else if (anchor == 4) {
            r = (int) orgRect.right + h / 2;
            b = (int) orgRect.bottom + h / 2;
            l = r - w;
            t = b - h;
        }
        bounds.set(l, t, r, b);
        c.drawBitmap(overlayBitmap, src, bounds, bitmapPaint);
    }
    
    /**
     * 设置覆盖层关联的属性控件
     * 
     * @param attribute 属性控件
     */
    public final void setTouchCallback(TouchCallback attribute) {
        this.attribute = attribute;
    }

    /**
     * 区域测试，判断是否选中覆盖层
     * 
     * @param x
     *            选中点横坐标
     * @param y
     *            选中点纵坐标
     * @param centerX
     *            控件的中心横坐标
     * @param centerY
     *            控件的中心纵坐标
     * @param angle
     *            控件的旋转角度
     * @return 选中该覆盖层返回true，否则false
     */
    public final boolean hitTest(float x, float y, float centerX,
            float centerY, int angle) {
        if (bounds == null) {
            return false;
        }
        // The touch area extends 15 dp beyond the icon on every side.
        int limit = ConvertUtils.dipToPx(context, 15.0F);
        if (angle != 0) {
            // With a rotation, the icon's center is turned around the control's center. couterR is
            // the distance between the two centers, and the direction from ConvertUtils.getAngle
            // plus angle is treated as degrees and converted to radians.
            double couterR = Math.sqrt((centerX - bounds.centerX())
                    * (centerX - bounds.centerX()) + (centerY - bounds.centerY())
                    * (centerY - bounds.centerY()));
            double offsetAngle = ((double) ConvertUtils.getAngle((int) centerX,
                    (int) centerY, (int) bounds.centerX(),
                    (int) bounds.centerY()) + (double) angle)
                    / 180 * Math.PI;
            // Java's % keeps the sign, so a negative sum stays negative, matches no branch below
            // and leaves both offsets at 0.
            offsetAngle = offsetAngle % (Math.PI * 2);
            int offsetX = 0;
            int offsetY = 0;
            // Each quadrant branch works out to couterR * cos and couterR * sin of offsetAngle,
            // truncated to int; for example, couterR 40 at exactly PI / 2 gives 0, 40.
            if (offsetAngle > 0 && offsetAngle < Math.PI / 2) {
                offsetX = (int) (Math.cos(offsetAngle) * couterR);
                offsetY = (int) (Math.sin(offsetAngle) * couterR);
            } else if (offsetAngle > Math.PI / 2 && offsetAngle < Math.PI) {
                offsetX = -(int) (Math.sin(offsetAngle - Math.PI / 2) * couterR);
                offsetY = (int) (Math.cos(offsetAngle - Math.PI / 2) * couterR);
            } else if (offsetAngle > Math.PI && offsetAngle < Math.PI * 1.5) {
                offsetX = -(int) (Math.cos(offsetAngle - Math.PI) * couterR);
                offsetY = -(int) (Math.sin(offsetAngle - Math.PI) * couterR);
            } else if (offsetAngle > Math.PI * 1.5 && offsetAngle < Math.PI * 2) {
                offsetX = (int) (Math.sin(offsetAngle - Math.PI * 1.5) * couterR);
                offsetY = -(int) (Math.cos(offsetAngle - Math.PI * 1.5) * couterR);
            } else if (offsetAngle == 0) {
                offsetX = (int) couterR;
                offsetY = 0;
            } else if (offsetAngle == Math.PI / 2) {
                offsetX = 0;
                offsetY = (int) couterR;
            } else if (offsetAngle == Math.PI) {
                offsetX = -(int) couterR;
                offsetY = 0;
            } else if (offsetAngle == Math.PI * 1.5) {
                offsetX = 0;
                offsetY = -(int) couterR;
            }

            // The test box keeps the unrotated bounds' width and height, centered on the rotated
            // point, and is not itself rotated.
            centerX = (int) centerX + offsetX;
            centerY = (int) centerY + offsetY;
            int width = (int) bounds.width();
            int height = (int) bounds.height();
            return x > centerX - width / 2 - limit
                    && x < centerX + width / 2 + limit && y > centerY - height
                    / 2 - limit && y < centerY + height / 2 + limit;
        } else {
            return x > bounds.left - limit && x < bounds.right + limit
                    && y > bounds.top - limit && y < bounds.bottom + limit;
        }
    }

    /**
     * 获取定位模式
     * 
     * @return 定位模式
     */
    public abstract int getAnchor();

    /**
     * 获取覆盖层的位图对象
     * 
     * @return 位图对象
     */
    public abstract Bitmap createBitmap();

    /**
     * 获取应用上下文
     * 
     * @return 应用上下文
     */
    public final Context getContext() {
        return context;
    }
}
