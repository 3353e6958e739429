/*
 * Repaints a single preview cell among the visible rows of tagViews.assemblyList once its bitmap
 * has loaded, without rebinding the whole list.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.CustomAssemblyType;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 缩略图刷新器
 */
public class ThumbnailRefresher{
	/**
	 * 互动属性编辑器组件标签页集合
	 */
	final EditTagViews tagViews;
	/**
	 * 资源列表的适配器
	 */
	private final AssemblyGridAdapter adapter;
	/**
	 * 自定义的互动属性
	 */
	private final CustomAssemblyType assemblyType;

	ThumbnailRefresher(EditTagViews tagViews, AssemblyGridAdapter adapter, 
			CustomAssemblyType assemblyType) {
		this.tagViews = tagViews;
		this.adapter = adapter;
		this.assemblyType = assemblyType;
	}

    public void updateThumbnail(String imageUrl) {
		Log.i("output", "第一项=" + tagViews.assemblyList.getFirstVisiblePosition() + ";lsat=" + tagViews.assemblyList.getLastVisiblePosition());
		// Child views are numbered from the first visible row, so index starts at 0 while i tracks
		// the adapter row.
		int firstVisible = tagViews.assemblyList.getFirstVisiblePosition();
		int lastVisible = tagViews.assemblyList.getLastVisiblePosition();
		int index = 0;
		for(int i = firstVisible; i <= lastVisible; i++,index++){
			View v = tagViews.assemblyList.getChildAt(index);
			if(v == null){
				continue;
			}
			
			AssemblyViewHolder viewHolder = (AssemblyViewHolder)v.getTag();
			if(viewHolder != null){
				// getAssembly takes a flat cell index that counts the header, so (i << 2) + k is
				// cell k of row i as getView lays it out; the header cell yields null and is
				// skipped.
				if (adapter.getAssembly(i << 2) != null 
						&& imageUrl.equals(adapter.getAssembly(i << 2).getId())) {
					// The bitmap is read from the map that tagViews.bitmapCaches holds under this
					// assembly type's id, and it may be null if its soft reference has already
					// been cleared.
					viewHolder.image1.setImageBitmap((Bitmap) ((SoftReference) ((HashMap) tagViews.bitmapCaches.get(assemblyType.getId())).get(imageUrl)).get());
				}else if(adapter.getAssembly((i << 2) + 1) != null 
						&& imageUrl.equals(adapter.getAssembly((i << 2) + 1).getId())){
					viewHolder.image2.setImageBitmap((Bitmap) ((SoftReference) ((HashMap) tagViews.bitmapCaches.get(assemblyType.getId())).get(imageUrl)).get());
				}else if(adapter.getAssembly((i << 2) + 2) != null 
						&& imageUrl.equals(adapter.getAssembly((i << 2) + 2).getId())){
					viewHolder.image3.setImageBitmap((Bitmap) ((SoftReference) ((HashMap) tagViews.bitmapCaches.get(assemblyType.getId())).get(imageUrl)).get());
				}else if(adapter.getAssembly((i << 2) + 3) != null 
						&& imageUrl.equals(adapter.getAssembly((i << 2) + 3).getId())){
					viewHolder.image4.setImageBitmap((Bitmap) ((SoftReference) ((HashMap) tagViews.bitmapCaches.get(assemblyType.getId())).get(imageUrl)).get());
				}else{
					continue;
				}
			}else{
				continue;
			}
			// At most one cell is updated per call. Rows with no view, no holder or no match go on
			// to the next row.
			break;
		}
	}
}
