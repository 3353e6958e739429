/*
 * Builds a dialog-style view from the ad_dialog layout and fills its name, version, size and
 * description fields from the ad manager's current ad info. It also registers a receiver for the
 * ad manager's action, handing it this view. The constructor does all the work: getView returns
 * the inflated root, and release does nothing.
 */
package com.fentalix.entrance.view;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;
import ad.entrance.AdInfo;
import ad.entrance.AdManager;

public final class AppAdDialogView extends AdView {
	private Context context;
	
	private View dialogView;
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
	
	public AppAdDialogView(Context context) {
		this.context = context;
		this.dialogView = View.inflate(this.context,
				ResourceUtil.getLayoutId(this.context, "ad_dialog"),
				null);
		this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_icon"));
		this.nameView = (TextView) this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_name"));
		this.versionView = (TextView) this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_version"));
		this.sizeView = (TextView)this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_size"));
		this.infoView = (TextView)this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_info"));
		this.dialogView.findViewById(ResourceUtil.getId(this.context, "ad_app_down"));
		IntentFilter filter = new IntentFilter(AdManager.ACTION);
		// The receiver is registered on the context passed in, so it lives with that context
		// rather than with this view object.
		this.context.registerReceiver(new EntranceDaDialogViewClosure(this), filter);
		// The fields are filled from whatever ad info the manager holds right now; a null info
		// would make the following setText calls throw.
		AdInfo info = AdManager.getInstance(this.context).getAdInfo();
		this.nameView.setText(info.getName());
		this.versionView.setText(info.getVersion());
		this.sizeView.setText(info.getSize());
		this.infoView.setText(info.getInfo());
		// Index 0 is the same index the full views use for the icon image.
		AdManager.getInstance(this.context).getImageUrl(0);
	}
	
	@Override
	public final View getView() {
		return this.dialogView;
	}
	
	@Override
	public final void release() {
		
	}
}
