/*
 * Edits a glow-size property with a labeled seek bar that is inflated once in the constructor. The
 * bar's progress starts from the ResourceInfo value, LightSizeSeekListener writes changes back,
 * and createView returns that same root view.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.diy.SelectionCallback;
import com.fentalix.tool.ResourceUtil;

/**
 * 光晕大小属性编辑器
 */
public final class LightSizeToolView extends ToolView {
	private View rootView;
	
    public LightSizeToolView(ResourceInfo resourceInfo,
            SelectionCallback selectionCallback, Context context) {
        super(resourceInfo, selectionCallback, context);
        rootView = LayoutInflater.from(getContext()).inflate(
                ResourceUtil.getLayoutId(getContext(), "layout_diy_size_seekbar"), null);
        TextView textView = (TextView) rootView
        		.findViewById(ResourceUtil.getViewId(getContext(),
        				"diy_size_bar_text"));
        textView.setText(getResourceInfo().getName());
        SeekBar sizeSeekBar = (SeekBar) rootView.findViewById(ResourceUtil
        		.getViewId(getContext(), "diy_size_seekbar"));
        // The listener is attached before setProgress, so the initial value may already be written
        // back, with notifyChanged called, during construction.
        sizeSeekBar.setOnSeekBarChangeListener(new LightSizeSeekListener(this));
        // The stored value must be an integer string; otherwise Integer.parseInt throws
        // NumberFormatException.
        sizeSeekBar.setProgress(Integer.parseInt(getResourceInfo().getValue()));
        
        Log.d("diyeditor", "光晕大小一开始的值-->"+Integer.parseInt(getResourceInfo().getValue()));
    }

    @Override
    public View createView() {
        return rootView;
    }

    @Override
    public void onShow() {
    	notifyAction(41);
    }

    @Override
    public int getViewHeight() {
    	// This is 23 dp converted to pixels for the current display density.
    	return ConvertUtils.dipToPx(getContext(), 23.0F);
    }

    @Override
    public boolean isSingleChoice() {
    	return false;
    }

	@Override
	public void clearData() {
	}
}
