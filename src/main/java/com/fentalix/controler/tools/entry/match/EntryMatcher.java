package com.fentalix.controler.tools.entry.match;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.json.EntryJson;
import com.fentalix.controler.tools.storage.FileCacheStore;
import com.fentalix.tool.ResourceUtil;

import java.io.File;

/**
 * 入口的执行者: 入口intent的match指明由哪个子类执行(按类名反射创建, 构造参数为Context).
 */
public abstract class EntryMatcher {

	protected Context mContext;

	public EntryMatcher(Context context) {
		mContext = context;
	}

	/**
	 * 网络图片的本地保存路径
	 * 
	 * @param id
	 *            入口列表id
	 */
	public static String getImageSavePath(Context context, String id, String fileName) {
		return new FileCacheStore(EntryManager.storeName).getRootDir(context) + "/.entrydata/" + id + File.separator + fileName;
	}

	/**
	 * 点击入口: 统计点击并执行
	 */
	public void goTo(Context context, Entry entry) {
		DataCollector.getInstance(context).record(context.getString(ResourceUtil.getStringId(context, "module_entry")),
				entry.getId(), "click");
		toDo(context, entry);
	}

	/**
	 * 准备入口的内容(图片)
	 */
	public abstract void match(Entry entry, boolean isTempId);

	/**
	 * 执行入口
	 */
	protected abstract void toDo(Context context, Entry entry);

	/**
	 * 执行json格式的入口(本版本的入口都来自xml, 没有json入口)
	 */
	protected void toDo(Context context, EntryJson entryJson) {
	}
}
