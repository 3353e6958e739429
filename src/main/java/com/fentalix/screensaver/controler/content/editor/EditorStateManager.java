/*
 * Moves screen-saver assembly data between stored formats and the in-memory managers. Static
 * parsers turn JSON resource lists into ScreenAssembly or CustomAssemblyType objects and read
 * single-item XML descriptions. saveAssemblyXml and saveCustomType write the XML that
 * parseAssembly and parseCustomType read back. The singleton copies the contents of AssemblyCache,
 * AssemblyManager and AssemblyEditorManager into a Bundle in saveState, and feeds them back
 * through the same managers in restoreState, so both methods must agree on every key. The parsers
 * catch their errors and return whatever they had built before the failure.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.extend.StreamReader;
import com.fentalix.screensaver.controler.content.CommonResource;
import com.fentalix.screensaver.controler.content.editor.parts.CustomText;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class EditorStateManager {
	/**
	 * Snapshot fields: saveState overwrites each one with the current map from AssemblyCache or
	 * AssemblyManager before walking it, and nothing else in this class reads them.
	 */
	private HashMap groupMap = new HashMap();
	private HashMap assemblyMap = new HashMap();
	private HashMap listMap = new HashMap();

	/**
	 * This is the context captured by the first getInstance call. saveState and restoreState pass
	 * it to AssemblyEditorManager.getInstance.
	 */
	private Context context;

	private static EditorStateManager instance = null;

	private EditorStateManager(Context paramContext) {
		this.context = paramContext;
	}

	/************** 解析字集，解析组合，解析自定义控件 ***************************************************/

	// 文本编辑文件转换成实体
	public static ScreenAssembly parseTextEdit(InputStream is,
			ScreenAssembly assembly) {
		// Any exception, such as a missing numeric attribute or a null class id, ends parsing
		// early and returns the assembly with whatever fields were already set.
		try {
			XmlPullParser localXmlPullParser = android.util.Xml.newPullParser();
			localXmlPullParser.setInput(is, "utf-8");

			for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser
					.next()) {

				switch (eventType) {

				case XmlPullParser.START_TAG:
					// Only class id "7" and only the text_edit tag are handled. The cast needs a
					// CustomTextAssembly whose first part is a CustomText; otherwise the exception
					// is caught and parsing stops.
					if (assembly.getClassId().equals("7")
							&& "text_edit"
									.equals(localXmlPullParser.getName())) {
						CustomText text = (CustomText) ((CustomTextAssembly) assembly)
								.getAssemblyParts().get(0);

						text.setShowText(localXmlPullParser.getAttributeValue(
								localXmlPullParser.getNamespace(), "text"));
						text.setTextColor(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "color"));
						text.setShadowColor(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "s_color"));
						// A shadow value of "0" forces size 0 without reading s_radius. Any other
						// value, including an absent attribute, parses s_radius, so shadow="1"
						// with s_radius="4" gives a size of 4.
						if ("0".equals(localXmlPullParser.getAttributeValue(
								localXmlPullParser.getNamespace(), "shadow"))) {
							text.setShadowSize(0);
						} else {
							text
									.setShadowSize(Integer
											.parseInt(localXmlPullParser
													.getAttributeValue(
															localXmlPullParser
																	.getNamespace(),
															"s_radius")));
						}
						// Width and height go through Integer.parseInt, so a missing or
						// non-numeric value throws and skips every setter after it.
						text
								.setTextWidth(Integer
										.parseInt(localXmlPullParser
												.getAttributeValue(
														localXmlPullParser
																.getNamespace(),
														"width")));
						text.setTextHeight(Integer
								.parseInt(localXmlPullParser.getAttributeValue(
										localXmlPullParser.getNamespace(),
										"height")));

					}
					break;
				default:
					break;
				}
			}
		} catch (java.lang.Exception localException) {
			Log.i("测试", "出错了");
			localException.printStackTrace();
			return assembly;
		}
		return assembly;
	}

	// 解析自定义类型
	public static CustomAssemblyType parseCustomType(InputStream is,
			CustomAssemblyType customAssemblyType) {
		// Each custom start tag overwrites all six fields, so if there are several such tags the
		// last one wins. An absent attribute sets its field to null, since getAttributeValue
		// returns null for it.
		try {
			XmlPullParser localXmlPullParser = XmlPullParserFactory
					.newInstance().newPullParser();
			localXmlPullParser.setInput(is, "UTF-8");

			for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser
					.next()) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("custom".equals(localXmlPullParser.getName())) {
						customAssemblyType
								.setId(localXmlPullParser.getAttributeValue(
										localXmlPullParser.getNamespace(), "id"));
						customAssemblyType.setText(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "name"));
						customAssemblyType
								.setClassId(localXmlPullParser
										.getAttributeValue(localXmlPullParser
												.getNamespace(), "class_id"));
						customAssemblyType.setTime(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "times"));
						customAssemblyType.setType(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "type"));
						customAssemblyType
								.setFixedType(localXmlPullParser
										.getAttributeValue(localXmlPullParser
												.getNamespace(), "fixedType"));
					}
					break;
				default:
					break;
				}
			}
		} catch (java.lang.Exception localException) {
			localException.printStackTrace();
			return customAssemblyType;
		}
		return customAssemblyType;
	}

	// 将自定义控件的资源解析成实体
	public static ArrayList parseCustomTypeList(InputStream is) {
		// Each array entry must carry all seven keys as strings. A missing key throws
		// JSONException and a non-string value throws ClassCastException. The empty catch then
		// returns only the entries finished before the failing one.
		ArrayList<CustomAssemblyType> list = new ArrayList<CustomAssemblyType>();
		// 将io都的文件转换乘字符串
		try {
			String str = new StreamReader(is).readAll();
			JSONArray customTypeArray = new JSONArray(str);
			int size = customTypeArray.length();

			for (int i = 0; i < size; i++) {
				JSONObject customTypeJSONObject = customTypeArray
						.getJSONObject(i);
				CustomAssemblyType customAssemblyType = new CustomAssemblyType();

				customAssemblyType.setId((String) customTypeJSONObject
						.get("id"));
				customAssemblyType.setText((String) customTypeJSONObject
						.get("name"));
				customAssemblyType.setClassId((String) customTypeJSONObject
						.get("class_id"));
				customAssemblyType.setTime((String) customTypeJSONObject
						.get("times"));
				customAssemblyType.setType((String) customTypeJSONObject
						.get("type"));
				customAssemblyType.setFixedType((String) customTypeJSONObject
						.get("fixedType"));
				customAssemblyType.setImageUrl((String) customTypeJSONObject
						.get("imgpath"));
				// The image path is derived last, after every other field of this object has been
				// set.
				customAssemblyType.setImagePath(ConvertUtils
						.getCustomTypeImagePath(customAssemblyType));

				list.add(customAssemblyType);
			}

		} catch (Exception e) {
		}
		return list;
	}

	// 将组合资源解析成实体
	public static ArrayList parseScreenAssemblies(InputStream is, Context context) {
		// As in parseCustomTypeList, any failure ends the loop silently, and the list holds only
		// the assemblies completed before it.
		ArrayList<ScreenAssembly> assemblyList = new ArrayList<ScreenAssembly>();
		try {
			String assemblies = new StreamReader(is).readAll();
			JSONArray assemblyArray = new JSONArray(assemblies);
			int size = assemblyArray.length();
			for (int i = 0; i < size; i++) {
				JSONObject object = assemblyArray.getJSONObject(i);
				ScreenAssembly assembly;
				String classId = (String) object.get("class_id");
				// The class id picks the subclass: "1" and "2" both give BgResource, "3"
				// ScreenWallpaper, "4" ScreenPasswordSkin, "5" ScreenSound, "6" PartOutLine, "7"
				// CustomTextAssembly and "13" ScreenFont. Any other id keeps the plain
				// ScreenAssembly. A missing class_id has already thrown JSONException on the line
				// above.
				assembly = new ScreenAssembly();

				if (classId != null && "1".equals(classId)) {
					// 背景图
					assembly = new BgResource();
				}

				if (classId != null && "2".equals(classId)) {
					assembly = new BgResource();
				}

				if (classId != null && "3".equals(classId)) {
					assembly = new ScreenWallpaper();
				}
				if (classId != null && "5".equals(classId)) {
					assembly = new ScreenSound();
				}
				if (classId != null && "4".equals(classId)) {
					assembly = new ScreenPasswordSkin();
				}
				if (classId != null && "6".equals(classId)) {
					assembly = new PartOutLine();
				}
				if (classId != null && "13".equals(classId)) {
					assembly = new ScreenFont();
				}
				if (classId != null && "7".equals(classId)) {
					assembly = new CustomTextAssembly();
				}

				assembly.setId((String) object.get("id"));
				assembly.setName((String) object.get("name"));
				// The name from the JSON fills both the display name and the resource name.
				assembly.setResourceName((String) object.get("name"));
				assembly.setUser((String) object.get("user_id"));

				// thumbnail and preview hold comma-separated URLs, and every piece is added. For
				// example, "a.png,b.png" adds two entries and "a.png" becomes the small picture. A
				// value made only of commas, such as ",", splits to an empty array, so preUrls[0]
				// throws and ends the parse.
				String[] preUrls = ((String) object.get("thumbnail"))
						.split(",");
				for (String p : preUrls) {
					assembly.addPre(p);
				}
				String[] bigPreUrls = ((String) object.get("preview")).split(",");
				for (String p : bigPreUrls) {
					assembly.addBigPre(p);
				}

				assembly.setSmallPicture(preUrls[0]);
				// The zip URL is stored as both the resource and the big picture.
				assembly.setResource((String) object.get("zip"));
				assembly.setBigPicture((String) object.get("zip"));

				assembly.setClassId((String) object.get("class_id"));
				assembly.setType((String) object.get("type"));
				assembly.setTimes((String) object.get("times"));
				assembly.setZipSize((String) object.get("zipSize"));

				// Local paths are derived only after every field above is set. ConvertUtils
				// receives the whole assembly, so moving these calls up would hand it a
				// half-filled object.
				assembly.setSmallPicturePath(ConvertUtils.getSmallPicturePath(assembly, context));
				assembly.setBigPicturePath(ConvertUtils.getBigPicturePath(assembly, context));
				assembly.setResourcePath(ConvertUtils.getResourcePath(assembly, context));

				// 下载过的资源始终标志成已下载
				if (new File(assembly.getResourcePath()).exists()) {
					// A resource file already on disk marks the item as downloaded; otherwise the
					// download status is left as it was.
					assembly.setDownloadStatus("downloaded");
				}
				assemblyList.add(assembly);

			}

		} catch (Exception exception) {
		}
		return assemblyList;
	}

	public static EditorStateManager getInstance(Context paramContext) {
		if (instance == null) {
			instance = new EditorStateManager(paramContext);
		}
		return instance;
	}

	// 状态的保存与恢复初始化缓存数据
	/**************************************************************************************************************************/

	public final void saveState(Bundle bundle) {
		// Each map is stored as one entry per key, named as the key plus a suffix, with an index
		// list of the keys under the bare suffix. For example, class id "3" in the cache map
		// becomes entry "3-101", and "3" joins the list at "-101". restoreState reads the index
		// first to find the entries.
		groupMap = AssemblyCache.getInstance().getAssemblyMap();
		ArrayList<String> assemblyTypes = new ArrayList<String>();
		for (String key : (Set<String>) groupMap.keySet()) {
			ArrayList list = (ArrayList) groupMap.get(key);
			bundle.putParcelableArrayList(key
					+ "-101", list);
			assemblyTypes.add(key);
		}
		bundle.putStringArrayList("-101", assemblyTypes);

		// "-104" holds AssemblyCache's local assembly map in the same layout.
		HashMap uMap = AssemblyCache.getInstance().getLocalAssemblyMap();
		ArrayList<String> uTypes = new ArrayList<String>();
		for (String key : (Set<String>) uMap.keySet()) {
			ArrayList uList = (ArrayList) uMap.get(key);
			bundle.putParcelableArrayList(key
					+ "-104", uList);
			uTypes.add(key);
		}
		bundle.putStringArrayList("-104", uTypes);

		// "-103" stores one selected assembly per class id with putParcelable, not as a list.
		assemblyMap = AssemblyManager.getInstance().getSelectedByClassId();
		ArrayList<String> assembleTypes = new ArrayList<String>();
		for (String aKey : (Set<String>) assemblyMap.keySet()) {
			ScreenAssembly assembly = (ScreenAssembly) assemblyMap.get(aKey);
			bundle.putParcelable(aKey + "-103",
					assembly);
			assembleTypes.add(aKey);
		}
		bundle.putStringArrayList("-103", assembleTypes);

		// "-102" holds AssemblyManager's lists by class id, again as key lists plus an index.
		listMap = AssemblyManager.getInstance().getListsByClassId();
		ArrayList<String> listsTypes = new ArrayList<String>();
		for (String lKey : (Set<String>) listMap.keySet()) {
			ArrayList list = (ArrayList) listMap.get(lKey);
			bundle.putParcelableArrayList(lKey
					+ "-102", list);
			listsTypes.add(lKey);
		}
		bundle.putStringArrayList("-102", listsTypes);

		// The assembly and resource open in AssemblyEditorManager are stored under fixed keys.
		// AssemblyCache's getLocalCustomTypes goes under "-105" and getCustomTypes under "-106".
		bundle.putParcelable("current_editor_skin", AssemblyEditorManager
				.getInstance(context).getAssembly());

		bundle.putParcelable("current_editor_screen", AssemblyEditorManager
				.getInstance(context).getResource());

		bundle.putParcelableArrayList("-105",
				AssemblyCache.getInstance().getLocalCustomTypes());
		bundle.putParcelableArrayList("-106",
				AssemblyCache.getInstance().getCustomTypes());
	}

	/**
	 * Expects a bundle written by saveState. Every index key must be present, because a missing
	 * one yields null and the loop over it throws NullPointerException. A null bundle does
	 * nothing.
	 */
	public final void restoreState(Bundle savedInstanceState, Context context) {
		if (savedInstanceState == null) {
			return;
		}

		ArrayList types = savedInstanceState
				.getStringArrayList("-103");

		// Selected assemblies are restored first, one per class id, through putSelected.
		for (String type : (ArrayList<String>) types) {

			ScreenAssembly assembly = (ScreenAssembly) savedInstanceState
					.getParcelable(type
							+ "-103");
			AssemblyManager.getInstance().putSelected(assembly);

		}

		types = savedInstanceState
				.getStringArrayList("-101");

		for (String type : (ArrayList<String>) types) {

			ArrayList list = savedInstanceState.getParcelableArrayList(type
					+ "-101");

			// Items are fed back one at a time through addAssembly under their saved class id key,
			// rather than by replacing the map.
			for (ScreenAssembly assemblyTmp : (ArrayList<ScreenAssembly>) list) {
				AssemblyCache.getInstance().addAssembly(assemblyTmp, type);
			}

		}

		types = savedInstanceState
				.getStringArrayList("-104");

		for (String type : (ArrayList<String>) types) {

			ArrayList list = savedInstanceState.getParcelableArrayList(type
					+ "-104");

			for (ScreenAssembly uassemblyTmp : (ArrayList<ScreenAssembly>) list) {
				AssemblyCache.getInstance().addLocalAssembly(uassemblyTmp,
						type);
			}

		}

		types = savedInstanceState
				.getStringArrayList("-102");

		for (String type : (ArrayList<String>) types) {

			ArrayList list = savedInstanceState.getParcelableArrayList(type
					+ "-102");

			for (ScreenAssembly uassemblyTmp : (ArrayList<ScreenAssembly>) list) {
				// addToList receives only the assembly; the class id key from the bundle serves
				// only to locate the saved list.
				AssemblyManager.getInstance().addToList(uassemblyTmp);

			}

		}

		// skin
		ScreenAssembly skin = (ScreenAssembly) savedInstanceState
				.getParcelable("current_editor_skin");
		// AssemblyEditorManager receives the skin even when it is null. EditorManager is set only
		// for a non-null skin, which must be a ScreenPasswordSkin or the cast throws.
		AssemblyEditorManager.getInstance(this.context).setAssembly(skin);
		if (skin != null) {
			EditorManager.getInstance(context).setSkin((ScreenPasswordSkin) skin);
		}
		// screen
		CommonResource screen = (CommonResource) savedInstanceState
				.getParcelable("current_editor_screen");
		AssemblyEditorManager.getInstance(this.context).setResource(screen);

		// custom types
		ArrayList list = savedInstanceState
				.getParcelableArrayList("-105");
		// Custom types from "-105" go back through addLocalCustomType, and those from "-106"
		// through addCustomType.
		for (CustomAssemblyType uCustomType : (ArrayList<CustomAssemblyType>) list) {
			AssemblyCache.getInstance().addLocalCustomType(uCustomType);

		}

		list = savedInstanceState
				.getParcelableArrayList("-106");
		for (CustomAssemblyType customType : (ArrayList<CustomAssemblyType>) list) {
			AssemblyCache.getInstance().addCustomType(customType);

		}

	}

	/**
	 * Reads a description in the form saveAssemblyXml writes. The four attributes of the assembly
	 * tag are set directly, and then praseLocalDescription gets the parser while it still sits on
	 * that tag. Errors are printed and the assembly is returned as filled so far.
	 */
	public static ScreenAssembly parseAssembly(InputStream is,
			ScreenAssembly assembly) {
		try {
			XmlPullParser localXmlPullParser = XmlPullParserFactory
					.newInstance().newPullParser();
			localXmlPullParser.setInput(is, "UTF-8");

			for (int eventType = localXmlPullParser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = localXmlPullParser
					.next()) {

				switch (eventType) {
				case XmlPullParser.START_TAG:
					if ("assembly".equals(localXmlPullParser.getName())) {
						assembly.setResourceName(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "name"));
						assembly
								.setType(localXmlPullParser.getAttributeValue(
										localXmlPullParser.getNamespace(),
										"type"));
						assembly
								.setUser(localXmlPullParser.getAttributeValue(
										localXmlPullParser.getNamespace(),
										"user"));
						assembly.setZipSize(localXmlPullParser
								.getAttributeValue(localXmlPullParser
										.getNamespace(), "zipSize"));
						assembly.praseLocalDescription(localXmlPullParser);
					}
					break;
				default:
					break;
				}
			}
		} catch (Exception localException) {
			localException.printStackTrace();
			return assembly;
		}
		return assembly;
	}

	// 保存资源的xml文件
	public static boolean saveAssemblyXml(Context context,
			ScreenAssembly assembly) {
		// Writes the single-element description that parseAssembly reads back, at the path
		// ConvertUtils derives for this assembly. Any existing file is deleted first so the
		// content is rebuilt from scratch.
		File customDescriptionFile = new File(ConvertUtils
				.getDescriptionPath(assembly, context));
		if (customDescriptionFile.exists()) {
			customDescriptionFile.delete();
		}
		try {
			customDescriptionFile.createNewFile();
			FileWriter fw = new FileWriter(customDescriptionFile);
			XmlSerializer serializer = android.util.Xml.newSerializer();
			serializer.setOutput(fw);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "assembly");

			serializer.attribute(null, "name", assembly.getResourceName());
			serializer.attribute(null, "type", assembly.getType());
			serializer.attribute(null, "user", assembly.getUser());
			serializer.attribute(null, "zipSize", assembly.getZipSize());

			serializer.endTag(null, "assembly");
			serializer.endDocument();
		} catch (IOException e) {
			// On an IOException the partly written file is removed and false is returned, so no
			// half-written description is left for parseAssembly.
			customDescriptionFile.delete();

			e.printStackTrace();
			return false;
		}
		return true;
	}

	// 保存自定义控件的xml文件
	public synchronized static boolean saveCustomType(
			CustomAssemblyType customAssemblyType) {
		// Being synchronized and static, the method locks on the class, so two calls never write
		// at the same time. The attributes match what parseCustomType reads, and the image URL is
		// not written.
		File customDescriptionFile = new File(ConvertUtils
				.getCustomTypeXmlPath(customAssemblyType));
		if (customDescriptionFile.exists()) {
			customDescriptionFile.delete();
		}
		try {
			// Parent directories are created first, because createNewFile throws an IOException
			// when they are missing.
			customDescriptionFile.getParentFile().mkdirs();
			customDescriptionFile.createNewFile();
			FileWriter fw = new FileWriter(customDescriptionFile);
			XmlSerializer serializer = android.util.Xml.newSerializer();
			serializer.setOutput(fw);
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "custom");

			serializer.attribute(null, "id", customAssemblyType.getId());
			serializer.attribute(null, "name", customAssemblyType.getText());
			serializer.attribute(null, "class_id", customAssemblyType
					.getClassId());
			serializer.attribute(null, "times", customAssemblyType.getTime());
			serializer.attribute(null, "type", customAssemblyType.getType());
			serializer.attribute(null, "fixedType", customAssemblyType
					.getFixedType());

			serializer.endTag(null, "custom");
			serializer.endDocument();
		} catch (IOException e) {
			customDescriptionFile.delete();
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
