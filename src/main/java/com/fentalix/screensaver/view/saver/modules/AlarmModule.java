/*
 * Text-and-image module that shows the alarm from InforCenter. The text it starts with becomes a
 * template. At construction and on every update, the alarm value replaces each "time" in that
 * template. alarm.png from the module folder is shown only when the resulting text contains
 * "image". The module subscribes in its constructor and unsubscribes in release().
 */
package com.fentalix.screensaver.view.saver.modules;

import android.content.Context;
import android.graphics.Bitmap;

import com.fentalix.controler.tools.infor.AlarmInfo;
import com.fentalix.controler.tools.infor.InforBase;
import com.fentalix.controler.tools.infor.InforCenter;
import com.fentalix.controler.tools.infor.InforCenter.Concern;
import com.fentalix.controler.tools.infor.InforListener;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.TextImageModule;

import org.xmlpull.v1.XmlPullParser;

public class AlarmModule extends TextImageModule implements InforListener
{
	/**
	 * Kept so that each update rebuilds from the original template rather than from the last
	 * substituted text.
	 */
	private String textTemplate;

	public AlarmModule(AnimContext animcontext, AnimParent animparent,
			XmlPullParser xmlpullparser)
	{
		super(animcontext, animparent, xmlpullparser);
		textTemplate = getText();
		try
		{
			// A failed subscription is only printed; construction continues and the initial alarm
			// is still applied.
			InforCenter.getInstance((Context) null).addListener(Concern.AlARM, this, this);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		AlarmInfo alarmlnf = (AlarmInfo) InforCenter.getInstance((Context) null).getInfo(Concern.AlARM);
		// Text must be applied before the image, because applyAlarmImage decides from getText().
		applyAlarmText(alarmlnf);
		applyAlarmImage(alarmlnf);
	}

	/**
	 * 用时间替换模板的“time”并设置text.
	 */
	private void applyAlarmText(AlarmInfo alarmlnf)
	{
		if ("".equals(alarmlnf.getValue()))
		{
			setText("");
		} else
		{
			if ("".equals(textTemplate))
			{
				// With an empty template, "image " is prefixed so the icon appears too. For
				// example, value "7:05" gives "image 7:05".
				setText("image " + alarmlnf.getValue());
			} else
			{
				// For example, template "time alarm" with value "7:05" gives "7:05 alarm".
				setText(textTemplate.replaceAll("time",
						(String) alarmlnf.getValue()));
			}
		}
	}

	// 在模板中设置image
	private void applyAlarmImage(AlarmInfo alarmlnf)
	{
		if ("".equals(alarmlnf.getValue()) || !getText().contains("image"))
		{
			setBitmap((Bitmap) null);
		} else
		{
			setBitmap(getHost().loadBitmap((new StringBuilder()).append(getFolder())
					.append("/alarm.png").toString()));
		}
	}

	@Override
	public final void onUpdate(InforBase inforbase)
	{
		// The passed info is ignored; the current alarm is read again from InforCenter.
		AlarmInfo alarmlnf = (AlarmInfo) InforCenter
				.getInstance((Context) null).getInfo(Concern.AlARM);
		applyAlarmText(alarmlnf);
		applyAlarmImage(alarmlnf);
	}

	@Override
	public final void release()
	{
		super.release();
		InforCenter.getInstance((Context) null)
		.removeListener(Concern.AlARM, this);
	}

}
