/*
 * Binds each CustomAssemblyType to a fixed-size tag row that shows its text. The entry at
 * selectedIndex gets a different color resource from all the others.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;
import com.fentalix.tool.ResourceUtil;

import java.util.List;

/**
 * 互动属性类别标签列表的适配器
 */
public final class CategoryTagAdapter extends ArrayAdapter {

    private int itemWidth;
    private int itemHeight;
    /**
     * 当前选中的标签索引
     */
    private int selectedIndex = -1;

    /**
     * itemWidth and itemHeight set the size of every inflated tag view through AbsListView layout
     * params.
     */
    public CategoryTagAdapter(Context context, int itemWidth, int itemHeight,
            List assemblies) {
        super(context, 0, assemblies);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    /**
     * 设置当前选中的标签
     * 
     * @param index
     *            标签在列表中的索引，从0开始
     */
    public void setSelectedIndex(int index) {
        // Only the index is stored; the new color appears when the list next rebinds its views, so
        // callers refresh the list themselves.
        this.selectedIndex = index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssemblyTagViewHolder holder = null;
        // The layout is inflated once per recycled view, and the holder caches the title view for
        // later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    ResourceUtil.getLayoutId(getContext(), "layout_tags"), null);
            holder = new AssemblyTagViewHolder(this);
            holder.title = (TextView) convertView.findViewById(ResourceUtil.getViewId(
                    getContext(), "tags_text_title"));
            convertView.setTag(holder);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
                    itemHeight));
        } else {
            holder = (AssemblyTagViewHolder) convertView.getTag();
        }

        holder.title.setText(((CustomAssemblyType) getItem(position))
                .getText());
        // Both branches set a color, so a recycled view never keeps the selected color; the
        // initial -1 matches no position.
        if (selectedIndex == position) {
            holder.title.setTextColor(getContext().getResources().getColor(
                    ResourceUtil.getColorId(getContext(), "color_text_60")));
        } else {
            holder.title.setTextColor(getContext().getResources().getColor(
                    ResourceUtil.getColorId(getContext(), "color_text_2")));
        }
        return convertView;
    }
}
