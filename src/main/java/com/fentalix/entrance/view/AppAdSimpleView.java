/*
 * Builds the full ad layout and fills the name, version, size, title and description from the ad
 * manager's current info. It stores the icon URL and two screenshot URLs, and registers one
 * receiver for both the ad manager's action and the entry-loaded broadcast. The fields left
 * package-visible are the ones that receiver and the click listener in this package can reach. The
 * entry behind the "more" button is taken at once if the list for "33" is already loaded.
 * Otherwise a load is started, and the broadcast is how the entry can arrive later.
 */
package com.fentalix.entrance.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.tool.ResourceUtil;
import ad.entrance.AdInfo;
import ad.entrance.AdManager;

import java.util.ArrayList;

public final class AppAdSimpleView extends AdView {
	Context context;
	private BroadcastReceiver receiver;
	
	private View adView;
	/**
	 * Package-visible so helpers in this package can set bitmaps on them; release recycles
	 * whatever bitmaps they hold.
	 */
	ImageView iconView, image01View, image02View;
	private ImageView moreView;
	/**
	 *  广告标题
	 */
	private TextView titleView;
	
	/**
	 * Read from the ad manager during construction: index 0 for the icon, and 2 and 3 for the two
	 * screenshots.
	 */
	String iconUrl;

    String image01Url;

    String image02Url;
    
	/**
	 * 广告名称
	 */
	private TextView nameView;
	/**
	 * 版本号
	 */
	private TextView versionView;
	private TextView sizeView;
	private TextView infoView;
	
	/**
	 * Not the text shown in titleView: this value comes from the ad manager's getTitle, not from
	 * the ad info.
	 */
	String title;
	/**
	 * Stays null until the entry list is available; while it is null, the more button's click does
	 * nothing.
	 */
	Entry entry;
	
	public AppAdSimpleView(Context context) {
		this.context = context;
		this.adView = View.inflate(this.context,
				ResourceUtil.getLayoutId(this.context, "ad_activity"),
				null);
		this.iconView = (ImageView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_icon"));
		this.nameView = (TextView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_name"));
		this.titleView = (TextView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_title"));
		this.versionView = (TextView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_version"));
		this.sizeView = (TextView)this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_size"));
		this.infoView = (TextView)this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_info"));
		this.image01View = (ImageView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_image01"));
		this.image02View = (ImageView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_image02"));
		this.moreView = (ImageView) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_dialog_more"));
		// Assumes the context is an Activity, since any other context makes this cast throw
		// ClassCastException.
		String where = ((Activity)this.context).getIntent().getStringExtra("where");
		if(where != null && where.equals("app_recommend")){//应用推荐中不显示更多按钮
			this.moreView.setVisibility(View.GONE);
		} else {
			this.moreView.setVisibility(View.VISIBLE);
		}
		this.moreView.setOnClickListener(new AppAdSimpleClickListener(this));
		this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_down"));
		LinearLayout layout = (LinearLayout) this.adView.findViewById(ResourceUtil.getId(this.context, "ad_app_layout"));
		DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Sets the content block's height to two fifths of the screen height using integer math.
		// For example, 1920 px gives 1920*2/5 = 768 px; multiplying before dividing keeps the
		// rounding loss below one pixel.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, height*2/5));
		// One filter covers both actions, so a single receiver handles both and a single
		// unregister in release removes it.
		IntentFilter filter = new IntentFilter(AdManager.ACTION);
        filter.addAction(EntryManager.entryLoadedAction);
		this.receiver = new EntranceDaActivityViewClosure2(this);
		this.context.registerReceiver(this.receiver, filter);
		AdInfo info = AdManager.getInstance(this.context).getAdInfo();
		this.nameView.setText(info.getName());
		this.versionView.setText(info.getVersion());
		this.sizeView.setText(info.getSize());
		String title = info.getTitle();
		// A missing or empty title falls back to a fixed default text.
		if(title == null || title.equals("")){
			title = "小编推荐";
		}
		this.titleView.setText(title);
		this.infoView.setText(info.getInfo());
		this.title = AdManager.getInstance(this.context).getTitle();
		this.iconUrl = AdManager.getInstance(context).getImageUrl(0);
		this.image01Url = AdManager.getInstance(context).getImageUrl(2);
		this.image02Url = AdManager.getInstance(context).getImageUrl(3);
		ArrayList<Entry> entries = EntryManager.getInstance(context).getEntries("33", -1);            
		// A null list means nothing is loaded yet, so a load is requested and the entry-loaded
		// broadcast reaches the receiver registered above. An empty list leaves the entry null and
		// requests nothing.
		if (entries != null) {
            if (entries.size() > 0) {
            	entry = entries.get(0);
            }
        } else {
			EntryManager.getInstance(context).loadAndBroadcast("33");
		}
	}
	
	@Override
	public final View getView() {
		return this.adView;
	}
	
	/**
	 * Calling this twice would make unregisterReceiver throw IllegalArgumentException, because the
	 * receiver is already removed.
	 */
	@Override
	public final void release() {
		recycleImage(this.iconView);
		recycleImage(this.image01View);
		recycleImage(this.image02View);
		this.context.unregisterReceiver(this.receiver);
	}
	
	/**
	 * Recycles the bitmap behind a BitmapDrawable and then clears the view, so the view never
	 * draws a recycled bitmap. Other drawable types fail the cast and are not recycled, but the
	 * view is still cleared.
	 */
	private void recycleImage(ImageView view) {
		Drawable drawable = view.getDrawable(); 
		if(drawable != null){
			try{
				Bitmap bitmap = ((BitmapDrawable)drawable).getBitmap();
				if (bitmap != null) {
					bitmap.recycle();
				}
			} catch(ClassCastException e) {
				
			}
			view.setImageBitmap(null);
		}
	}
}
