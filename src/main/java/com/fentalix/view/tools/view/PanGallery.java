/*
 * Draws a OneTimeGallery with each child pushed back along the z axis in proportion to its
 * distance from the horizontal center. The selected child is drawn last, so it overlaps its
 * neighbors. onSizeChanged fixes the center that getChildStaticTransformation measures from, and
 * getChildDrawingOrder decides which child ends up on top.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;

/**
 * A gallery that pushes its children back in depth the farther they are
 * from the center.
 */
public class PanGallery extends OneTimeGallery {

    private int centerX;
    /**
     * Cap on transX; |transX| stays below it only when the child center is less than one child
     * width from the center.
     */
    private int maxOffset = 80;
    private boolean flipped = false;
    private Camera camera = new Camera();
    private int drawCount;

    public PanGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this the framework never calls getChildStaticTransformation.
        this.setStaticTransformationsEnabled(true);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        
    	// Index of the selected child among the visible children
        int firstVisiblePosition = getFirstVisiblePosition();
        int selectedPlace = getSelectedItemPosition() - firstVisiblePosition;

        // drawCount resets at slot 0, so the mapping relies on slots being asked for in order
        // starting at 0.
        if (i == 0) {
            drawCount = 0;
        }
        // Draw the selected child last; children after it in reverse order
        if (selectedPlace >= 0) {
            // Example: 5 children with the selection at place 1 map slots 0 to 4 to children 0, 4,
            // 3, 2, 1. Children right of the selection are drawn from the far end inward, and the
            // selected child is drawn last.
            if (i == childCount - 1) {
                i = selectedPlace;
            } else if (i >= selectedPlace) {
                drawCount++;
                i = childCount - drawCount;
            }
        }
        return i;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
         // Move the child back along the z axis by its distance from the center
         final int childCenter = child.getLeft() + child.getWidth() / 2;
         final int childWidth = child.getWidth();
         // Only an exact pixel match counts as centered; that child gets a fixed z shift of 1.
         boolean center = (childCenter == centerX);
         int transX = 0;
         t.clear();
         t.setTransformationType(Transformation.TYPE_BOTH);
         if (center) {
             transX = 0;
             
             this.camera.save();
             Matrix matrix = t.getMatrix();
    
             int w = child.getLayoutParams().height;
             int h = child.getLayoutParams().width;
             
             int absTransX = Math.abs(transX);
             if (absTransX < this.maxOffset) {
                 float according = 1;
                 this.camera.translate(0.0f, 0.0f, according);
             }
    
             this.camera.getMatrix(matrix);
             // h holds the layout width and w the height; shifting by half of each before and back
             // after centers the depth change on the child instead of its top-left corner.
             matrix.preTranslate(-(h / 2), -(w / 2));
             matrix.postTranslate(h / 2, w / 2);
             this.camera.restore();
         } else {
             // Example: a child width of 200, a center of 360 and a child center of 260 give
             // transX = 100 / 200 * 80 = 40 and diff = 100, so z = 100 * 0.2 + 1 = 21. A child
             // center of 60 gives 120, clamped to 80, and z = 60 with no extra 1.
             transX = (int)(((float) (this.centerX - childCenter) / 
                                     childWidth) * this.maxOffset);
             
             if (Math.abs((int)transX) > this.maxOffset) {
                 if (transX < 0) {
                     transX = -this.maxOffset;
                 } else {
                     transX = this.maxOffset;
                 }
             }
             int diff = Math.abs(this.centerX - childCenter);
             this.camera.save();
             Matrix matrix = t.getMatrix();
    
             int w = child.getLayoutParams().height;
             int h = child.getLayoutParams().width;
            
             int absTransX = Math.abs(transX);
             float according = diff * 0.2f;
             
             this.camera.translate(0.0f, 0.0f, according);
             if (absTransX < this.maxOffset) {
                 this.camera.translate(0.0f, 0.0f, 1.0f);
             }
             this.camera.getMatrix(matrix);
             matrix.preTranslate(-(h / 2), -(w / 2));
             matrix.postTranslate(h / 2, w / 2);
             this.camera.restore();
         }
         return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        
    	// Horizontal center of the content area
        int thisSpace = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        // Example: a width of 720 with 20 px padding on each side gives 680 / 2 + 20 = 360.
        this.centerX = thisSpace / 2 + this.getPaddingLeft();
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
