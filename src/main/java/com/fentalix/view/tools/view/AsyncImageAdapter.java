/*
 * Shows bitmaps in adapter rows that arrive later. loadImage either sets a cached bitmap at once,
 * or tags the ImageView with its key, remembers the view and calls fetchImage. The subclass later
 * passes the result to cacheBitmap, which stores it and fills the waiting view whose tag still
 * matches. Keys come from buildKey in both methods, so equal keys share one bitmap. Entries are
 * soft references, so the collector may drop one and a later loadImage fetches it again;
 * recycleCache and clearAll recycle the bitmaps still held and blank the remembered views.
 */
package com.fentalix.view.tools.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 专为支持异步加载图片的adapter提供，内含缓存机制
 * 
 * 实现类只需实现 fetchImage 和 buildKey 方法
 * 
 * @param <T> 数据类型
 */
public abstract class AsyncImageAdapter<T> extends ArrayAdapter<T> {
    
	/**
	 * ImageViews that asked for a bitmap; a view is added once and stays listed, even after being
	 * filled, until clearAll.
	 */
	private ArrayList<ImageView> pendingViews = new ArrayList<ImageView>();
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = 
        new HashMap<String, SoftReference<Bitmap>>();

    public AsyncImageAdapter(Context context, int textViewResourceId,
            List<T> objects) {
        super(context, textViewResourceId, objects);
    }
    
    protected final void loadImage(ImageView iv, T data) {
        
        synchronized (this.bitmapCache) {
            String key = buildKey(data);
            // A missing entry, a reference cleared by the collector and a recycled bitmap all
            // count as a miss.
            if (this.bitmapCache.get(key) == null || 
                    this.bitmapCache.get(key).get() == null || 
                        this.bitmapCache.get(key).get().isRecycled()) {
                // The tag records which key this view wants now; a reused row view gets a new tag,
                // so a late result for its old key will not match it.
                iv.setTag(key);
                if (!this.pendingViews.contains(iv)) {
                    this.pendingViews.add(iv);
                }
                // Blanks the view so a reused row does not keep another item's picture while
                // fetching.
                iv.setImageBitmap(null);
                fetchImage(data);
            } else {
                iv.setImageBitmap(this.bitmapCache.get(key).get());
            }
        }
    }
    
    protected abstract void fetchImage(T data);

	public final void cacheBitmap(T data, Bitmap bitmap) {
	    
	    if (bitmap != null) {
			String key = buildKey(data);
			// An entry that is still valid is kept, so the view below receives the cached bitmap
			// rather than this argument.
			if (this.bitmapCache.get(key) == null || 
	                this.bitmapCache.get(key).get() == null || 
	                    this.bitmapCache.get(key).get().isRecycled()) {
                synchronized (this.bitmapCache) {
	                this.bitmapCache.put(key, 
	                        new SoftReference<Bitmap>(bitmap));
	            }
			}
			Iterator<ImageView> its = pendingViews.iterator();
			while (its.hasNext()) {
				ImageView iv = (ImageView) its.next();
				// Only the first remembered view whose tag equals the key is filled before the
				// loop stops.
				if (key.equals(iv.getTag())) {
					iv.setImageBitmap(this.bitmapCache.get(key).get());
					break;
				}
			}
	    }
	}
    
    /**
     * 根据自定义的唯一标识，获取key。
     * 
     * @param data 数据
     * @return 缓存使用的key
     */
    protected abstract String buildKey(T data);
    
    /**
     * 回收缓存图片，并清空显示到屏幕的图标
     */
    public final void recycleCache() {
        
    	Iterator<ImageView> iv = pendingViews.iterator();
        while (iv.hasNext()) {
            (iv.next()).setImageBitmap(null);
        }
        Iterator<String> keys = this.bitmapCache.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            SoftReference<Bitmap> bitmapSoft = this.bitmapCache.get(key);
            if (bitmapSoft != null) {
                this.bitmapCache.put(key, null);
                if (bitmapSoft.get() != null && 
                        !bitmapSoft.get().isRecycled()) {
                    bitmapSoft.get().recycle();
                }
            }
        }
        this.bitmapCache.clear();
    }
    
    /**
     * 回收缓存图片，清空显示到屏幕的图标，并移除所有等待加载的ImageView
     */
    public final void clearAll() {
    	Iterator<ImageView> iv = pendingViews.iterator();
        while (iv.hasNext()) {
            (iv.next()).setImageBitmap(null);
        }
        this.pendingViews.clear();
        Iterator<String> keys = this.bitmapCache.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            SoftReference<Bitmap> bitmapSoft = this.bitmapCache.get(key);
            if (bitmapSoft != null) {
                this.bitmapCache.put(key, null);
                if (bitmapSoft.get() != null && 
                        !bitmapSoft.get().isRecycled()) {
                    bitmapSoft.get().recycle();
                }
            }
        }
        this.bitmapCache.clear();
    }
}
