/*
 * Handles clicks on one platform cell in a share grid: it starts a poll if the adapter holds a
 * poll item, passes the platform code to the adapter's selection listener, then records a
 * "share"/"to" statistic.
 */
package com.fentalix.controler.tools.spread.share;

import android.view.View;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.spread.util.SharePlatform;
import com.fentalix.controler.tools.spread.tool.SpreadPollResult;

final class ShareClickListener implements View.OnClickListener {
	private final int platform;
	private ShareGridAdapter host;

	ShareClickListener(ShareGridAdapter host, int platform) {
		this.host = host;
		this.platform = platform;
	}

	@Override
	public final void onClick(View v) {
		if (host.pollItem != null) {
			SpreadPollResult.startPoll(host.context.getApplicationContext(),
					platform, host.pollItem);
		}
		if (host.listener != null) {
			host.listener.onSelected(platform);
		}

		// 设置统计信息
		String to = "";
		// A platform matching none of the six constants is recorded with an empty label; the poll
		// and listener steps above are each skipped when their field is null.
		if (platform == SharePlatform.BLOG_QQ) {
			to = "blog_qq";
		} else if (platform == SharePlatform.BLOG_SINA) {
			to = "blog_sina";
		} else if (platform == SharePlatform.FRIENDS) {
			to = "friends";
		} else if (platform == SharePlatform.QQ_MOB) {
			to = "qq_mob";
		} else if (platform == SharePlatform.QQ_QZONE) {
			to = "qq_qzone";
		} else if (platform == SharePlatform.WEIXIN) {
			to = "weixin";
		}
		DataCollector.getInstance(host.context).record("share", "to", to);
	}
}
