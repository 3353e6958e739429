/*
 * Toggles an app's selection when its grid cell is tapped, updating both IconShow's selected list
 * and that cell's checkbox.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.AdapterView;

import com.fentalix.screensaver.view.content.adapter.AppViewHolder;

/**
 * 图标选择监听器，切换应用的选中状态。
 * 
 */
final class IconItemClickListener implements AdapterView.OnItemClickListener {
    
    private IconShow iconShow;
    
    IconItemClickListener(IconShow iconShow) {
        super();
        this.iconShow = iconShow;
    }
    
    /**
     * Grid positions restart at 0 on each page of 20, so the list index is the page times 20 plus
     * the position. On page 2, position 3 gives index 43.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        //获取对应位置的应用程序信息包名
        String packageName =
                ((ApplicationInfo)iconShow.iconList
                        .get(iconShow.scrollLayout.getCurrentPage()
                                * 20 + position)).packageName;
        
        // Contains is checked first, so this path never adds a name twice. The view's tag must
        // hold the AppViewHolder for the cast to work.
        if (iconShow.selectedIcons.contains(packageName)) {
            iconShow.selectedIcons.remove(packageName);
            AppViewHolder holder = ((AppViewHolder)view.getTag());
            holder.checkBox.setChecked(false);
        } else {
            iconShow.selectedIcons.add(packageName);
            AppViewHolder holder = ((AppViewHolder)view.getTag());
            holder.checkBox.setChecked(true);
        }
    }
    
}
