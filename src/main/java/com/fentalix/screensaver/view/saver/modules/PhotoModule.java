/*
 * Image module that steps through the numbered pictures of its folder, one per 30 calls of
 * updateAndGetBounds, with frameCounter counting the calls; picture n loads when the counter
 * reaches 30 * n.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;

import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;
import com.fentalix.view.tools.anim.modules.MyRect;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class PhotoModule extends ImageModule {
	private int frameCounter;

	public PhotoModule(AnimContext context, AnimParent parent,
			XmlPullParser xres) {
		super(context, parent, xres);
		frameCounter = 0;
	}

	@Override
	public final MyRect updateAndGetBounds() {
		super.updateAndGetBounds();
		Bitmap bitmap = null;
		// switch to the next picture every 30 frames
		if (frameCounter % 30 == 0) {
			try {
				bitmap = getHost().loadBitmap(getFolder(), frameCounter / 30);
			} catch (Exception e) {

			}
			// A missing or failing picture restarts the cycle at picture 0 and resets the counter,
			// so a folder of two pictures shows 0, 1, then 0 again.
			if (bitmap == null) {
				bitmap = getHost().loadBitmap(getFolder(), 0);
				frameCounter = 0;
			} else {
				frameCounter += 1;
			}
			setBitmap(bitmap);
		} else {
			frameCounter += 1;
		}
		return getBounds();
	}

	@Override
	public final HashMap newMap() {
		HashMap infoMap = super.newMap();
		HashMap connectMap = new HashMap();
		return infoMap;
	}
}
