/*
 * Starts background threads that apply a downloaded screen assembly or save a custom screen, and
 * writes the XML files that those tasks need. startDownload and startCreate each start a new
 * Thread running a DownloadTask or a CreateResourceTask. They return before any work is done, and
 * the outcome arrives later through the given ResultCallbackBase. writeModulesXml and
 * writeRelationshipXml each replace any file at the target path and serialize the module list with
 * an XmlSerializer, and writeAttribute is the attribute helper they share. An instance only
 * inflates a layout and exposes its root view and the LinearLayout inside it.
 */
package com.fentalix.view.tools.anim.modules.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Xml;
import android.view.View;
import android.widget.LinearLayout;

import com.fentalix.screensaver.controler.content.editor.ScreenAssembly;
import com.fentalix.screensaver.controler.tools.ResultCallbackBase;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.view.tools.anim.AnimationController;
import com.fentalix.view.tools.anim.modules.AnimModule;
import com.fentalix.screensaver.view.content.custom.model.ResourceFilter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlSerializer;

public class AttributeWriter {
	/**
	 * The LinearLayout found inside view; findViewById gives null if the inflated layout has no
	 * view with that id.
	 */
	private LinearLayout scrollLayout;
	private View view;

	/**
	 * Each call starts a new thread that is not tracked, so the assembly is not applied when this
	 * returns. The result reaches paramResultCallbackBase later through a DownloadResultHandler.
	 */
	public static void startDownload(Context paramContext,
			ScreenAssembly paramScreenAssembly,
			AnimationController paramAnimationController,
			ResultCallbackBase paramResultCallbackBase) {
		new Thread(new DownloadTask(paramScreenAssembly, paramContext,
				paramAnimationController, paramResultCallbackBase)).start();
	}

	/** 同 startDownload */
	public static void applyAssembly(Context context, ScreenAssembly assembly,
			AnimationController controller, ResultCallbackBase callback) {
		startDownload(context, assembly, controller, callback);
	}

	/**
	 * The view is inflated with a null parent, so it has no layout params until the caller
	 * attaches it somewhere. Both the layout and the id are looked up by name through
	 * ResourceUtil.
	 */
	public AttributeWriter(Context paramContext) {
		this.view = View.inflate(paramContext, ResourceUtil
				.getLayoutId(paramContext, "mobi_h_remind_scroll_view"), null);
		this.scrollLayout = ((LinearLayout) this.view
				.findViewById(ResourceUtil.getViewId(paramContext,
						"remind_scroll_layout")));
	}

	/**
	 * The order of the arguments changes on the way into the task: paramString1 becomes the task's
	 * file path and paramString2 its resource id, and the bitmap is passed before the map.
	 */
	public static void startCreate(Context paramContext, String paramString1,
			String paramString2, ArrayList paramArrayList,
			HashMap paramHashMap, Bitmap paramBitmap,
			ResultCallbackBase paramResultCallbackBase) {
		new Thread(new CreateResourceTask(paramString1, paramContext,
				paramString2, paramArrayList, paramBitmap, paramHashMap,
				paramResultCallbackBase)).start();
	}

	/** 同 startCreate */
	public static void save(Context context, String sourcePath,
			String sourceName, ArrayList modules, HashMap moduleData,
			Bitmap preview, ResultCallbackBase callback) {
		startCreate(context, sourcePath, sourceName, modules, moduleData,
				preview, callback);
	}

	/** 同 writeModulesXml */
	public static void writeModules(ArrayList modules, String path) {
		writeModulesXml(modules, path);
	}

	/**
	 * A null or empty list returns at once and leaves any existing file untouched. Otherwise the
	 * file is deleted and recreated, and one "sub" root with four fixed attributes is written,
	 * with each AnimModule writing its own content inside it. An IOException is printed and
	 * swallowed, so callers get no sign that the write failed.
	 */
	public static void writeModulesXml(ArrayList paramArrayList,
			String paramString) {
		if ((paramArrayList == null) || (paramArrayList.size() == 0))
			return;
		File localFile = new File(paramString);
		if (localFile.exists())
			localFile.delete();
		try {
			// The path must have a parent directory part; mkdirs creates any missing directories
			// above the file.
			localFile.getParentFile().mkdirs();
			localFile.createNewFile();
			FileWriter localFileWriter = new FileWriter(localFile);
			XmlSerializer localXmlSerializer = Xml.newSerializer();
			localXmlSerializer.setOutput(localFileWriter);
			localXmlSerializer.startDocument("utf-8", Boolean.valueOf(true));
			localXmlSerializer.startTag(null, "sub");
			localXmlSerializer.attribute(null, "standard_width", "480");
			localXmlSerializer.attribute(null, "standard_height", "800");
			localXmlSerializer.attribute(null, "code_version", "7");
			localXmlSerializer.attribute(null, "acc_support", "0");
			Iterator localIterator = paramArrayList.iterator();
			// Each module receives the directory of the output file. The text from the last "/" to
			// the end is removed, so "/sdcard/diy/modules.xml" becomes "/sdcard/diy".
			while (localIterator.hasNext())
				((AnimModule) localIterator.next()).writeXml(localXmlSerializer,
						paramString.replace(paramString.subSequence(paramString
								.lastIndexOf("/"), paramString.length()), ""));
			localXmlSerializer.endTag(null, "sub");
			localXmlSerializer.endDocument();
			return;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * The file is handled the same way as in writeModulesXml. One ConnectionItem is written per
	 * module, in list order, and its value_in_web attribute is the category of that module's
	 * ResourceFilter. Every module needs an entry in paramHashMap, because the result of get is
	 * dereferenced directly.
	 */
	public static void writeRelationshipXml(ArrayList paramArrayList,
			HashMap paramHashMap, String paramString) {
		if ((paramArrayList == null) || (paramArrayList.size() == 0))
			return;
		File localFile = new File(paramString);
		if (localFile.exists())
			localFile.delete();
		try {
			localFile.getParentFile().mkdirs();
			localFile.createNewFile();
			FileWriter localFileWriter = new FileWriter(localFile);
			XmlSerializer localXmlSerializer = Xml.newSerializer();
			localXmlSerializer.setOutput(localFileWriter);
			localXmlSerializer.startDocument("utf-8", Boolean.valueOf(true));
			localXmlSerializer.startTag(null, "RelationshipID");
			Iterator localIterator = paramArrayList.iterator();
			while (localIterator.hasNext()) {
				AnimModule localAnimModule = (AnimModule) localIterator.next();
				localXmlSerializer.startTag(null, "ConnectionItem");
				// If getCategory returns null, writeAttribute writes nothing, and the
				// ConnectionItem is left with no attributes.
				writeAttribute(localXmlSerializer, "value_in_web",
						((ResourceFilter) paramHashMap.get(localAnimModule))
								.getCategory());
				localXmlSerializer.endTag(null, "ConnectionItem");
			}
			localXmlSerializer.endTag(null, "RelationshipID");
			localXmlSerializer.endDocument();
			return;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
		}
	}

	/**
	 * A null value is skipped rather than written as "null". Any other value becomes text through
	 * string concatenation, so an Integer 5 is written as "5". An exception from the serializer is
	 * printed and not rethrown.
	 */
	public static void writeAttribute(XmlSerializer paramXmlSerializer,
			String paramString, Object paramObject) {
		if (paramObject == null)
			return;
		try {
			paramXmlSerializer.attribute(null, paramString, "" + paramObject);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
	}

	/** 同 writeAttribute */
	public static void write(XmlSerializer serializer, String name,
			Object value) {
		writeAttribute(serializer, name, value);
	}

	/** 同 writeAttribute */
	public static void writeAttr(XmlSerializer serializer, String name,
			Object value) {
		writeAttribute(serializer, name, value);
	}

	public View getView() {
		return this.view;
	}

	public LinearLayout getScrollLayout() {
		return this.scrollLayout;
	}

	/** 同 getScrollLayout */
	public LinearLayout getContainer() {
		return getScrollLayout();
	}
}
