package com.fentalix.screensaver.view.content.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fentalix.controler.tools.feedback.ResourceItem;
import com.fentalix.view.tools.feedback.FeedbackListener;

import java.util.List;

/**
 * 评价列表: 每项是标题、可选的回答和"提交"按钮, 已提交的项不能再提交
 */
final class ItemListAdapter extends ArrayAdapter<ResourceItem> implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private FeedbackListener listener;

	ItemListAdapter(Context context, FeedbackListener listener, List<ResourceItem> items) {
		super(context, 0, items);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResourceItem item = getItem(position);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(getContext());
		title.setText(item.getTitle());
		title.setTextSize(16);
		layout.addView(title);
		RadioGroup group = new RadioGroup(getContext());
		group.setTag(item);
		for (int i = 0; i < item.getInfos().size(); i++) {
			RadioButton option = new RadioButton(getContext());
			option.setId(i + 1);
			option.setText((String) item.getInfos().get(i));
			option.setEnabled(!item.isChecked());
			group.addView(option);
		}
		if (item.getValue() >= 0) {
			group.check(item.getValue() + 1);
		}
		group.setOnCheckedChangeListener(this);
		layout.addView(group);
		Button submit = new Button(getContext());
		submit.setTag(item);
		if (item.isChecked()) {
			submit.setText("已提交");
			submit.setEnabled(false);
		} else {
			submit.setText("提交");
			submit.setOnClickListener(this);
		}
		layout.addView(submit);
		return layout;
	}

	// 选择一个回答
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		((ResourceItem) group.getTag()).setValue(checkedId - 1);
	}

	// 提交
	@Override
	public void onClick(View v) {
		listener.onSubmitClicked((ResourceItem) v.getTag());
	}
}
