/*
 * An ArrayAdapter that shows the key of each KeyValue item as one help list row. Rows are reused
 * by keeping a HelpViewHolder in each row's tag.
 */
package com.fentalix.view.tools.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.controler.tools.model.KeyValue;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

public final class HelpListAdapter extends ArrayAdapter {
	/**
	 * 0 is passed as the resource id because getView inflates every row itself from
	 * "layout_help_listview".
	 */
	public HelpListAdapter(Context paramContext, int paramInt, List paramList) {
		super(paramContext, 0, paramList);
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		HelpViewHolder localHelpViewHolder;
		if (paramView == null) {
			localHelpViewHolder = new HelpViewHolder();
			paramView = LayoutInflater.from(getContext()).inflate(
					ResourceUtil.getLayoutId(getContext(), "layout_help_listview"), null);
			localHelpViewHolder.questionText = ((TextView) paramView
					.findViewById(ResourceUtil.getViewId(getContext(),
							"text_question_content")));
			paramView.setTag(localHelpViewHolder);
			// Inflated with a null parent, the row has no list params, so MATCH_PARENT (-1) is set
			// for both width and height.
			paramView.setLayoutParams(new AbsListView.LayoutParams(-1, -1));
		} else {
			// A recycled row already has its holder as its tag, which avoids another findViewById.
			localHelpViewHolder = (HelpViewHolder) paramView.getTag();
		}
		// Every item must be a KeyValue, or the cast throws.
		KeyValue localKeyValue = (KeyValue) getItem(paramInt);
		localHelpViewHolder.questionText.setText(localKeyValue.getKey());
		return paramView;
	}
}
