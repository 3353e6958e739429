/*
 * Chooses which subfolder to load from the use time that ScreenTimer reports. The
 * "sub_folder_name" attribute lists ranges, and loadFolder picks the matching entry, passing the
 * path to the superclass only when it changes. The constructor registers for TIME updates and
 * loads once; each update re-evaluates the choice, and release unregisters.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.convert.fragment.AttributeReader;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.screensaver.view.saver.unlockui.ScreenTimer;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

/**
 * 成长模块：根据使用时长，从 sub_folder_name 配置的区间中选出对应的子目录加载
 * 
 */
@SuppressWarnings("rawtypes")
public class GrowthGroup extends BaseModuleGroup implements InforListener {

	private String subFolderName;
	private String currentPath = "";

	public GrowthGroup(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml);
		// 别忘了将自己注册到信息中心
		InforCenter.getInstance((Context) null).register(Concern.TIME, this, this);
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void onUpdate(InforBase info) {
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String folder, int index) {
		// Falls back to the base folder when no entry matches.
		String path = folder;
		if (subFolderName != null) {
			// 按配置的年龄段区间匹配对应的子目录
			String[] splitRootFolder = subFolderName.split(";");			
			for (int i = 0; i < splitRootFolder.length; i++) {
				String[] splitAge = splitRootFolder[i].split("_");
				String[] FrontAge = splitAge[0].split("~");
				String[] EndAge = splitAge[1].split("~");

				long time = ScreenTimer.getInstance((Context) null).getUseTime();
				// With a positive use time, an entry matches when the current time lies within
				// [FrontDate, EndDate] inclusive. A later match overwrites an earlier one, so the
				// last matching entry wins.
				if (time > 0) {
					long FrontDate = ScreenTimer
							.getInstance((Context) null)
							.toMillis(time, Long.parseLong(FrontAge[0]),
									Long.parseLong(FrontAge[1]),
									Long.parseLong(FrontAge[2]));
					long EndDate = ScreenTimer
							.getInstance((Context) null)
							.toMillis(time, Long.parseLong(EndAge[0]),
									Long.parseLong(EndAge[1]),
									Long.parseLong(EndAge[2]));
					// 获取当前系统的时间，然后以系统时间为参照比较配置信息对应的使用时间，筛选出所在区间的文件夹路径
					if (System.currentTimeMillis() <= EndDate
							&& System.currentTimeMillis() >= FrontDate) {
						path = folder + "/" + subFolderName.split(";")[i];
					}
				} else {
					// With zero or negative use time, an entry matches only when toMillis of its
					// start triple returns 0.
					if (ScreenTimer
							.getInstance((Context) null)
							.toMillis(time, Long.parseLong(FrontAge[0]),
									Long.parseLong(FrontAge[1]),
									Long.parseLong(FrontAge[2])) == 0) {
						path = folder + "/" + subFolderName.split(";")[i];
					}
				}

			}
		}
		// Skipping an unchanged path keeps each TIME tick from reloading the children. currentPath
		// starts as "", so the first call loads unless the path itself is empty.
		if (!path.equals(currentPath)) {
			currentPath = path;
			super.loadFolder(path, index);
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser xml) {
		try {
			// Read before delegating to super; a failure is printed and leaves subFolderName null,
			// which loadFolder treats as having no subfolders.
			subFolderName = AttributeReader.readAttribute(xml, "sub_folder_name", false, "");
		} catch (Exception e) {
			e.printStackTrace();

		}
		super.parseExtra(xml);
	}

	/**
	 * 用于退出模块时，释放内存
	 */
	@Override
	public final void release() {
		InforCenter.getInstance((Context) null).unregister(Concern.TIME, this);
		super.release();
	}

}
