/*
 * Reads an XML list of image packs with a pull parser and turns each "pack" element into a
 * MoudleImageResourceBean. The bean's id and file name are cut from its small-image path, its type
 * comes from the given AnimModule's tag, and its local paths come from MoudlePath. A bean is
 * marked downloaded when its source file already exists. A parse or I/O error ends the loop and
 * returns the list built so far, or null if START_DOCUMENT was never reached.
 */
package com.fentalix.assembly.tools;

import android.content.Context;
import android.util.Xml;

import com.fentalix.assembly.MoudleImageResourceBean;
import com.fentalix.assembly.MoudlePath;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 图片解析
 *
 */
public class AssemblyPraser {

	public static ArrayList<MoudleImageResourceBean> ParserBgResource(
			InputStream in,Context context,AnimModule moudle) {
		ArrayList<MoudleImageResourceBean> imageList = null;

		XmlPullParser parse = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		try {
			parse.setInput(in, "utf-8");// 设置解析的数据源

			int eventType = parse.getEventType(); // 产生第一个事件
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					// The list is created only on this event, so an exception from setInput leaves
					// the method returning null.
					imageList = new ArrayList<MoudleImageResourceBean>(); // 初始化列表
					break;
				case XmlPullParser.START_TAG:
					if ("pack".equals(parse.getName())) {
						MoudleImageResourceBean assemblyBean = new MoudleImageResourceBean();
						String samallimgPath = parse.getAttributeValue(
								parse.getNamespace(), "samallimgpath");
						String imgsPath = parse.getAttributeValue(
								parse.getNamespace(), "imgspath");
						
						// Example: "a/b/pic01.jpg" has end at the ".", and start just after the
						// last "/". substring(start, end - 1) then yields "pic0", leaving out the
						// character right before the dot.
						int end = samallimgPath.lastIndexOf(".") ;
						int start = samallimgPath.lastIndexOf("/") + 1 ;
						String id = samallimgPath.substring(start, end - 1) ;
						
						start = samallimgPath.lastIndexOf("/") + 1;
						// For the same path the name is "pic01.jpg", everything after the last
						// "/".
						String name = samallimgPath.substring(start);
						
						assemblyBean.setName(name);
						assemblyBean.setSmallPicture(samallimgPath);
						assemblyBean.setSrcUrl(imgsPath);
						assemblyBean.setId(id);	
						assemblyBean.setType(moudle.getTag());	
						assemblyBean.setSmallPicturePath(MoudlePath.getAssemblyPreviewPath(assemblyBean, context));
						assemblyBean.setSrcPath(MoudlePath.getAssemblySrcPath(assemblyBean, context));
						
						File temp = new File(assemblyBean.getSrcPath()) ;
						// Only the presence of the file is checked. A missing file leaves the
						// bean's download state at whatever the bean starts with.
						if(temp.exists()){
							assemblyBean.setDownloadStatus(MoudleImageResourceBean.DownloadState.DOWNLOADED) ;
						}
						
						imageList.add(assemblyBean);
					}
					break;
				}
				// next advances one event; the loop ends when END_DOCUMENT is reached.
				eventType = parse.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {

		}
		return imageList;
	}
	
	
}
