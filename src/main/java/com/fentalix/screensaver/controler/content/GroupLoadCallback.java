/*
 * Handles the outcome of a group list download for one group type. On success it parses the stream
 * into groups, stores each under the type in the shared ResourceStore and broadcasts a loaded
 * event. Any other status broadcasts a server or download error, and every broadcast uses id "-5"
 * with the group type.
 */
package com.fentalix.screensaver.controler.content;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.tools.AsyncTaskBase;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

final class GroupLoadCallback extends AsyncTaskBase {
	private final String groupType;
	private ResourceManager owner;

	GroupLoadCallback(ResourceManager resourceManager, String groupType) {
		owner=resourceManager;
		this.groupType=groupType;
	}

	@Override
	public final void doInBackground(Object... values) {
	}

	@Override
	public final void onPreExecute() {
	}

	@Override
	public final void onProgressUpdate(Object... values) {
		// values holds the stream at index 0 and the status text at index 1, in the shape
		// ResourceDownloadCallback2.onDownloadOver passes them; the stream is null for both error
		// statuses.
		String status = (String) values[1];
		if ("success".equals(status)) {
			InputStream in = (InputStream) values[0];
			ArrayList<ScreenGroup> list = ConvertUtils.parseGroups(in,owner.context);
			Iterator<ScreenGroup> it = list.iterator();
			while (it.hasNext()) {
				ResourceStore.getInstance(owner.context).addGroup(
						groupType, it.next());
			}
			// 广播
			ContentManager2.getInstance(owner.context).sendIdBroadcast("screen_group_loaded", "-5", groupType, false);
		} else if ("server_err".equals(status)) {
			// 服务器错误
			ContentManager2.getInstance(owner.context).sendIdBroadcast("server_err", "-5", groupType, false);
		} else {
			// 下载过程发生错误
			ContentManager2.getInstance(owner.context).sendIdBroadcast("download_err", "-5", groupType, false);
		}
	}

}
