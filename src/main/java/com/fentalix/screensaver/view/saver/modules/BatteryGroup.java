/*
 * Module group that loads either the nocharge or the charge subfolder of its folder, depending on
 * InforCenter's battery state: state 1 picks nocharge and any other state picks charge. It
 * subscribes to BATTERY in its constructor, reruns loadFolder with id 0 on each update, and
 * unsubscribes in release().
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforBattery;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseModuleGroup;

import org.xmlpull.v1.XmlPullParser;

public class BatteryGroup extends BaseModuleGroup implements InforListener
{
	/**
	 * The subfolder last passed to super.loadFolder; it is null until the first load.
	 */
	private String statePath;

	public BatteryGroup(AnimContext animcontext, AnimParent animparent,
			XmlPullParser xmlpullparser)
	{
		super(animcontext, animparent, xmlpullparser);
		InforCenter.getInstance((Context) null).addListener(
				Concern.BATTERY, this, this);
	}

	@Override
	public final void onUpdate(InforBase inforbase)
	{
		loadFolder(getFolder(), 0);
	}

	@Override
	public final void loadFolder(String value, int id)
	{
		String var = null;
		if (((InforBattery) InforCenter.getInstance((Context) null)
				.getInfo(Concern.BATTERY)).getState() == 1)
		{
			var = (new StringBuilder()).append(value).append("/nocharge")
					.toString();
		} else
		{
			var = (new StringBuilder()).append(value).append("/charge")
					.toString();
		}
		// Reloads only when the state has flipped; the first call always loads because statePath
		// starts null.
		if (!var.equals(statePath))
		{
			statePath = var;
			super.loadFolder(var, id);
		}
	}

	@Override
	public final void release()
	{
		InforCenter.getInstance((Context) null).removeListener(
				Concern.BATTERY, this);
		super.release();
	}
}
