package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.AssemblyCache;
// 同包的 AssemblyManager 是组件目录的接口，这里用的是组件管理器
import com.fentalix.screensaver.controler.content.editor.AssemblyManager;
import com.fentalix.screensaver.view.content.view.ToastHelper;
import com.fentalix.view.tools.view.HorizontalDoubleGridView;

import java.util.HashMap;
import java.util.List;

/**
 * 密码键盘编辑界面里的按键轮廓列表（类别 6）：联网时分页从服务端取，滑到底取下一页，
 * 否则列本地已下载的；点中一个轮廓交给 {@link ItemClickListener}
 */
public final class PasswordContourView extends LinearLayout {
	private static final String CLASS_ID = "6";
	private static final int PAGE_SIZE = 21;

	boolean loading;
	boolean canLoadMore = true;
	private boolean noMore;
	private boolean online;
	List contourList;
	ItemClickListener itemClickListener;
	int itemWidth;
	private int itemHeight;
	HorizontalDoubleGridView contourScrollView;
	ToastHelper toastHelper = new ToastHelper();
	private ContourListAdapter adapter;
	private HashMap bitmapCache = new HashMap();

	public PasswordContourView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemWidth = ConvertUtils.dipToPx(context, 60.0F);
		itemHeight = itemWidth;
		contourScrollView = new HorizontalDoubleGridView(context);
		contourScrollView.setListener(new ContourListListener(this));
		addView(contourScrollView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
		load();
	}

	private void load() {
		online = ConvertUtils.isNetworkAvailable(getContext());
		if (online) {
			contourList = AssemblyCache.getInstance().getAssemblies(CLASS_ID);
			access$3200(this, contourList);
			if (contourList.size() == 0) {
				loading = true;
				AssemblyManager.getInstance().loadPreviewByClassId(getContext(), CLASS_ID, 1,
						PAGE_SIZE, new ServerLoadCallback(this));
			}
		} else {
			noMore = true;
			canLoadMore = false;
			contourList = AssemblyCache.getInstance().getLocalAssemblies(CLASS_ID);
			access$3200(this, contourList);
			AssemblyManager.getInstance().loadResourceById(CLASS_ID, getContext(),
					new LocalLoadCallback(this));
		}
	}

	public void setOutlineListener(ItemClickListener listener) {
		this.itemClickListener = listener;
	}

	/**
	 * 滚动到 scrollX：接近末尾时取下一页
	 */
	static void access$2700(PasswordContourView v, int scrollX) {
		View content = v.contourScrollView.getChildAt(0);
		if (v.noMore || !v.online
				|| scrollX + v.contourScrollView.getWidth() < content.getWidth() - v.itemWidth) {
			return;
		}
		v.loading = true;
		AssemblyManager.getInstance().loadPreviewByClassId(v.getContext(), CLASS_ID,
				v.contourList.size() / PAGE_SIZE + 1, PAGE_SIZE, new ServerLoadCallback(v));
	}

	/**
	 * 用 list 显示轮廓
	 */
	static void access$3200(PasswordContourView v, List list) {
		v.adapter = new ContourListAdapter(v.getContext(), v.itemWidth, v.itemHeight, list, v.bitmapCache);
		if (v.noMore) {
			v.adapter.hideLoadingItem();
		}
		v.contourScrollView.setupGrid(v.adapter, v.itemWidth, v.itemHeight, 1);
	}

	static void access$3300(PasswordContourView v, boolean loading) {
		v.loading = loading;
	}

	/**
	 * 数据有变化：没有更多时去掉末尾的加载项，重排列表
	 */
	static void access$3400(PasswordContourView v) {
		if (v.noMore) {
			v.adapter.hideLoadingItem();
		}
		v.contourScrollView.setupGrid(v.adapter, v.itemWidth, v.itemHeight, 1);
	}

	static void access$3500(PasswordContourView v, boolean noMore) {
		v.noMore = noMore;
	}

	static void access$3700(PasswordContourView v, boolean canLoadMore) {
		v.canLoadMore = canLoadMore;
	}
}
