package com.fentalix.screensaver.view.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.tool.ResourceUtil;

/**
 * 分页指示点: 每页一个点, 当前页高亮. 绑定到 {@link ScrollLayout} 后随其翻页更新.
 */
public class PageShowView extends LinearLayout {

	public PageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	/**
	 * 按分页布局的页数生成指示点
	 */
	public final void bind(ScrollLayout layout) {
		removeAllViews();
		int margin = ConvertUtils.dipToPx(getContext(), 3.0F);
		for (int i = 0; i < layout.getChildCount(); i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, 0, margin, 0);
			addView(point, params);
		}
		layout.setPageProxy(new PageShowProxy(this));
		selectPage(layout.getCurrentPage());
	}

	private void selectPage(int page) {
		int selected = ResourceUtil.getDrawableId(getContext(), "image_point_selected");
		int unselected = ResourceUtil.getDrawableId(getContext(), "image_point_unselected");
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageResource(i == page ? selected : unselected);
		}
	}

	// 翻页后由 PageShowProxy 调用
	static void access$2400(PageShowView view, int page) {
		view.selectPage(page);
	}
}
