package com.fentalix.controler.tools.spread.view;

import android.content.Context;

import com.fentalix.controler.tools.spread.ShareManager;
import com.fentalix.controler.tools.spread.ShareTarget;
import com.fentalix.controler.tools.spread.util.SharePlatform;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享面板上的平台，以及分享时用的上下文。
 * 平台图标是名为 share_icon_&lt;平台名&gt; 的 drawable。
 */
public final class ShareSettings {
	private static ShareSettings instance;

	private Context context;

	private ShareSettings(Context context) {
		this.context = context;
	}

	public static ShareSettings getInstance(Context context) {
		if (instance == null) {
			instance = new ShareSettings(context);
		}
		return instance;
	}

	/**
	 * @return 分享面板的平台（{@link ShareTarget}），顺序即面板上的顺序
	 */
	public final List getShareList() {
		List list = new ArrayList();
		list.add(createTarget("weixin", SharePlatform.WEIXIN, "微信好友"));
		list.add(createTarget("friends", SharePlatform.FRIENDS, "朋友圈"));
		list.add(createTarget("qq_mob", SharePlatform.QQ_MOB, "QQ好友"));
		list.add(createTarget("qq_qzone", SharePlatform.QQ_QZONE, "QQ空间"));
		list.add(createTarget("blog_sina", SharePlatform.BLOG_SINA, "新浪微博"));
		list.add(createTarget("blog_qq", SharePlatform.BLOG_QQ, "腾讯微博"));
		return list;
	}

	private ShareTarget createTarget(String name, int platform, String title) {
		ShareTarget target = new ShareTarget(name, platform);
		target.setTitle(title);
		int icon = ResourceUtil.getDrawableId(context, "share_icon_" + name);
		if (icon != 0) {
			target.setIcon(context.getResources().getDrawable(icon));
		}
		return target;
	}

	/**
	 * 记下分享用的界面：之后的分享从它打开目标应用
	 */
	public final void bindContext(Context context) {
		ShareManager.getInstance(context);
	}
}
