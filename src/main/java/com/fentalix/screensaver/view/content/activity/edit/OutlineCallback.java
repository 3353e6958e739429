/*
 * Finishes a page load of outline items for EditOutlineActivity. onFinish disables the list, and
 * only a "success" result enables it again. A success with fewer than 21 items in the shared list
 * stops further paging, and "download_err" shows the no-network view. Any other result only hides
 * the loading indicator.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import java.util.ArrayList;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class OutlineCallback extends ResultCallbackBase
{
	private EditOutlineActivity activity;
	private final ArrayList list;
	OutlineCallback(final EditOutlineActivity context, final ArrayList advList)
	{
		activity = context;
		list = advList;
	}

	@Override
	public final void onFinish()
	{
		if (this.activity.listView != null)
		{
			this.activity.listView.setEnabled(false);
		}
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		if (activity.listView == null)
		{
			return;
		}
		activity.hideLoading();
		if (result.equals("success"))
		{
			// For example, 15 items set loadingMore to false and show the no-resource notice,
			// while 21 or more leave paging on.
			if (list.size() < 21)
			{
				activity.loadingMore = false;
				activity.showNoResource();
			}
			activity.listView.setEnabled(true);
		}
		else if (result.equals("download_err"))
		{
			final View noNetView = activity.findViewById(ResourceUtil.getId(activity, "edit_outline_netdisconnect"));
			noNetView.setVisibility(View.VISIBLE);
		}
	}
};
