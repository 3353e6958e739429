/*
 * Lays out audio resources as grid rows: getCount turns the base adapter's item count into a row
 * count, and getView fills each row from the item at position times the column count and the one
 * after it. Each slot shows its resource name and, when ModuleSelection marks that item's id as
 * selected, a loading image. That image's frame animation is started on first draw through
 * AnimationStartListener. Row height comes from the item size worked out in the constructor.
 */
package com.fentalix.screensaver.view.content.custom.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.view.content.adapter.assembly.AssemblyAdapter;
import com.fentalix.screensaver.view.content.custom.diy.ModuleSelection;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * 音频的适配器
 */
public final class DiyVoiceAdapter extends AssemblyAdapter{

	public DiyVoiceAdapter(Context context, ScreenAssembly modules, List list,
			int columnCount) {
		super(context, modules, list, columnCount);

		// Item width is half the screen width less 30dp, e.g. a 1080 px screen at density 3 gives
		// (1080 - 90) / 2 = 495 px.
		this.setItemWidth((getScreenWidth() - ConvertUtils.dpToPx(getContext(), 30F)) / 2);

		// Height is two fifths of that width with integer division, so 495 gives 990 / 5 = 198 px;
		// getView uses it as the row height.
		this.setItemHeight(((getScreenWidth() - ConvertUtils.dpToPx(getContext(), 30F)) / 2 * 2) / 5);
	}

	/**
	 * Defers starting the image's background animation to its next pre-draw pass through a
	 * one-shot listener.
	 */
	private void startAnimationOnDraw(final ImageView image){
		image.getViewTreeObserver().addOnPreDrawListener(new AnimationStartListener(this, image));
		
	}
	
	@Override
	public int getCount() {
		// Fewer items than one row still yield a single row, e.g. 1 item with 2 columns gives 1.
		if (super.getCount() > 0 && super.getCount() < this.getColumnCount()) {
			return 1;
		}
		else if (this.isPartialRowAllowed()) {
			// Rounds up so a last, partly filled row is kept: 5 items in 2 columns give 2 + 1 = 3
			// rows, while 0 items give 0.
			return (super.getCount() % this.getColumnCount()) == 0 ? super.getCount() / this.getColumnCount() : (super.getCount() / this.getColumnCount()) + 1;
		}
		else {
			// Otherwise rounds down and drops the leftover items: 5 items in 2 columns give 2
			// rows.
			return super.getCount() / this.getColumnCount();
		}
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		
		if(view == null){
			holder = new ViewHolder();
			view = LayoutInflater.from(this.getContext()).inflate(ResourceUtil.getLayoutId(this.getContext(), "layout_diy_voice_item"),null);
			
			view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_layout1"));
			holder.resourceNameView = (TextView)view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_text_first"));
			holder.loadingView1 = (ImageView)view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_loading_pro1"));
			// Animations are hooked only when a row view is inflated; recycled rows reuse the
			// holder and are not hooked again.
			startAnimationOnDraw(holder.loadingView1);
			holder.itemLayout2 = (RelativeLayout)view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_layout2"));
			holder.resourceNameView2 = (TextView)view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_text_second"));
			holder.loadingView2 = (ImageView)view.findViewById(ResourceUtil.getViewId(this.getContext(), "diy_voice_loading_pro2"));
			startAnimationOnDraw(holder.loadingView2);
			
			// Rows fill the list width and take the height set in the constructor.
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, this.getItemHeight());
			view.setLayoutParams(lp);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder)view.getTag();
		}
		
		
		// A row position maps to its first item: row 2 with 2 columns reads item 4.
		ScreenAssembly module = (ScreenAssembly) this.getItem(position * this.getColumnCount());
		holder.resourceNameView.setText(module.getResourceName());
		
		if (ModuleSelection.getInstance().isSelected(module.getId())) {
			holder.loadingView1.setVisibility(View.VISIBLE);
		}else{
			holder.loadingView1.setVisibility(View.GONE);
		}
		// When the row's first item is the last item, the second slot is made INVISIBLE so it
		// still takes its space and the first slot keeps its width; with 5 items in 2 columns, row
		// 2 ends up like this.
		if (super.getCount() == (position * this.getColumnCount()) + 1) {
			holder.itemLayout2.setVisibility(View.INVISIBLE);
		}
		else {
			holder.itemLayout2.setVisibility(View.VISIBLE);
			ScreenAssembly module1 = (ScreenAssembly) this.getItem((position * this.getColumnCount()) + 1);
			holder.resourceNameView2.setText(module1.getResourceName());
			if (ModuleSelection.getInstance().isSelected(module1.getId())) {
				holder.loadingView2.setVisibility(View.VISIBLE);
			}else{
				holder.loadingView2.setVisibility(View.GONE);
			}
		}

		return view;
	}
	
	
}
