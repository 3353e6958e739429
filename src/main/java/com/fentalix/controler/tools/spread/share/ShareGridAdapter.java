package com.fentalix.controler.tools.spread.share;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.ShareTarget;
import com.fentalix.controler.tools.spread.tool.ResultListener;
import com.fentalix.controler.tools.spread.view.SelectionListener;

import java.util.List;

/**
 * 分享面板的格子：每个平台一格（图标 + 名字），点击后交给 {@link ShareClickListener}。
 */
public final class ShareGridAdapter extends BaseAdapter {
	Context context;
	/** 选了平台 */
	SelectionListener listener;
	/** 分享结果的监听，点击时开始等分享结果 */
	ResultListener pollItem;
	private List shareList;
	private DisplayMetrics metrics;
	private int textColor;

	/**
	 * @param shareList 平台列表（{@link ShareTarget}）
	 */
	public ShareGridAdapter(Context context, List shareList, DisplayMetrics metrics) {
		this.context = context;
		this.shareList = shareList;
		this.metrics = metrics;
	}

	public final void setSelectionListener(SelectionListener listener) {
		this.listener = listener;
	}

	public final void setListener(ResultListener listener) {
		this.pollItem = listener;
	}

	/**
	 * 平台名字的文字颜色（调用方传的是颜色资源 id）
	 */
	public final void setPage(int colorId) {
		this.textColor = context.getResources().getColor(colorId);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return shareList.size();
	}

	@Override
	public final Object getItem(int position) {
		return shareList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ShareTarget target = (ShareTarget) shareList.get(position);
		int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, metrics);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, metrics);

		LinearLayout cell = new LinearLayout(context);
		cell.setOrientation(LinearLayout.VERTICAL);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, padding, 0, padding);

		ImageView icon = new ImageView(context);
		if (target.getIcon() != null) {
			icon.setImageDrawable(target.getIcon());
		}
		cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		label.setText(target.getTitle());
		if (textColor != 0) {
			label.setTextColor(textColor);
		}
		cell.addView(label);

		cell.setOnClickListener(new ShareClickListener(this, target.getCode()));
		return cell;
	}
}
