package com.fentalix.screensaver.view.content.selection;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.HomeLauncherManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.settings.view.RadioButtonItem;
import com.fentalix.view.tools.settings.view.SettingButton;
import com.fentalix.view.tools.settings.view.TextViewContent;
import com.fentalix.view.tools.settings.view.TextViewHeader;
import com.fentalix.view.tools.settings.view.ViewStyle;

import java.util.List;

/**
 * Description:<br>
 * 选择默认桌面类
 */
public final class DesktopChooserDialog extends Dialog {

	private ScrollView scrollView;
	// ReolveInfo列表
	private List resolveInfos;
	// 单选按钮组
	RadioGroup radioGroup;
	// 选中的索引
	int selectedIndex = -1;

	public DesktopChooserDialog(final Context context) {
		super(context);

		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setBackgroundDrawable(new ColorDrawable());

		final LinearLayout layout = new LinearLayout(this.getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		final int deviceWidth = this.getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		int dialogWidth = deviceWidth << 3;
		dialogWidth = dialogWidth / 10;

		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

		layout.setLayoutParams(layoutParams);

		LinearLayout linearLayou = new LinearLayout(this.getContext());
		linearLayou.setOrientation(LinearLayout.VERTICAL);
		linearLayou.setLayoutParams(layoutParams);
		linearLayou.setBackgroundResource(ViewStyle.dialogBackground); 
		linearLayou.setPadding(10, 10, 10, 10);
		final TextViewHeader textViewHeader = new TextViewHeader(
				this.getContext());
		textViewHeader.setGravity(Gravity.CENTER);
		textViewHeader.setTextSize(18);
		final LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, ConvertUtils.dp2px(this.getContext(), 50));

		layout.addView(textViewHeader, headerLayoutParams);

		final LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		View list = this.buildAppList();
		list.measure(View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));
		if (list.getMeasuredHeight() > this.getWindow().getWindowManager()
				.getDefaultDisplay().getHeight()*2/3) {
			mainLayoutParams.height = this.getWindow().getWindowManager()
					.getDefaultDisplay().getHeight()*2/3;
		} 

		mainLayoutParams.leftMargin = 5;
		mainLayoutParams.rightMargin = 5;
		mainLayoutParams.topMargin = 5;
		linearLayou.addView(list, mainLayoutParams);

		// 可以点击的按钮
		final SettingButton settingImageNumberDialogActionsItem = new SettingButton(
				this.getContext());
		settingImageNumberDialogActionsItem
				.setOnClickListener(new SaveClickListener(this));

		final LinearLayout.LayoutParams actionsLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				ConvertUtils.dp2px(this.getContext(), 45));
		actionsLayoutParams.leftMargin = 5;
		actionsLayoutParams.rightMargin = 5;
		actionsLayoutParams.bottomMargin = 5;
		actionsLayoutParams.topMargin = 5;
		linearLayou.addView(settingImageNumberDialogActionsItem,
				actionsLayoutParams);
	
		layout.addView(linearLayou);
		textViewHeader.setText(this.getContext().getString(ResourceUtil.getResourceId(this.getContext(), "settings_set_third_step")));
		settingImageNumberDialogActionsItem.setText("确定");
		final LinearLayout.LayoutParams dialogLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layout.measure(0, 0);
		this.getWindow().setContentView(layout, dialogLayoutParams);
	}

	/**
	 * 构建程序列表
	 * 
	 * @return
	 */
	private View buildAppList() {
		// 滚动视图
		this.scrollView = new ScrollView(this.getContext());
		// 获取主应用程序列表
		this.resolveInfos = ConvertUtils.queryHomeActivities(this.getContext());
		// Radio按钮组
		this.radioGroup = new RadioGroup(this.getContext());
		// 垂直显示
		this.radioGroup.setOrientation(RadioGroup.VERTICAL);
		this.radioGroup.setId(0);
		this.radioGroup.setFocusable(false);
		final PackageManager pm = this.getContext().getPackageManager();
		for (int i = 0; i < this.resolveInfos.size(); i++) {
			String packageName = ((ResolveInfo) this.resolveInfos.get(i)).activityInfo.applicationInfo.packageName;
			if (packageName.equals(this.getContext().getPackageName())) {
				continue;
			}

			String label = ((ResolveInfo) this.resolveInfos.get(i)).activityInfo
					.loadLabel(pm).toString();
			if (label.endsWith("锁屏")) {
				continue;
			}

			// 实例化一个Radio按钮
			final RadioButtonItem radioButton = new RadioButtonItem(this
					.getContext());
			// 设置按钮的id
			radioButton.setId(i);
			radioButton.setOnClickListener(new RadioItemClickListener(this, radioButton));

			// 实例化一个图像对象
			ImageView applicationIcon = new ImageView(this.getContext());
			// 定义尺寸
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					new LinearLayout.LayoutParams(80, 80));
			applicationIcon.setScaleType(ImageView.ScaleType.FIT_XY);
			applicationIcon
					.setImageDrawable(((ResolveInfo) this.resolveInfos.get(i)).activityInfo
							.loadIcon(pm));

			// 实例化一个文本显示对象
			TextViewContent textView = new TextViewContent(this.getContext());
			textView.setText(label);
			textView.setTextSize(17);
			textView.setGravity(Gravity.CENTER);

			// 横向水平布局
			LinearLayout linearLayout = new LinearLayout(this.getContext());
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.setId(i);
			// 给只线性布局中 添加按钮组件
			linearLayout.addView(radioButton);
			// 给只线性布局中 添加图像
			linearLayout.addView(applicationIcon, lp);
			// 给只线性布局中 添加文本
			linearLayout.addView(textView);
			// 设置该元素布局垂直居中
			linearLayout.setGravity(Gravity.CENTER_VERTICAL);
			linearLayout.setOnClickListener(new RowClickListener(this, linearLayout));
			// 给单选按钮组中添加线性布局
			radioGroup.addView(linearLayout, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// 标记选中那一个
			String false_desktop = HomeLauncherManager.getInstance(
					this.getContext()).getPreference("false_desktop");
			if (false_desktop != null && false_desktop.equals(packageName)) {
				radioButton.setChecked(true);
				this.selectedIndex = i;
			}
		}
		// 滚动容器容纳单选按钮组
		scrollView.addView(radioGroup, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		return scrollView;
	}

	public final void saveSelection() {
		if (this.selectedIndex >= 0
				&& this.selectedIndex < this.resolveInfos.size()) {
			String false_desktop = ((ResolveInfo) this.resolveInfos
					.get(this.selectedIndex)).activityInfo.applicationInfo.packageName;
			// 保存到配置文件中
			HomeLauncherManager.getInstance(this.getContext()).savePreference(
					"false_desktop", false_desktop);
			// 销毁对话框
			this.dismiss();
		}
	}
}
