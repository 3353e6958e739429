/*
 * A setting row for a BooleanSettingItem: a title with an indicator image beside it, and below
 * them a summary on the left and a checkbox on the right. initViews, run from the
 * BaseSettingLayout constructor, builds these views and calls applySetting to copy the item's
 * text, checked state, enabled flag and indicator visibility. A click stores the checkbox state in
 * SettingsStore under the item's summary key. For two particular keys, it also records a
 * DataCollector event.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.BooleanSettingItem;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.view.CheckBoxModule;
import com.fentalix.view.tools.settings.view.ImageViewIndicator;
import com.fentalix.view.tools.settings.view.TextViewSummary;
import com.fentalix.view.tools.settings.view.TextViewTitle;

public class CheckBoxBigLayout extends BaseSettingLayout implements
		View.OnClickListener {
	private TextViewTitle titleView;
	private TextViewSummary summaryView;
	private ImageViewIndicator detailView;
	private CheckBoxModule checkBox;

	public CheckBoxBigLayout(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	@Override
	public final void applySetting() {
		// The Setting must be a BooleanSettingItem, and getState must return a non-null Boolean,
		// since the value is unboxed for setChecked.
		summaryView.setText(((BooleanSettingItem) getSetting()).buildText());
		checkBox.setChecked((Boolean) ((BooleanSettingItem) getSetting())
				.getState());
		setEnabled(((BooleanSettingItem) getSetting()).isEnabled());
		// The indicator is shown when isHidden() is true and set to GONE, taking no space,
		// otherwise.
		if (((BooleanSettingItem) getSetting()).isHidden())
			detailView.setVisibility(View.VISIBLE);
		else
			detailView.setVisibility(View.GONE);
	}

	@Override
	public final void initViews() {
		LinearLayout localLinearLayout1 = new LinearLayout(getContext());
		// Orientation 1 is VERTICAL; the inner row below uses 0, which is HORIZONTAL.
		localLinearLayout1.setOrientation(1);
		titleView = new TextViewTitle(getContext());
		detailView = new ImageViewIndicator(getContext());
		LinearLayout localLinearLayout2 = new LinearLayout(getContext());
		localLinearLayout2.setOrientation(0);
		localLinearLayout2.addView(titleView);
		LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(
				-2, -2);
		// Gravity 16 is CENTER_VERTICAL, which lines the indicator up with the title.
		localLayoutParams1.gravity = 16;
		// A 25dp left margin is converted to pixels with rounding. Density 2.0 gives 50.5, which
		// becomes 50 px, and density 1.5 gives 38 px.
		localLayoutParams1.setMargins((int) (getContext().getResources()
				.getDisplayMetrics().density * 25.0F + 0.5F),
				0, 0, 0);
		localLinearLayout2.addView(detailView, localLayoutParams1);
		localLinearLayout1.addView(localLinearLayout2);
		summaryView = new TextViewSummary(getContext());
		RelativeLayout localRelativeLayout = new RelativeLayout(getContext());
		localRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(-1,
				-2));
		RelativeLayout.LayoutParams localLayoutParams2 = new RelativeLayout.LayoutParams(
				-2, -2);
		// Rules 9 and 15 are ALIGN_PARENT_LEFT and CENTER_VERTICAL; the checkbox below uses 11,
		// ALIGN_PARENT_RIGHT, with 15.
		localLayoutParams2.addRule(9);
		localLayoutParams2.addRule(15);
		localRelativeLayout.addView(summaryView, localLayoutParams2);
		RelativeLayout.LayoutParams localLayoutParams3 = new RelativeLayout.LayoutParams(
				-2, -2);
		localLayoutParams3.addRule(11);
		localLayoutParams3.addRule(15);
		checkBox = new CheckBoxModule(getContext());
		checkBox.setOnClickListener(this);
		localRelativeLayout.addView(checkBox, localLayoutParams3);
		localLinearLayout1.addView(localRelativeLayout);
		addView(localLinearLayout1);
		// The title is set only here and is not refreshed by applySetting. applySetting must come
		// last, because it uses every view field created above.
		titleView.setText(((BooleanSettingItem) getSetting()).getTitle());
		applySetting();
	}

	/**
	 * setPreviousState gets false and setState gets the checkbox's state at the time of the click,
	 * both under the item's summary key.
	 */
	public void onClick(View paramView) {
		SettingsStore.getInstance(getContext()).setPreviousState(
				((BooleanSettingItem) getSetting()).getSummary(), false);
		Boolean status = checkBox.isChecked();
		SettingsStore.getInstance(getContext()).setState(
				((BooleanSettingItem) getSetting()).getSummary(), status);

		// 数据采集，状态栏
		String moduleKey = getContext().getResources().getString(
				ResourceUtil.getStringId(getContext(), "module_settings"));
		// Only "show_status_bar" and "music_switcher" produce events, each as "choose" or
		// "notchoose" based on the new checked state. Any other key only stores its state.
		if (((BooleanSettingItem) getSetting()).getSummary().equals(
				"show_status_bar")) {
			if (checkBox.isChecked()) {
				DataCollector.getInstance(getContext()).recordEvent(moduleKey, "statusbar",
						"choose");
			} else {
				DataCollector.getInstance(getContext()).recordEvent(moduleKey, "statusbar",
						"notchoose");
			}
		}
		// 数据采集，音乐盒
		else if (((BooleanSettingItem) getSetting()).getSummary().equals(
				"music_switcher")) {
			if (checkBox.isChecked()) {
				DataCollector.getInstance(getContext()).recordEvent(moduleKey, "musicbox",
						"choose");
			} else {
				DataCollector.getInstance(getContext()).recordEvent(moduleKey, "musicbox",
						"notchoose");
			}

		}
	}

	/**
	 * The enabled flag is passed on to the three child views. They exist only after initViews, so
	 * this must not run before then.
	 */
	public void setEnabled(boolean paramBoolean) {
		super.setEnabled(paramBoolean);
		titleView.setEnabled(paramBoolean);
		summaryView.setEnabled(paramBoolean);
		checkBox.setEnabled(paramBoolean);
	}
}
