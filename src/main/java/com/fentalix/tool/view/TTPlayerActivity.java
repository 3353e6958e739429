/*
 * Download screen for the player app, opened by DaWidgetActivity when the player is missing, using
 * its "ad_id" and "package_name" extras. The button text depends on the network type, Wi-Fi
 * downloading is switched on, and ad data is requested through BaseDetailDaActivity helpers. All
 * download callbacks are empty. When the install is reported, onInstall sends the user back to
 * DaWidgetActivity to bind the widget.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

public class TTPlayerActivity extends BaseDetailDaActivity {
	
	private RelativeLayout button;
	private TextView text;
	private ImageView liuliangImage;
	private ImageView bgImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(ResourceUtil.getLayoutId(this, "mobi_h_activity_ttplayer"));
		bgImage = (ImageView) findViewById(ResourceUtil.getId(this, "ttplayer_image_bg"));
		button = (RelativeLayout) findViewById(ResourceUtil.getId(this, "ttplayer_button"));
		text = (TextView) findViewById(ResourceUtil.getId(this, "ttplayer_text"));
		liuliangImage = (ImageView) findViewById(ResourceUtil.getId(this, "ttplayer_image_liuliang"));
		liuliangImage.setVisibility(View.GONE);
		// Network type 2 shows the upgrade text with the data-usage icon hidden; every other type
		// shows the download text and makes that icon visible.
		if (ConvertUtils.getNetworkType(this) == 2) {
			text.setText("升级音乐插件");
		} else {
			text.setText("马上下载");
			liuliangImage.setVisibility(View.VISIBLE);
		}
		setWifiDown(true, this);
		setDownloadListener(null, this);
		// The background image is loaded only when the requested package differs from the
		// "cur_player_name" string resource.
		if (!getIntent().getStringExtra("package_name").equals(getResources().getString(ResourceUtil.getStringId(this, "cur_player_name")))) {
			loadImageBg(bgImage, button);
		}
		requestData(getIntent().getStringExtra("ad_id"), this);
		setButtonText(button, text, this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDownloadStart() {}

	@Override
	public void onDownloading() {}

	@Override
	public void onDownloadPause() {}

	@Override
	public void onDownloadOver(int id) {}

	@Override
	public void onDownloadRefresh(int progress) {}

	@Override
	public void onInstall() {
		// After installation DaWidgetActivity runs again; its provider check should now succeed
		// and show the widget picker.
		Intent i = new Intent();
		i.setClass(this, DaWidgetActivity.class);
		startActivity(i);
	}
	
	@Override
	public void onButtonClick() {}

}
