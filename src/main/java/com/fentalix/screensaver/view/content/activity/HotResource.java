/*
 * Reuses the LSTileActivity screen as its own page. After the base setup it turns on hardware
 * acceleration and titles the header with the "type_support" string. It shows the header, hides
 * the icon grid, and gives the back, title, settings and search views their own listeners.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fentalix.tool.ResourceUtil;

@SuppressWarnings("unused")
public class HotResource extends LSTileActivity
{



    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	getWindow().setFlags(0x1000000, 0x1000000);// 开启硬件加速
		// 管理的按钮设置
    	((TextView)findViewById(ResourceUtil.getId(this, "class_text_title"))).setText(getString(ResourceUtil.getStringId(this, "type_support")));
		// These views are looked up after super.onCreate, so the base class must already have set
		// the layout that holds them.
		findViewById(ResourceUtil.getId(this, "class_layout_header")).setVisibility(View.VISIBLE);
		findViewById(ResourceUtil.getId(this, "class_grid_icons")).setVisibility(View.GONE);
		findViewById(ResourceUtil.getId(this, "class_image_back")).setOnClickListener(
				new HotResourceCloseListener(this));
		findViewById(ResourceUtil.getId(this, "class_text_title")).setOnClickListener(
				new HotResourceDismissListener(this));
		findViewById(ResourceUtil.getId(this, "class_layout_settings")).setOnClickListener(
				new SettingsOpenListener(this));
		findViewById(ResourceUtil.getId(this, "class_image_search")).setOnClickListener(
				new HotResourceClickListener(this));
    }


}
