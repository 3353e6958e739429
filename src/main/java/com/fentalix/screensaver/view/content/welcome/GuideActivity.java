/*
 * Guide screen that BaseWelcomeActivity opens once per version. It fills an AssetsGallery from the
 * guide_images asset folder and a TGridView indicator row with one column per image. Gallery
 * selections arrive through GuideMessageHandler. A click, with this activity as the listener,
 * opens the class named by go_to_class, passes on all received extras and finishes. Back is
 * consumed, so it cannot be used to leave the guide.
 */
package com.fentalix.screensaver.view.content.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.fentalix.tool.ResourceUtil;

public class GuideActivity extends Activity implements
		android.view.View.OnClickListener {
	AssetsGallery gallery;
	TGridView bottomProgress;
	Context context;
	private String goToClass;
	private Bundle extras;
	private Handler galleryHandler = new GuideMessageHandler(this);

	public void onClick(View paramView) {
		Intent localIntent = new Intent();
		localIntent.setClassName(this, this.goToClass);
		// The extras include go_to_class itself, passed on unchanged.
		localIntent.putExtras(this.extras);
		startActivity(localIntent);
		finish();
	}

	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(ResourceUtil.getLayoutId(this, "activity_guide"));
		this.context = this;
		this.gallery = ((AssetsGallery) findViewById(ResourceUtil.getViewId(this,
				"gallery_help")));

		this.gallery.loadFolder("guide_images", this.galleryHandler);

		this.bottomProgress = ((TGridView) findViewById(ResourceUtil.getViewId(this,
				"grid_bottom_process")));

		// Must come after loadFolder so that getCount reflects the images; an empty folder or a
		// failed listing gives zero columns.
		this.bottomProgress.setup(ResourceUtil.getDrawableId(this, "welcome_selected"),
				ResourceUtil.getDrawableId(this, "welcome_unselected"),
				this.gallery.getCount());
		this.goToClass = getIntent().getStringExtra("go_to_class");
		this.extras = getIntent().getExtras();
	}

	protected void onDestroy() {
		super.onDestroy();
		for (int i = 0; i < this.gallery.getCount(); i++) {
			BitmapDrawable localBitmapDrawable = (BitmapDrawable) ((ImageView) this.gallery
					.getChildAt(0)).getDrawable();
			if (localBitmapDrawable != null)
				localBitmapDrawable.getBitmap().recycle();
		}
		System.gc();
	}

	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		// 4 is KEYCODE_BACK; returning true consumes it.
		if (paramInt == 4) {
			return true;
		}
		return super.onKeyDown(paramInt, paramKeyEvent);
	}
}
