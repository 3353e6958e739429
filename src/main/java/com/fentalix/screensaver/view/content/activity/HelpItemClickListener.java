package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.controler.tools.model.KeyValue;
import com.fentalix.tool.view.LFWebActivity;

import java.util.List;

/**
 * 帮助页点击一个问题: 打开它的解答网页
 */
final class HelpItemClickListener implements AdapterView.OnItemClickListener {

	private HelpProject activity;
	private List data;

	HelpItemClickListener(HelpProject activity, List data) {
		this.activity = activity;
		this.data = data;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		KeyValue item = (KeyValue) data.get(position);
		Intent intent = new Intent(activity, LFWebActivity.class);
		intent.putExtra("title", item.getKey());
		intent.putExtra("showUri", item.getValue());
		activity.startActivity(intent);
	}
}
