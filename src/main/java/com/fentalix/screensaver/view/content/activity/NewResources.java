/*
 * Reuses the LSTileActivity screen for new resources: after the parent's onCreate, it logs a
 * classification page event, hides the header and icon grid, and gives the inner layout a 5 dp top
 * margin.
 */
package com.fentalix.screensaver.view.content.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

public class NewResources extends LSTileActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataCollector.getInstance(this).logPageEvent(getString(ResourceUtil.getStringId(this, "module_content")), getString(ResourceUtil.getStringId(this, "event_enter_classification")),getString(ResourceUtil.getStringId(this, "enter_classification_New")));
        findViewById(ResourceUtil.getId(this, "class_layout_header")).setVisibility(View.GONE);
        findViewById(ResourceUtil.getId(this, "class_grid_icons")).setVisibility(View.GONE);
        // The cast assumes the inner layout sits in a LinearLayout; the 5 dp margin is converted
        // to pixels by ConvertUtils.
        LinearLayout.LayoutParams lls=(LinearLayout.LayoutParams)findViewById(ResourceUtil.getId(this,"calss_layout_inside")).getLayoutParams();
        lls.setMargins(0,ConvertUtils.dipToPx(this,5),0,0);
    }
}
