/*
 * Reports the result of loading outline resources from local storage. An empty list after
 * "assembly_resource_local_loaded" reveals the no-network view, and so does the
 * "assembly_resource_local_loaded_error" result. A non-empty list or any other result only hides
 * the loading indicator.
 */
package com.fentalix.screensaver.view.content.activity.edit;

import java.util.ArrayList;

import android.view.View;

import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;

final class OutlineLoadCallback extends ResultCallbackBase
{
	private EditOutlineActivity activity;
	private final ArrayList list;
	OutlineLoadCallback(final EditOutlineActivity context, final ArrayList advList)
	{
		activity = context;
		list = advList;
	}

	@Override
	public final void onFinish()
	{
	}

	@Override
	public final void onFileReady(final String name, final String result)
	{
		// A null listView ends the callback before hideLoading, so the screen is left untouched.
		if (activity.listView == null)
		{
			return;
		}
		activity.hideLoading();
		if (result.equals("assembly_resource_local_loaded"))
		{
			if (list.size() == 0)
			{
				final View noNetView = activity.findViewById(ResourceUtil.getId(activity, "edit_outline_netdisconnect"));
				noNetView.setVisibility(View.VISIBLE);
			}
		}
		else if (result.equals("assembly_resource_local_loaded_error"))
		{
			final View noNetView = activity.findViewById(ResourceUtil.getId(activity, "edit_outline_netdisconnect"));
			noNetView.setVisibility(View.VISIBLE);
		}
	}
};
