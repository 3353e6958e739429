/*
 * On every layout change, rebuilds an open two-segment path through the centers of key images 0, 2
 * and 8, in the keyboard's own coordinates. It then hands the path and a stroke width to the
 * keyboard.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Path;
import android.view.View;
import android.widget.ImageView;

final class ContourPathUpdater implements View.OnLayoutChangeListener {
	private ContourEditorHost host;
	
	ContourPathUpdater(ContourEditorHost editorHost){
		host = editorHost;
	}
	
    @Override
    public final void onLayoutChange(View view, int left, int top,
            int right, int bottom, int oldLeft, int oldTop, int oldRight,
            int oldBottom) {
        Path path = new Path();
        ImageView topLeftDot = host.editor.keyImages[0];
        ImageView topRightDot = host.editor.keyImages[2];
        ImageView bottomRightDot = host.editor.keyImages[8];

        int location0[] = new int[2];
        int location1[] = new int[2];
        int location2[] = new int[2];
        int parentLocation[] = new int[2];

        topLeftDot.getLocationInWindow(location0);
        topRightDot.getLocationInWindow(location1);
        bottomRightDot.getLocationInWindow(location2);
        host.editor.keyboard.getLocationInWindow(parentLocation);

        // Window position plus half the dot size gives a center, and subtracting the keyboard's
        // window position makes it local. For example, a dot at (100, 300) with dotSize 60 and the
        // keyboard at (40, 250) gives (90, 80).
        path.moveTo(location0[0] + host.dotSize / 2 - parentLocation[0], location0[1] + host.dotSize / 2 - parentLocation[1]);
        path.lineTo(location1[0] + host.dotSize / 2 - parentLocation[0], location1[1] + host.dotSize / 2 - parentLocation[1]);
        path.lineTo(location2[0] + host.dotSize / 2 - parentLocation[0], location2[1] + host.dotSize / 2 - parentLocation[1]);

        host.editor.keyboard.setPath(path);
        // The stroke is 8% of the dot size, truncated, so 60 gives 4.
        host.editor.keyboard.setStrokeWidth((int)(host.dotSize * 0.08));
    }
}
