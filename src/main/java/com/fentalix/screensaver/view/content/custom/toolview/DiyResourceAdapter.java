/*
 * Lays a flat list of ScreenAssembly items out as rows of four cells. The first cell can hold a
 * fixed header image, and a trailing loading text cell appears while more items can arrive.
 * getCount reports rows, not items. getView maps cell k of row p to slot p*4+k, and then to an
 * item index by subtracting one when a header is present. Thumbnails come from a shared map of
 * soft references, and a missing one is requested through the ResourceBindCallback. The item whose
 * id matches selectedId is dimmed and shows a running animation overlay.
 */
package com.fentalix.screensaver.view.content.custom.toolview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.ResourceUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

public final class DiyResourceAdapter extends ArrayAdapter {
	
	/**
	 * True while more items may load; it adds the trailing loading slot to the count and is
	 * cleared only by hideLoadingItem.
	 */
	private boolean hasMore = true;
	/**
	 * Id of the item drawn as selected, compared with each item's getId on every bind; null means
	 * no item is selected.
	 */
	private String selectedId = null;
	/**
	 * Map from item id to a SoftReference holding that item's thumbnail; an entry whose bitmap was
	 * reclaimed reads back as null and counts as missing.
	 */
	private HashMap bitmapCache;
	/**
	 * Asked to load a thumbnail when the cache has none for a cell; while it is null, missing
	 * thumbnails stay blank.
	 */
	private ResourceBindCallback bindCallback = null;
	private int itemHeight;
	/**
	 * Drawable resource for the very first cell; -1 means there is no header, which is what
	 * hasHeaderImage checks.
	 */
	private int headerImageRes = -1;
    
	/**
	 * No header; the map is kept by reference, so thumbnails added to it elsewhere are seen here.
	 */
	public DiyResourceAdapter(Context context, int width, int height,
			List objects, HashMap bmpCache) {
		super(context, 0, objects);
		this.itemHeight = height;
		this.bitmapCache = bmpCache;
	}
	
	/**
	 * Like the other constructor, but reserves slot 0 for the header image, which shifts every
	 * item one slot to the right.
	 */
	public DiyResourceAdapter(Context context, int width, int height,
			int headerImage, List objects, HashMap bmpCache) {
		super(context, 0, objects);
		this.itemHeight = height;
		this.bitmapCache = bmpCache;
		this.headerImageRes = headerImage;
	}
	
	/**
	 * Removes the loading slot, which changes both the row count and the content of the last cell.
	 */
	public final void hideLoadingItem(){
		hasMore = false;
	}
	
	public final void setBindCallback(ResourceBindCallback callback) {
		this.bindCallback = callback;
	}
	
	public final void setSelectedId(String resourceId) {
		this.selectedId = resourceId;
	}
	
	public final boolean hasMoreItems() {
		return hasMore;
	}
	
	/**
	 * Raw number of items, unlike getCount, which returns rows of four.
	 */
	public final int getDataCount() {
		return super.getCount();
	}
	
	public final boolean hasHeaderImage() {
		return headerImageRes != -1;
	}
	
	/**
	 * Returns ceil(slots/4), where slots counts the items plus the optional header and loading
	 * slots. With 6 items, more to load and no header there are 7 slots, and 6/4+1 = 2 rows.
	 * Adding a header gives 8 slots and (6+1)/4+1 = 2. With neither there are 6 slots and
	 * (6-1)/4+1 = 2. An empty list gives 0 rows, so the header and loading cells never show on
	 * their own.
	 */
	@Override
	public final int getCount() {
		return super.getCount() == 0 ? 0 : (!hasMore && !hasHeaderImage() ? (super.getCount()-1)/4+1 
				: (hasMore && hasHeaderImage() ? (super.getCount()+1)/4+1 : (super.getCount())/4+1));
	}
	
	/**
	 * Binds one row. Each later cell is handled only if the earlier cells have not reached the end
	 * of the data, and the layouts of cells 2 to 4 are then set visible or invisible to match.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Bitmap bp1 = null;
		Bitmap bp2 = null;
		Bitmap bp3 = null;
		Bitmap bp4 = null;
		DiyResourceViewHolder holder;
		// First use of this row view: the layout is inflated by name through ResourceUtil, and
		// every child view is kept in a holder so recycled rows skip the lookups.
		if (convertView == null) {
			holder = new DiyResourceViewHolder(this);
			convertView = LayoutInflater.from(getContext()).inflate(ResourceUtil.getLayoutId(getContext(), "layout_diy_resource_list_item_hor"), null);
			holder.image1 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_image1"));
			holder.image2 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_image2"));
			holder.image3 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_image3"));
			holder.image4 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_image4"));
			holder.layout2 = (RelativeLayout) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_layout2"));
			holder.layout3 = (RelativeLayout) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_layout3"));
			holder.layout4 = (RelativeLayout) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_layout4"));
			holder.text1 = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_text1"));
			holder.text2 = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_text2"));
			holder.text3 = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_text3"));
			holder.text4 = (TextView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_text4"));
			holder.load1 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_load1"));
			holder.load2 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_load2"));
			holder.load3 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_load3"));
			holder.load4 = (ImageView) convertView.findViewById(ResourceUtil.getViewId(getContext(), "diy_resource_list_item_hor_load4"));
			// Rows fill the parent's width and use the fixed height given to the constructor.
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (DiyResourceViewHolder) convertView.getTag();
		}
		// Cell 1 of row 0 shows the header image when one is set; its text and overlay are hidden
		// because the view may be recycled.
		if (hasHeaderImage() && position == 0) {
			holder.image1.setImageResource(headerImageRes);
			holder.image1.setVisibility(View.VISIBLE);
			holder.text1.setVisibility(View.GONE);
			holder.load1.setVisibility(View.GONE);
		} else if (hasMore && (position*4-(hasHeaderImage() ? 1 : 0)) == super.getCount()) {
			holder.image1.setVisibility(View.GONE);
			holder.text1.setVisibility(View.VISIBLE);
			holder.load1.setVisibility(View.GONE);
		} else {
		    holder.image1.setVisibility(View.VISIBLE);
			holder.text1.setVisibility(View.GONE);
			// A selected item is dimmed to alpha 80 of 255 and shows its overlay with the
			// background AnimationDrawable running.
			if (selectedId != null && selectedId.equals(
					((ScreenAssembly) getItem(position*4
					-(hasHeaderImage() ? 1 : 0))).getId())) {
				holder.load1.setVisibility(View.VISIBLE);
				holder.image1.setAlpha(80);
				((AnimationDrawable) holder.load1.getBackground()).start();
			}else {
				holder.image1.setAlpha(255);
				holder.load1.setVisibility(View.GONE);
				((AnimationDrawable) holder.load1.getBackground()).stop();
			}
			// Reads the cached thumbnail; a missing map entry and a reclaimed SoftReference both
			// leave bp1 null.
			if (bitmapCache.get(((ScreenAssembly) getItem(position*4
					-(hasHeaderImage() ? 1 : 0))).getId()) != null) {
				bp1 = (Bitmap) ((SoftReference) bitmapCache
						.get(((ScreenAssembly) getItem(position*4
								-(hasHeaderImage() ? 1 : 0))).getId()))
						.get();
			}
			// Asks the bind callback to load the missing thumbnail, passing the slot index rather
			// than the item index.
			if (bp1 == null && bindCallback != null) {
				bindCallback.onBindItem((ScreenAssembly) getItem(position*4
						-(hasHeaderImage() ? 1 : 0)), position*4);
			}
			// Setting null clears any bitmap left from a recycled row until the thumbnail arrives.
			holder.image1.setImageBitmap(bp1);
		}
		// Cells 2 to 4 are hidden when cell 2's item index reaches the item count, or one less
		// than the count while more can load. For example, with 5 items, no header and no more to
		// load, cell 2 of row 1 has index 5 and 5 <= 5, so only cell 1 (item 4) shows. INVISIBLE
		// keeps the hidden cells' space in the row layout.
		if ((hasMore && super.getCount()-1 <= position*4+1-(hasHeaderImage() ? 1 : 0))
				|| (!hasMore && super.getCount() <= position*4+1-(hasHeaderImage() ? 1 : 0))) {
			holder.layout2.setVisibility(View.INVISIBLE);
			holder.layout3.setVisibility(View.INVISIBLE);
			holder.layout4.setVisibility(View.INVISIBLE);
		} else {
			// Cell 2 becomes the loading cell when its item index equals the item count.
			if (hasMore && (position*4-(hasHeaderImage() ? 1 : 0))+1 == super.getCount()) {
				holder.image2.setVisibility(View.GONE);
				holder.text2.setVisibility(View.VISIBLE);
				holder.load2.setVisibility(View.GONE);
			} else {
	            holder.image2.setVisibility(View.VISIBLE);
	            holder.text2.setVisibility(View.GONE);
	            if (selectedId != null && selectedId.equals(
	                    ((ScreenAssembly) getItem(position*4+1
			            -(hasHeaderImage() ? 1 : 0))).getId())) {
	                holder.load2.setVisibility(View.VISIBLE);
	                holder.image2.setAlpha(80);
	                ((AnimationDrawable) holder.load2.getBackground()).start();
	            }else {
                    holder.image2.setAlpha(255);
	                holder.load2.setVisibility(View.GONE);
	                ((AnimationDrawable) holder.load2.getBackground()).stop();
	            }
				if (bitmapCache.get(((ScreenAssembly) getItem(position*4+1
						-(hasHeaderImage() ? 1 : 0))).getId()) != null) {
					bp2 = (Bitmap) ((SoftReference) bitmapCache
							.get(((ScreenAssembly) getItem(position*4+1
					                -(hasHeaderImage() ? 1 : 0))).getId()))
							        .get();
				}
				if (bp2 == null && bindCallback != null) {
					bindCallback.onBindItem((ScreenAssembly) getItem(position*4+1
			                -(hasHeaderImage() ? 1 : 0)), position*4+1);
				}
				holder.image2.setImageBitmap(bp2);
			}
			// Same end test for cell 3: cell 2 stays visible while cells 3 and 4 are hidden.
			if ((hasMore && super.getCount()-1 <= position*4+2-(hasHeaderImage() ? 1 : 0))
					|| (!hasMore && super.getCount() <= position*4+2-(hasHeaderImage() ? 1 : 0))) {
				holder.layout2.setVisibility(View.VISIBLE);
				holder.layout3.setVisibility(View.INVISIBLE);
				holder.layout4.setVisibility(View.INVISIBLE);
			} else {
				// Loading-cell check for cell 3, using the same item-index rule as cells 1 and 2.
				if (hasMore && (position*4-(hasHeaderImage() ? 1 : 0))+2 == super.getCount()) {
					holder.image3.setVisibility(View.GONE);
					holder.text3.setVisibility(View.VISIBLE);
					holder.load2.setVisibility(View.GONE);
				} else {
		            holder.image3.setVisibility(View.VISIBLE);
		            holder.text3.setVisibility(View.GONE);
		            if (selectedId != null && selectedId.equals(
		                    ((ScreenAssembly) getItem(position*4+2
				            -(hasHeaderImage() ? 1 : 0))).getId())) {
		                holder.load3.setVisibility(View.VISIBLE);
		                holder.image3.setAlpha(80);
		                ((AnimationDrawable) holder.load3.getBackground()).start();
		            }else {
                        holder.image3.setAlpha(255);
		                holder.load3.setVisibility(View.GONE);
		                ((AnimationDrawable) holder.load3.getBackground()).stop();
		            }
					if (bitmapCache.get(((ScreenAssembly) getItem(position*4+2
							-(hasHeaderImage() ? 1 : 0))).getId()) != null) {
						bp3 = (Bitmap) ((SoftReference) bitmapCache
								.get(((ScreenAssembly) getItem(position*4+2
						                -(hasHeaderImage() ? 1 : 0))).getId()))
								        .get();
					}
					if (bp3 == null && bindCallback != null) {
						bindCallback.onBindItem((ScreenAssembly) getItem(position*4+2
				                -(hasHeaderImage() ? 1 : 0)), position*4+2
				                );
					}
					holder.image3.setImageBitmap(bp3);
				}
				// End test for cell 4: cells 2 and 3 are shown and only cell 4 is hidden.
				if ((hasMore && super.getCount()-1 <= position*4+3-(hasHeaderImage() ? 1 : 0))
						|| (!hasMore && super.getCount() <= position*4+3-(hasHeaderImage() ? 1 : 0))) {
					holder.layout2.setVisibility(View.VISIBLE);
					holder.layout3.setVisibility(View.VISIBLE);
					holder.layout4.setVisibility(View.INVISIBLE);
				} else {
					// Loading-cell check for cell 4.
					if (hasMore && (position*4-(hasHeaderImage() ? 1 : 0))+3 == super.getCount()) {
						holder.image4.setVisibility(View.GONE);
						holder.text4.setVisibility(View.VISIBLE);
						holder.load4.setVisibility(View.GONE);
					} else {
			            holder.image4.setVisibility(View.VISIBLE);
			            holder.text4.setVisibility(View.GONE);
			            if (selectedId != null && selectedId.equals(
			                    ((ScreenAssembly) getItem(position*4+3
					            -(hasHeaderImage() ? 1 : 0))).getId())) {
			                holder.load4.setVisibility(View.VISIBLE);
			                holder.image4.setAlpha(80);
			                ((AnimationDrawable) holder.load4.getBackground()).start();
			            }else {
                            holder.image4.setAlpha(255);
			                holder.load4.setVisibility(View.GONE);
			                ((AnimationDrawable) holder.load4.getBackground()).stop();
			            }
						if (bitmapCache.get(((ScreenAssembly) getItem(position*4+3
								-(hasHeaderImage() ? 1 : 0))).getId()) != null) {
							bp4 = (Bitmap) ((SoftReference) bitmapCache
									.get(((ScreenAssembly) getItem(position*4+3
							                -(hasHeaderImage() ? 1 : 0))).getId()))
									        .get();
						}
						if (bp4 == null && bindCallback != null) {
							bindCallback.onBindItem((ScreenAssembly) getItem(position*4+3
					                -(hasHeaderImage() ? 1 : 0)), position*4+3
					                );
						}
						holder.image4.setImageBitmap(bp4);
					}
					// All four cells are in use, so every trailing layout is made visible again in
					// case a recycled row had hidden it.
					holder.layout2.setVisibility(View.VISIBLE);
		            holder.layout3.setVisibility(View.VISIBLE);
		            holder.layout4.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}
}
