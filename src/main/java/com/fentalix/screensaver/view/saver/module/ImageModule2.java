/*
 * Shows one image stretched to fill the module. Whenever the base class applies a new display
 * mode, it loads the drawable stored under the data key at that mode index, and it applies each
 * alpha change to the image view.
 */
package com.fentalix.screensaver.view.saver.module;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fentalix.tool.ResourceUtil;

public class ImageModule2 extends BaseModule2 {
	private ImageView imageView;

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public ImageModule2(Context context) {
		super(context);
		View content = LayoutInflater.from(getContext()).inflate(
				ResourceUtil.getLayoutId(context, "layout_module_base_image"), null);
		this.addView(content, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		imageView = (ImageView) findViewById(ResourceUtil.getViewId(context,
				"module_base_image_img"));
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
	}

	@Override
	public final void cacheState() {
		super.cacheState();
		// Called from setState, and from relayout when the mode differs. The mode doubles as the
		// drawable index.
		Drawable d = loadDrawable(getDataKey(), getAppliedMode());
		imageView.setImageDrawable(d);
	}

	@Override
	public final void clearContent() {
		imageView.setImageDrawable(null);
	}

	@Override
	public final void applyAlpha() {
		super.applyAlpha();
		imageView.setAlpha(getModuleAlpha());
	}

}
