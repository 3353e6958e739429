/*
 * Shows one image per network state. The module registers for NET updates, applies the current
 * state at once, re-applies it on each update and unregisters on release.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;

import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.controler.tools.infor.InforNet;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.ImageModule;

import org.xmlpull.v1.XmlPullParser;

/**
 * 网络状态模块，根据网络状态显示对应的图片
 * 
 */
@SuppressWarnings("rawtypes")
public class NetModule extends ImageModule implements InforListener {

	public NetModule(AnimContext host, AnimParent parent, XmlPullParser xml) {
		super(host, parent, xml);
		// 别忘了将自己注册到信息中心
		InforCenter.getInstance((Context) null).register(Concern.NET, this, this);
		applyNetState((InforNet) InforCenter.getInstance((Context) null).getInfor(Concern.NET));
	}

	private void applyNetState(InforNet netInfo) {
		// State 0 clears the image, and any other state n loads "<folder>/(n-1).png". For example,
		// state 1 loads 0.png and state 3 loads 2.png.
		int netStatic = (Integer) netInfo.getValue();
		if (netStatic == 0) {
			this.setBitmap(null);
		} else {
			this.setBitmap(getHost().loadBitmap(getFolder() + "/" + (netStatic - 1) + ".png"));
		}
	}

	@Override
	public final void onUpdate(InforBase info) {
		applyNetState((InforNet) info);
	}

	/**
	 * 用于退出模块时，释放内存
	 */
	@Override
	public final void release() {
		InforCenter.getInstance((Context) null).unregister(Concern.NET, this);
		super.release();
	}

}
