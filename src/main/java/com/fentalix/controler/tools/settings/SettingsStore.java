package com.fentalix.controler.tools.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;

import com.fentalix.controler.tools.settings.model.BooleanSettingItem;
import com.fentalix.controler.tools.settings.model.CheckBoxSetting;
import com.fentalix.controler.tools.settings.model.CheckLeftSetting;
import com.fentalix.controler.tools.settings.model.PlainSettingItem;
import com.fentalix.controler.tools.settings.model.RadioSetting;
import com.fentalix.controler.tools.settings.model.Setting;
import com.fentalix.controler.tools.settings.model.StatefulSettingItem;
import com.fentalix.controler.tools.settings.model.TextSetting;
import com.fentalix.tool.ResourceUtil;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * 设置的存储: 设置值保存在SharedPreferences中.
 * <p>
 * 设置项的描述来自 res/xml/settings.xml: 根元素下每个元素是一个设置项, 元素名是它的类型
 * (boolean, checkbox, check_left, radio, text, plain; radio 的子元素 &lt;option text="..."/&gt; 是选项),
 * 属性 key, title, summary, default, text, prefix, suffix, enabled, hidden, true_text, false_text,
 * hint, description; check_left 另有 group (所属互斥组的key) 和 indicator (true 时显示箭头).
 * default 也是 getBoolean/getInt/getString 在未保存时的返回值.
 * boolean 项的 summary 写它的 key: CheckBoxBigLayout 按 summary 保存和刷新.
 * </p>
 * 值改变后发送广播 action_settings_refresh (extra key_settings_refresh = key), 设置界面据此刷新.
 */
public class SettingsStore {

	private static SettingsStore instance;

	private Context context;
	private SharedPreferences preferences;
	/** key -> 设置项 */
	private HashMap<String, Setting> settings = new HashMap<String, Setting>();
	/** key -> 默认值 */
	private HashMap<String, String> defaults = new HashMap<String, String>();

	private SettingsStore(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		int xmlId = ResourceUtil.getIdentifier(context, "settings", "xml");
		if (xmlId != 0) {
			loadSettings(context.getResources().getXml(xmlId));
		}
	}

	public static synchronized SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore(context.getApplicationContext());
		}
		return instance;
	}

	private void loadSettings(XmlResourceParser parser) {
		try {
			Setting setting = null;
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				if (event == XmlPullParser.START_TAG) {
					String tag = parser.getName();
					if ("option".equals(tag)) {
						((RadioSetting) setting).addOption(parser.getAttributeValue(null, "text"));
					} else if (parser.getDepth() == 2) {
						setting = createSetting(tag);
						readSetting(setting, parser);
					}
				}
				event = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			parser.close();
		}
	}

	private Setting createSetting(String type) {
		if ("boolean".equals(type)) {
			return new BooleanSettingItem();
		} else if ("checkbox".equals(type)) {
			return new CheckBoxSetting();
		} else if ("check_left".equals(type)) {
			return new CheckLeftSetting();
		} else if ("radio".equals(type)) {
			return new RadioSetting();
		} else if ("text".equals(type)) {
			return new TextSetting();
		}
		return new PlainSettingItem();
	}

	private void readSetting(Setting setting, XmlPullParser parser) {
		String key = parser.getAttributeValue(null, "key");
		setting.setKey(key);
		setting.setTitle(attribute(parser, "title"));
		setting.setSummary(attribute(parser, "summary"));
		setting.setText(parser.getAttributeValue(null, "text"));
		setting.setPrefix(parser.getAttributeValue(null, "prefix"));
		setting.setSuffix(parser.getAttributeValue(null, "suffix"));
		setting.setEnabled(!"false".equals(parser.getAttributeValue(null, "enabled")));
		setting.setHidden("true".equals(parser.getAttributeValue(null, "hidden")));
		if (setting instanceof BooleanSettingItem) {
			((BooleanSettingItem) setting).setTrueText(attribute(parser, "true_text"));
			((BooleanSettingItem) setting).setFalseText(attribute(parser, "false_text"));
		} else if (setting instanceof CheckBoxSetting) {
			((CheckBoxSetting) setting).setTrueText(attribute(parser, "true_text"));
			((CheckBoxSetting) setting).setFalseText(attribute(parser, "false_text"));
			((CheckBoxSetting) setting).setHint(attribute(parser, "hint"));
			((CheckBoxSetting) setting).setDescription(parser.getAttributeValue(null, "description"));
		} else if (setting instanceof CheckLeftSetting) {
			((CheckLeftSetting) setting).setGroupKey(parser.getAttributeValue(null, "group"));
			((CheckLeftSetting) setting).setDefaultValue("true".equals(parser.getAttributeValue(null, "default")));
			((CheckLeftSetting) setting).setIndicator("true".equals(parser.getAttributeValue(null, "indicator")));
		}
		String defaultValue = parser.getAttributeValue(null, "default");
		if (defaultValue != null) {
			defaults.put(key, defaultValue);
		}
		settings.put(key, setting);
	}

	private static String attribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? "" : value;
	}

	/**
	 * 取出设置项, 其状态为当前保存的值
	 */
	public Setting getSetting(String key) {
		updateState(key);
		return settings.get(key);
	}

	/** 把保存的值写入设置项的状态 */
	private void updateState(String key) {
		Setting setting = settings.get(key);
		if (!(setting instanceof StatefulSettingItem)) {
			return;
		}
		Object state;
		if (setting instanceof RadioSetting) {
			state = getInt(key);
		} else if (setting instanceof TextSetting) {
			state = getString(key);
		} else if (setting instanceof CheckLeftSetting) {
			// 是否为所属组选定的一项(其key下可能另存别的值, 如 lock_password_nine 存图案)
			state = key.equals(getString(((CheckLeftSetting) setting).getGroupKey()));
		} else {
			state = getBoolean(key);
		}
		((StatefulSettingItem) setting).setState(state);
		((StatefulSettingItem) setting).setValue(state);
	}

	public Boolean getBoolean(String key) {
		return preferences.getBoolean(key, Boolean.parseBoolean(defaults.get(key)));
	}

	public int getInt(String key) {
		String defaultValue = defaults.get(key);
		return preferences.getInt(key, defaultValue == null ? 0 : Integer.parseInt(defaultValue));
	}

	public String getString(String key) {
		return preferences.getString(key, defaults.get(key));
	}

	public void putBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
		onChanged(key);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
		onChanged(key);
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).commit();
		onChanged(key);
	}

	/**
	 * 选定一组互斥设置中的一项(如 lock_password_group), value 为该项的key
	 */
	public void putGroup(String groupKey, String value) {
		putString(groupKey, value);
	}

	public void setState(String key, Boolean state) {
		putBoolean(key, state);
	}

	/**
	 * 记录设置项改变前的状态
	 */
	public void setPreviousState(String key, boolean state) {
		preferences.edit().putBoolean(key + "_previous", state).commit();
	}

	/** 更新设置项的状态, 并通知设置界面刷新 */
	private void onChanged(String key) {
		updateState(key);
		Intent intent = new Intent("action_settings_refresh");
		intent.putExtra("key_settings_refresh", key);
		context.sendBroadcast(intent);
	}
}
