package com.fentalix.controler.tools;

import android.content.Context;
import android.util.Xml;

import com.fentalix.controler.tools.spread.bean.ShareConfig;
import com.fentalix.controler.tools.spread.bean.ShareMessage;
import com.fentalix.controler.tools.spread.util.ResourceHelper;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 杂项工具：防连点、读分享配置（assets/share_config.xml）、解析分享内容（BeanFile.xml），
 * 以及锁屏模块取图用的当前主题目录。
 */
public final class AudioTool {
	/** 当前锁屏主题的资源目录，锁屏模块经 ImageCache 按它取图 */
	public static String shareText;

	private static long lastClickTime;

	private AudioTool() {
	}

	/**
	 * @return 距上次点击不到 500 毫秒时为 true
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	/**
	 * 读分享面板的配置。格式：
	 * <pre>
	 * &lt;config title="分享" subtitle="说明文字" icon="图标名" watermark="水印图名" link="..." visible="true" enabled="true"&gt;
	 *     &lt;market index="1" id="..." rank="..."/&gt;
	 * &lt;/config&gt;
	 * </pre>
	 * icon、watermark 是 drawable 的名字；market 的 index 为 1..9（ShareAppManager 里的各应用市场）。
	 */
	public static ShareConfig loadShareConfig(Context context) {
		ShareConfig config = new ShareConfig();
		config.setTitle("");
		Map ids = new HashMap();
		Map ranks = new HashMap();
		try {
			InputStream in = context.getAssets().open("share_config.xml");
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			ResourceHelper helper = ResourceHelper.getInstance(context);
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type != XmlPullParser.START_TAG) {
					continue;
				}
				if ("config".equals(parser.getName())) {
					config.setTitle(read(parser, "title", ""));
					config.setSubtitle(read(parser, "subtitle", ""));
					config.setLink(read(parser, "link", null));
					config.setVisible(Boolean.parseBoolean(read(parser, "visible", "true")));
					config.setEnabled(Boolean.parseBoolean(read(parser, "enabled", "true")));
					int icon = helper.getDrawableId(read(parser, "icon", null));
					if (icon != 0) {
						config.setIcon(context.getResources().getDrawable(icon));
					}
					int watermark = helper.getDrawableId(read(parser, "watermark", null));
					if (watermark != 0) {
						config.setBackground(context.getResources().getDrawable(watermark));
					}
				} else if ("market".equals(parser.getName())) {
					Integer index = Integer.valueOf(read(parser, "index", "0"));
					ids.put(index, Integer.valueOf(read(parser, "id", "0")));
					ranks.put(index, Integer.valueOf(read(parser, "rank", "0")));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		config.setOptions(ids);
		config.setExtras(ranks);
		return config;
	}

	/**
	 * 解析一个分享场景的 BeanFile.xml：
	 * <pre>
	 * &lt;share text="分享文字，@ 处填地点/链接" label="配图" hint="面板提示，@ 同上" footer="..."/&gt;
	 * </pre>
	 * label 是 drawable 名、http 地址、file:/// 路径或同目录下的文件名。
	 */
	public static ShareMessage parseShareMessage(InputStream in) {
		ShareMessage message = new ShareMessage();
		message.setText("");
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			int type = parser.getEventType();
			while (type != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
				type = parser.next();
			}
			if (type == XmlPullParser.START_TAG) {
				message.setText(read(parser, "text", ""));
				message.setLabel(read(parser, "label", null));
				message.setHint(read(parser, "hint", null));
				message.setFooter(read(parser, "footer", null));
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return message;
	}

	private static String read(XmlPullParser parser, String name, String def) {
		String value = parser.getAttributeValue(null, name);
		return value == null ? def : value;
	}
}
