/*
 * Feeds a list whose rows each show up to four assembly preview cells, with an optional header
 * image in the first cell of row 0. Setting a header resource shifts both the row count and the
 * mapping from cells to items by one. Preview bitmaps come from a shared map of soft references
 * keyed by id. On a miss, ScreenAssembly.getAssemblySmallPre is called with one of four
 * GridCacheListener classes; the listener caches the result and asks the ThumbnailRefresher to
 * repaint only the matching cell.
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

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.tool.ResourceUtil;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

/**
 * 组件资源网格列表视图的列表适配器
 */
public final class AssemblyGridAdapter extends ArrayAdapter {
    /**
     * 组件预览图缓存
     */
    HashMap bitmapCache;
    /**
     * 组件预览图的宽度
     */
    private int itemWidth;
    /**
     * 组件预览图的高度
     */
    private int itemHeight;
    /**
     * 缩略图刷新器
     */
    ThumbnailRefresher thumbnailRefresher;
    /**
     * 列表的头视图资源
     */
    private int headerResId = -1;
    /**
     * 选中组件id
     */
    private String selectedId = null;

    /**
     * Builds a grid whose first cell shows headerId as an image resource; passing -1 means no
     * header, as with the other constructor. The cache map is kept by reference, so entries that
     * the listeners add here are visible to every holder of the same map.
     */
    public AssemblyGridAdapter(Context context, int itemWidth, int itemHeight,
            int headerId, List assemblies, HashMap bitmapCache) {
        // Resource id 0 is passed because getView inflates its own row layout and never uses
        // ArrayAdapter's default item view.
        super(context, 0, assemblies);
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.bitmapCache = bitmapCache;
        this.headerResId = headerId;
    }
    /**
     * headerResId stays at -1, so hasHeader is false and items fill every cell from row 0 onward.
     */
    public AssemblyGridAdapter(Context context, int itemWidth, int itemHeight,
            List assemblies, HashMap bitmapCache) {
        super(context, 0, assemblies);
        this.itemHeight = itemHeight;
        this.itemWidth = itemWidth;
        this.bitmapCache = bitmapCache;
    }

    /**
     * 获取组件个数
     * 
     * @return 组件个数
     */
    public int getAssemblyCount() {
        // Returns the raw item count; getCount is overridden to return rows, so callers that need
        // items use this.
        return super.getCount();
    }

    /**
     * 获取指定索引的组件
     * 
     * @param index
     *            组件索引
     * @return 组件，索引无效时返回null
     */
    public ScreenAssembly getAssembly(int index) {
        // index is a flat cell number that counts the header as cell 0, matching
        // ThumbnailRefresher's (row << 2) + k. The upper bound is checked against the raw item
        // count before the header shift is applied.
        if ((index == 0 && hasHeader()) || (index >= super.getCount())) {
            return null;
        }

        // With a header, cell n shows item n - 1; for example, cell 5 maps to item 4.
        if (hasHeader()) {
            return (ScreenAssembly) getItem(index - 1);
        } else {
            return (ScreenAssembly) getItem(index);
        }
    }

    /**
     * 设置资源列表刷新器
     * 
     * @param refresher
     *            资源列表刷新器
     */
    public void setThumbnailRefresher(ThumbnailRefresher refresher) {
        this.thumbnailRefresher = refresher;
    }

    /**
     * 设置选中的组件id
     * 
     * @param id
     *            组件id
     */
    public void setSelectedId(String id) {
        this.selectedId = id;
    }

    /**
     * 是否具有头视图
     * 
     * @return 具有返回true，否则false
     */
    public boolean hasHeader() {
        // -1 is the only sentinel, so any other value, including 0, is treated as a header
        // resource.
        boolean has = true;
        if (headerResId == -1) {
            has = false;
        }
        return has;
    }

    @Override
    public int getCount() {
        int count = 0;
        // An empty list yields zero rows even with a header, so the header is never shown alone.
        if (super.getCount() == 0) {
            count = 0;
        } else {
            if (hasHeader()) {
                // A header makes n + 1 cells, and n / 4 + 1 is their ceiling division by 4: 7
                // items give 8 cells and 7 / 4 + 1 = 2 rows, while 8 items give 3 rows.
                count = super.getCount() / 4 + 1;
            } else {
                // This is the ceiling of n / 4 for n of at least 1: 4 items give 3 / 4 + 1 = 1
                // row, and 5 items give 2 rows.
                count = (super.getCount() - 1) / 4 + 1;
            }

        }

        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssemblyViewHolder holder = null;
        // Rows are built once and then recycled. The holder keeps the four image views, their
        // loading overlays and the layouts of cells 2 to 4, so rebinding skips findViewById.
        if (convertView == null) {
            holder = new AssemblyViewHolder(this);
            View view = LayoutInflater.from(getContext()).inflate(
                    ResourceUtil.getLayoutId(getContext(),
                            "layout_diy_resource_list_item"), null);

            holder.image1 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_image1"));
            holder.image2 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_image2"));
            holder.image3 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_image3"));
            holder.image4 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_image4"));
            holder.loading1 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_load1"));
            holder.loading2 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_load2"));
            holder.loading3 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_load3"));
            holder.loading4 = (ImageView) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_load4"));

            holder.layout2 = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_layout2"));
            holder.layout3 = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_layout3"));
            holder.layout4 = (RelativeLayout) view.findViewById(ResourceUtil.getViewId(
                    getContext(), "diy_resource_list_item_layout4"));

            // -1 is MATCH_PARENT for the width; each row is exactly itemHeight tall, and itemWidth
            // is used only as the requested preview size.
            view.setLayoutParams(new AbsListView.LayoutParams(-1, itemHeight));
            view.setTag(holder);
            convertView = view;
        } else {
            holder = (AssemblyViewHolder) convertView.getTag();
        }
        // headerCount shifts every item index: in row p, cell k (0 to 3) shows item (p << 2) + k -
        // headerCount.
        int headerCount = 0;
        if (hasHeader()) {
            headerCount = 1;
        }
        // The first cell of row 0 shows the header image, and its loading overlay is hidden so
        // that a recycled row does not keep an earlier spinner.
        if (hasHeader() && position == 0) {
            holder.image1.setImageResource(headerResId);
            holder.loading1.setVisibility(View.GONE);
        } else {
            // A selected item is dimmed to alpha 80 of 255 and its loading animation is started.
            // Every other cell resets alpha and stops the animation, because recycled rows keep
            // their previous state. The load views' backgrounds must be AnimationDrawable, or the
            // cast throws.
            if (selectedId != null
                    && selectedId.equals(((ScreenAssembly) getItem((position << 2)
                            - headerCount)).getId())) {
                holder.loading1.setVisibility(View.VISIBLE);
                holder.image1.setAlpha(80);
                ((AnimationDrawable) (holder.loading1.getBackground())).start();
            } else {
                holder.image1.setAlpha(255);
                holder.loading1.setVisibility(View.GONE);
                ((AnimationDrawable) (holder.loading1.getBackground())).stop();
            }

            // Values are SoftReference objects keyed by assembly id; both a missing key and a
            // reference the garbage collector has already cleared leave bitmap1 null.
            Bitmap bitmap1 = null;
            if (bitmapCache.get(((ScreenAssembly) getItem((position << 2)
                    - headerCount)).getId()) != null) {
                bitmap1 = (Bitmap) ((SoftReference) bitmapCache
                        .get(((ScreenAssembly) getItem((position << 2)
                                - headerCount)).getId())).get();
            }

            // On a miss, a load is requested at itemWidth by itemHeight, and every bind that
            // misses requests it again until the bitmap is cached.
            if (bitmap1 == null) {
                ((ScreenAssembly) getItem((position << 2) - headerCount))
                        .getAssemblySmallPre(getContext(),
                                new GridCacheListener1(this), itemWidth,
                                itemHeight);
            }

            // Setting null clears any bitmap left over from a recycled row until the listener's
            // callback fills the cell.
            holder.image1.setImageBitmap(bitmap1);
        }

        // Cell 2 is empty when the item count is at most its index. For example, with 5 items and
        // no header, row 1 holds only item 4, since 5 <= 4 + 1. INVISIBLE keeps the hidden cells'
        // space in the row, unlike GONE.
        if (super.getCount() <= (position << 2) + 1 - headerCount) {
            holder.layout2.setVisibility(View.INVISIBLE);
            holder.layout3.setVisibility(View.INVISIBLE);
            holder.layout4.setVisibility(View.INVISIBLE);
        } else {
            if (selectedId != null
                    && selectedId.equals(((ScreenAssembly) getItem((position << 2)
                            - headerCount + 1)).getId())) {
                holder.loading2.setVisibility(View.VISIBLE);
                holder.image2.setAlpha(80);
                ((AnimationDrawable) (holder.loading2.getBackground())).start();
            } else {
                holder.image2.setAlpha(255);
                holder.loading2.setVisibility(View.GONE);
                ((AnimationDrawable) (holder.loading2.getBackground())).stop();
            }

            Bitmap bitmap2 = null;
            if (bitmapCache.get(((ScreenAssembly) getItem((position << 2) + 1
                    - headerCount)).getId()) != null) {
                bitmap2 = (Bitmap) ((SoftReference) bitmapCache
                        .get(((ScreenAssembly) getItem((position << 2) + 1
                                - headerCount)).getId())).get();
            }

            if (bitmap2 == null) {
                ((ScreenAssembly) getItem((position << 2) + 1 - headerCount))
                        .getAssemblySmallPre(getContext(),
                                new GridCacheListener2(this), itemWidth,
                                itemHeight);
            }

            holder.image2.setImageBitmap(bitmap2);
            // This is the same test for cell 3. Every branch sets all three layouts, so a recycled
            // row never keeps stale visibilities.
            if (super.getCount() <= (position << 2) + 2 - headerCount) {
                holder.layout2.setVisibility(View.VISIBLE);
                holder.layout3.setVisibility(View.INVISIBLE);
                holder.layout4.setVisibility(View.INVISIBLE);
            } else {
                if (selectedId != null
                        && selectedId.equals(((ScreenAssembly) getItem((position << 2)
                                - headerCount + 2)).getId())) {
                    holder.loading3.setVisibility(View.VISIBLE);
                    holder.image3.setAlpha(80);
                    ((AnimationDrawable) (holder.loading3.getBackground())).start();
                } else {
                    holder.image3.setAlpha(255);
                    holder.loading3.setVisibility(View.GONE);
                    ((AnimationDrawable) (holder.loading3.getBackground())).stop();
                }

                Bitmap bitmap3 = null;
                if (bitmapCache.get(((ScreenAssembly) getItem((position << 2)
                        + 2 - headerCount)).getId()) != null) {
                    bitmap3 = (Bitmap) ((SoftReference) bitmapCache
                            .get(((ScreenAssembly) getItem((position << 2) + 2
                                    - headerCount)).getId())).get();
                }

                if (bitmap3 == null) {
                    ((ScreenAssembly) getItem((position << 2) + 2 - headerCount))
                            .getAssemblySmallPre(getContext(),
                                    new GridCacheListener3(this), itemWidth,
                                    itemHeight);
                }

                holder.image3.setImageBitmap(bitmap3);
                // This is the same test for cell 4: with 7 items and no header, row 1 holds items
                // 4 to 6, and 7 <= 4 + 3 hides only layout4.
                if (super.getCount() <= (position << 2) + 3 - headerCount) {
                    holder.layout2.setVisibility(View.VISIBLE);
                    holder.layout3.setVisibility(View.VISIBLE);
                    holder.layout4.setVisibility(View.INVISIBLE);
                } else {
                    if (selectedId != null
                            && selectedId.equals(((ScreenAssembly) getItem((position << 2)
                                    - headerCount + 3)).getId())) {
                        holder.loading4.setVisibility(View.VISIBLE);
                        holder.image4.setAlpha(80);
                        ((AnimationDrawable) (holder.loading4.getBackground()))
                                .start();
                    } else {
                        holder.image4.setAlpha(255);
                        holder.loading4.setVisibility(View.GONE);
                        ((AnimationDrawable) (holder.loading4.getBackground()))
                                .stop();
                    }

                    Bitmap bitmap4 = null;
                    if (bitmapCache.get(((ScreenAssembly) getItem((position << 2)
                            + 3 - headerCount)).getId()) != null) {
                        bitmap4 = (Bitmap) ((SoftReference) bitmapCache
                                .get(((ScreenAssembly) getItem((position << 2) + 3
                                        - headerCount)).getId())).get();
                    }

                    if (bitmap4 == null) {
                        ((ScreenAssembly) getItem((position << 2) + 3 - headerCount))
                                .getAssemblySmallPre(getContext(),
                                        new GridCacheListener4(this),
                                        itemWidth, itemHeight);
                    }

                    holder.image4.setImageBitmap(bitmap4);
                    // All four cells hold items here, so every layout is made visible again.
                    holder.layout2.setVisibility(View.VISIBLE);
                    holder.layout3.setVisibility(View.VISIBLE);
                    holder.layout4.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }
}
