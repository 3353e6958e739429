/*
 * Renders one choice of a single-select group as a settings row: a left check box, a title with an
 * optional indicator arrow, an optional summary line and a right-aligned icon. The group's
 * selection is kept in SettingsStore as a string under the group key, holding the key of the
 * chosen item, so applySetting checks the box only when that string equals this item's key. A
 * click writes this item's key there, and onSettingChanged re-runs applySetting whenever a change
 * to the group key is reported. initViews must run before applySetting, setEnabled or onClick,
 * since they use the views it creates.
 */
package com.fentalix.view.tools.settings.layout;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentalix.controler.tools.settings.SettingsStore;
import com.fentalix.controler.tools.settings.model.CheckLeftSetting;
import com.fentalix.view.tools.settings.view.CheckLeftModule;
import com.fentalix.view.tools.settings.view.IconView;
import com.fentalix.view.tools.settings.view.ImageViewIndicator;
import com.fentalix.view.tools.settings.view.TextViewSummary;
import com.fentalix.view.tools.settings.view.TextViewTitle;

public class CheckBoxLeftLayout extends BaseSettingLayout implements
		OnClickListener {

	/**
	 * Target of a click: an activity class name when the action type is "activity", otherwise the
	 * key of the setting the dialog edits; empty means no dialog opens.
	 */
	private String settingAction;
	/**
	 * Only the exact string "activity" starts an activity; the default "dialog" and any other
	 * value take the dialog path.
	 */
	private String settingActionType;

	private TextViewTitle titleView;
	private TextViewSummary summaryView;
	private CheckLeftModule checkBox;
	private ImageViewIndicator indicator; // 查看子项box
	private IconView iconView;

	public CheckBoxLeftLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// 设置点击事件，默认到对话框
		settingAction = "";
		settingActionType = "dialog";

		// 获取传入参数
		String at = attributeSet.getAttributeValue(null, "settings_action");
		if (at != null) {
			settingAction = at;
		}
		at = attributeSet.getAttributeValue(null, "settings_action_type");
		if (at != null) {
			settingActionType = at;
		}
		setOnClickListener(this);
	}

	@Override
	public final void initViews() {
		// 整个单元的布局
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.HORIZONTAL);

		// 选择框
		checkBox = new CheckLeftModule(getContext());
		checkBox.setEnabled(false);
		checkBox.setFocusable(false);
		checkBox.setClickable(false);

		// A 25dp square; at density 2.0, dpToPx gives 50 px.
		LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(dpToPx(25), dpToPx(25));
		checkParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
		checkParams.setMargins(dpToPx(10), 0, dpToPx(10), 0);

		layout.addView(checkBox, checkParams);

		// 右侧的文字布局
		LinearLayout right = new LinearLayout(getContext());
		right.setOrientation(LinearLayout.VERTICAL);

		// 左上角的标题布局
		LinearLayout topLayout = new LinearLayout(getContext());
		topLayout.setOrientation(LinearLayout.HORIZONTAL);

		// 标题文本
		titleView = new TextViewTitle(getContext());

		// 头部信息文本
		summaryView = new TextViewSummary(getContext());

		topLayout.addView(titleView);

		// 查看box的布局
		indicator = new ImageViewIndicator(getContext());

		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		indicatorParams.gravity = Gravity.CENTER_VERTICAL;
		indicatorParams.setMargins(dpToPx(25), 0, 0, 0);

		topLayout.addView(indicator, indicatorParams);

		right.addView(topLayout);
		// A summary of exactly "" leaves the summary view out of the tree; any other value, null
		// included, adds it.
		if (!"".equals(((CheckLeftSetting) getSetting()).getSummary()))
			right.addView(summaryView);

		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.gravity = Gravity.CENTER_VERTICAL;

		layout.addView(right, textParams);

		addView(layout);

		// 右侧的配图
		iconView = new IconView(getContext());
		iconView.setScaleType(ImageView.ScaleType.FIT_XY);
		iconView.setId(1);

		RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The icon sits at the right edge, vertically centred, placed by RelativeLayout rules.
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);

		addView(iconView, iconParams);

		// 初始化标题文本，再刷新其余状态
		titleView.setText(((CheckLeftSetting) getSetting()).getTitle());
		applySetting();
	}

	@Override
	public final void applySetting() {
		// 启用该设置
		setEnabled(((CheckLeftSetting) getSetting()).isEnabled());

		// For item key "fast" in group "mode": no stored value with default true writes "fast" as
		// the selection; stored "fast" sets the value true; stored "slow", or nothing stored with
		// default false, sets it false.
		String value = SettingsStore.getInstance(
				getContext()).getString(
				((CheckLeftSetting) getSetting()).getGroupKey());
		// When nothing is stored, the default value is unboxed as a Boolean, so it must be
		// non-null at that point.
		if (value == null && (Boolean) ((CheckLeftSetting) getSetting()).getDefaultValue()) {
			// 这里需要提供初始值
			SettingsStore.getInstance(getContext()).putString(
					((CheckLeftSetting) getSetting()).getGroupKey(), ((CheckLeftSetting) getSetting()).getKey());
		} else if (((CheckLeftSetting) getSetting()).getKey().equals(value)) {
			((CheckLeftSetting) getSetting()).setValue(true);
		} else
			((CheckLeftSetting) getSetting()).setValue(false);

		// 更新头部信息文本
		summaryView.setText(((CheckLeftSetting) getSetting()).getSummary());
		// 更新选中框
		checkBox.setChecked((Boolean) ((CheckLeftSetting) getSetting()).getValue());
		// GONE rather than INVISIBLE, so a hidden indicator takes no space beside the title.
		if (!((CheckLeftSetting) getSetting()).hasIndicator()) {
			indicator.setVisibility(View.GONE);
		} else {
			indicator.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onSettingChanged(String key) {
		String checkKey = ((CheckLeftSetting) getSetting()).getGroupKey();
		// Rows without a group key ignore every change; with one, only a change to that exact key
		// re-applies the state.
		if (checkKey == null)
			return;
		if (checkKey.equals(key))
			applySetting();
	}

	@Override
	public void onClick(View v) {
		// Clicking an already checked row leaves it checked; a click never unchecks a
		// single-select row.
		if (!checkBox.isChecked())
			checkBox.setChecked(true);
		SettingsStore.getInstance(getContext()).putBoolean(((CheckLeftSetting) getSetting()).getKey(),
				false);
		// Makes this item the group's selection; applySetting on any row of the group now compares
		// against this key.
		SettingsStore.getInstance(getContext()).putString(((CheckLeftSetting) getSetting()).getGroupKey(),
				((CheckLeftSetting) getSetting()).getKey());

		if ("activity".equals(settingActionType)) {
			Intent intent = new Intent();
			// settingAction is resolved as a class name in this context's package; a name that
			// does not resolve makes startActivity throw ActivityNotFoundException.
			intent.setClassName(getContext(), settingAction);
			intent.putExtra("key", ((CheckLeftSetting) getSetting()).getKey());
			getContext().startActivity(intent);
		} else if (!"".equals(settingAction)) {
			// 对话框: settings_action 是对话框所改设置项的key
			new RadioGroupDialog(getContext(), SettingsStore.getInstance(getContext()).getSetting(settingAction)).show();
		}
	}

	@Override
	public void setEnabled(boolean enable) {
		// The check box and indicator are not touched; the check box stays disabled from
		// initViews.
		super.setEnabled(enable);
		titleView.setEnabled(enable);
		summaryView.setEnabled(enable);
		iconView.setEnabled(enable);
	}

	private int dpToPx(float dp) {
		// Rounds to the nearest pixel: 25dp at density 1.5 gives 37.5 + 0.5 = 38 px.
		float scale = getContext().getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

}
