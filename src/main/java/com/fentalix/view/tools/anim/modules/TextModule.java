/*
 * Draws a text string inside the module's bounds and keeps its text, font, colour and shadow
 * attributes in step with XML. A string is drawn either as one line on a computed baseline or,
 * when wrapping is on, through a StaticLayout as wide as the bounds. parseExtra reads the
 * attributes at load time, onPair applies single key/value edits, writeExtra serializes them back,
 * and newMap exposes font, colour, shadow radius and shadow colour as labelled per-key maps. The
 * horizontal offset shared by the draw paths is derived by syncState from the measured text width,
 * so it is rerun after the text or the text size changes.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.convert.fragment.AttributeReader;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.download.AttributeWriter;

import java.io.File;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class TextModule extends AnimModule {

	protected String text;
	/**
	 * Maximum number of characters setText keeps; it becomes Integer.MAX_VALUE when the XML omits
	 * it.
	 */
	private int textLength;// 文字字数长度

	private String fontName;// 文字字体
	private String color;
	private boolean hasColor;

	private String shadowMode;// 光晕模式

	private String shadowRadius; // 光晕模糊范围

	private String shadowDx;// 光晕偏移X
	private String shadowDy;// 光晕偏移Y

	private String shadowColor;// 光晕颜色

	/**
	 * Any value other than 0 or 1 is treated as right-aligned by both draw and syncState.
	 */
	private int gravity; // 0left 1center 2right

	/**
	 * Pixel shift added to the text start; syncState recomputes it, and scaleValue can set it
	 * directly.
	 */
	private int offset; // 偏移量

	private boolean autoWrap; // 自动换行

	public TextModule(AnimContext host, AnimParent in, XmlPullParser parser) {
		super(host, in, parser);
	}

	/**
	 * setText appends a space after each of these characters.
	 */
	private static final char[] PUNCTUATION = { ',', '.', ';', '!', '?', '~' };

	@Override
	public void draw(Canvas canvas) {
		Paint paint = getPaint();
		if(autoWrap) {
			// The canvas is moved to the bounds origin plus the offset, the layout is drawn at
			// 0,0, and the move is then undone so later drawing on the same canvas is not shifted.
			float offsetX = offset + getBounds().superLeft();
			float offsetY = getBounds().superTop();
			
			Layout.Alignment layoutAlign;
			if(gravity == 0) {
				layoutAlign = Layout.Alignment.ALIGN_NORMAL;
			} else if(gravity == 1) {
				layoutAlign = Layout.Alignment.ALIGN_CENTER;
			} else {
				layoutAlign = Layout.Alignment.ALIGN_OPPOSITE;
			}
			
			TextPaint textPaint = new TextPaint(paint);
			
			// Wrap width is the bounds width rounded to the nearest pixel, e.g. 120.4 gives 120
			// and 120.5 gives 121.
			StaticLayout layout = new StaticLayout(text,
					textPaint, (int)(getBounds().width() + 0.5f),
					layoutAlign, 1.0f, 0f,
					true);
			
			canvas.translate(offsetX, offsetY);
			
			layout.getWidth();
			
			layout.draw(canvas);
			
			canvas.translate(-offsetX, -offsetY);
		} else {
			Paint.FontMetrics fm = paint.getFontMetrics();
			// Puts the baseline so the font's lowest extent meets the bounds bottom, e.g. bottom
			// 200 with fm.bottom 12 gives a baseline at 188.
			float y = getBounds().bottom - fm.bottom;

			float x = getBounds().superLeft() + offset;
			canvas.drawText(text, x, y, paint);
		}
	}

	@Override
	public void loadFolder(String attrName, int res) {
	}

	@Override
	public void onPair(String key, String value) {
		// The superclass sees every pair first; null keys or values go no further than that.
		super.onPair(key, value);
		if (key == null || value == null) {
			return;
		}
		if ("text".equals(key)) {
			setText(value);
		} else if ("color".equals(key)) {
			// The literal "null" means no explicit colour: white is used and hasColor is cleared,
			// so parseChild may later supply one.
			if (value.equals("null")) {
				hasColor = false;
				value = "#ffffff";
			} else {
				hasColor = true;
			}
			if (!value.contains("#")) {
				value = "#" + value;
			}
			this.color = value;
			// The parsed colour's own alpha is dropped and replaced by defaults.alpha, e.g. red
			// with alpha 200 becomes 0xC8FF0000, and that result is stored back as a hex string.
			int c = Color.parseColor(color);
			int ac = defaults.alpha << 24;
			int finalc = c & 0x00ffffff;
			int a = ac | finalc;
			getPaint().setColor(a);
			color = "#" + Integer.toHexString(a);

		} else if ("s_radius".equals(key)) {
			// A radius of "0" switches shadow mode off and any other value switches it on; a
			// missing shadow colour or offset falls back to white and 2,2, and a non-integer
			// radius or offset throws NumberFormatException.
			shadowRadius = value;
			if(shadowRadius.equals("0")) {
				shadowMode = "0";
			} else {
				shadowMode = "1";
			}
			if (shadowColor == null || shadowColor.equals("")
					|| shadowColor.equals("null")) {
				shadowColor = "#ffffff";
			}
			if (shadowDx == null || shadowDx.equals("null")
					|| shadowDx.equals("")) {
				shadowDx = "2";
			}
			if (shadowDy == null || shadowDy.equals("null")
					|| shadowDy.equals("")) {
				shadowDy = "2";
			}
			getPaint().setShadowLayer(Integer.parseInt(shadowRadius),
					Integer.parseInt(shadowDx), Integer.parseInt(shadowDy),
					Color.parseColor(shadowColor));
		} else if ("color_s".equals(key)) {
			// The shadow colour is normalised: "null" becomes white, '#' is added if absent, and
			// anything longer than seven characters keeps only its last six hex digits, so
			// "#80ff0000" becomes "#ff0000".
			if (value.equals("null")) {
				value = "#ffffff";
			}
			if (!value.contains("#")) {
				value = "#" + value;
			}
			if (value.length() > 7) {
				value = value.substring(value.length() - 6);
				value = "#" + value;
			}
			shadowColor = value;
			if (shadowDx == null || shadowDx.equals("null")
					|| shadowDx.equals("")) {
				shadowDx = "2";
			}
			if (shadowDy == null || shadowDy.equals("null")
					|| shadowDy.equals("")) {
				shadowDy = "2";
			}
			// With no radius yet, a shadow colour alone turns the shadow on with radius 3.
			if (shadowRadius == null || shadowRadius.equals("null")
					|| shadowRadius.equals("")) {
				shadowRadius = "3";
				shadowMode = "1";
			}

			getPaint().setShadowLayer(Integer.parseInt(shadowRadius),
					Integer.parseInt(shadowDx), Integer.parseInt(shadowDy),
					Color.parseColor(shadowColor));
		} else if ("fonts".equals(key)) {
			// Reloads the typeface named by the fontName field from the host's fonts.ttf; if the
			// host returns no file the paint keeps its current typeface.
			if (!"null".equals(fontName)) {
				File folder = getHost().getFile("/fonts.ttf", fontName);
				if(folder != null) {
					Typeface tf = Typeface.createFromFile(folder);
					getPaint().setTypeface(tf);
					updateBounds(false);	
				}	
			}
		}
	}

	@Override
	public void parseExtra(XmlPullParser parser) {
		// A single try covers the whole read, so any failure silently ends parsing and leaves the
		// remaining attributes at their prior values.
		try {
			fontName = AttributeReader.read(parser, "fonts", false, "");
			if (!"null".equals(fontName)) {
				File folder = getHost().getFile("/fonts.ttf", fontName);
				if(folder != null) {
					Typeface tf = Typeface.createFromFile(folder);
					getPaint().setTypeface(tf);
					// afterLayout resizes the text to the bounds for the new typeface.
					afterLayout();
				}
			}
			// text_length and gravity are read before setText so that truncation and the alignment
			// offset use the parsed values.
			autoWrap = Boolean.parseBoolean(AttributeReader.read(parser, "auto_wrap", false,
					"false"));
			textLength = AttributeReader.read(parser, "text_length", false,
					Integer.MAX_VALUE);
			gravity = AttributeReader.read(parser, "gravity", false, 0);
			setText(AttributeReader.read(parser, "text", false, ""));
			String colorTemp = AttributeReader.read(parser, "color", false, "null");
			if (colorTemp.equals("null")) {
				hasColor = false;
				colorTemp = "#ffffff";
			} else {
				hasColor = true;
			}
			color = colorTemp;

			// The shadow attributes are read only when shadow is "1"; otherwise those fields stay
			// as they were.
			shadowMode = AttributeReader.read(parser, "shadow", false, "0");
			if (shadowMode.equals("1")) {
				shadowRadius = AttributeReader.read(parser, "s_radius", false, "3");
				shadowDx = AttributeReader.read(parser, "s_dx", false, "2");
				shadowDy = AttributeReader.read(parser, "s_dy", false, "2");
				shadowColor = AttributeReader.read(parser, "s_color", false, "#ffffff");
				getPaint().setShadowLayer(Integer.parseInt(shadowRadius), Integer.parseInt(shadowDx), Integer.parseInt(shadowDy), Color.parseColor(shadowColor));
			}

			AttributeReader.read(parser, "text", false, "");

			// The colour's alpha becomes the module alpha; a fully opaque colour takes the paint's
			// current alpha instead, e.g. opaque green with paint alpha 128 becomes 0x8000FF00.
			int c = Color.parseColor(color);
			int a = Color.alpha(c);
			setAlpha(a);
			if (a == 255) {
				int ac = getPaint().getAlpha() << 24;
				int finalc = c & 0x00ffffff;
				a = ac | finalc;
				getPaint().setColor(a);
			} else {
				getPaint().setColor(c);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Writes the text attribute; writeExtra calls it between gravity and color.
	 */
	protected void saveText(XmlSerializer serializer){
		AttributeWriter.write(serializer, "text", text);
	}
	
	@Override
	protected void writeExtra(XmlSerializer serializer, String path) {
		// Uses the same attribute names parseExtra reads, so a written module can be parsed back.
		AttributeWriter.write(serializer, "fonts", fontName);
		AttributeWriter.write(serializer, "auto_wrap", autoWrap);
		AttributeWriter.write(serializer, "text_length", textLength);
		AttributeWriter.write(serializer, "gravity", gravity);
		saveText(serializer);
		AttributeWriter.write(serializer, "color", color);

		AttributeWriter.write(serializer, "shadow", shadowMode);
		AttributeWriter.write(serializer, "s_radius", shadowRadius);
		AttributeWriter.write(serializer, "s_dx", shadowDx);
		AttributeWriter.write(serializer, "s_dy", shadowDy);
		AttributeWriter.write(serializer, "s_color", shadowColor);
	}

	@Override
	public void afterLayout() {
		Paint paint = getPaint();
		// Measures the font height at size 100 and scales linearly, e.g. a height of 117 at size
		// 100 and bounds 60 tall give a size of (int)(6000/117) = 51.
		paint.setTextSize(100);
		Paint.FontMetrics fm = paint.getFontMetrics();
		float raw = fm.descent - fm.ascent;
		paint.setTextSize((int) (getBounds().height() * paint.getTextSize() / raw));
		fm = paint.getFontMetrics();
		// The new text size changes the measured width, so the offset is derived again.
		syncState();
	}

	protected void setText(String text){
		// The two-character sequence backslash-n becomes a real newline, and truncation to
		// textLength happens before any character conversion.
		text = text.replaceAll("\\\\n", "\n");
		if (text.length() > textLength) {
			text = text.substring(0, textLength);
		}
		char[] chars = text.toCharArray();
		int count = chars.length;
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < count; i++) {
			char ch = chars[i];
			int mark = 0 ;
			// full-width characters are converted to their half-width forms
			if (ch == '　') {
				mark =  ' ';
			} else if (ch > 0xff00 && ch < 0xff5f) {
				mark =  (char) (ch - 65248);
			} else {
				mark =  ch;
			}
			buffer.append((char)mark);
			
			// Converted full-width marks count too, so "a，b" becomes "a, b".
			char[] pun = PUNCTUATION;
			for(char mch : pun){
				if(mark == mch){
					buffer.append(' ');
					break;
				}
			}
		}
		this.text = buffer.toString();
		// Recomputes the offset for the new text.
		syncState();
	}

	@Override
	protected final void parseChild(XmlPullParser parser) {
		// Reads a colour from the child element only when none was set explicitly; a read failure
		// is printed and the previous colour is kept.
		if (!hasColor) {
			try {
				color = AttributeReader.read(parser, "color", false, "#ffffff");
				getPaint().setColor(Color.parseColor(color));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.parseChild(parser);
		// Runs after the superclass so the module alpha ends up matching the text colour's alpha.
		setAlpha(Color.alpha(Color.parseColor(color)));
	}

	@Override
	/*
	 * 样式显示属性设置
	 */
	public HashMap newMap() {
		// Builds one inner map per attribute, holding the current value under the attribute key
		// plus a display label under "attribute_name".
		HashMap<String, HashMap> map = new HashMap<String, HashMap>();
		HashMap<String, String> metadata = new HashMap<String, String>();
		metadata.put("fonts", fontName);
		metadata.put("attribute_name", "字体");
		try {
			// Any exception here, such as the host returning no file, falls back to the host file
			// for an empty name.
			metadata.put("text_font_path", getHost().getFile("", fontName)
					.getAbsolutePath() + "/fonts.ttf");
		} catch (Exception e) {
			metadata.put("text_font_path", getHost().getFile("", "")
					.getAbsolutePath() + "/fonts.ttf");
		}
		map.put("fonts", metadata);

		metadata = new HashMap<String, String>();
		metadata.put("color", color);
		metadata.put("attribute_name", "文字颜色");
		map.put("color", metadata);

		metadata = new HashMap<String, String>();
		if (shadowRadius != null) {
			metadata.put("s_radius", shadowRadius);
		} else {
			metadata.put("s_radius", "0");
		}
		metadata.put("attribute_name", "光晕大小");
		map.put("s_radius", metadata);

		metadata = new HashMap<String, String>();
		// A null shadow colour is filled in with the text colour, and the field keeps it for later
		// writes.
		if(shadowColor == null){
			shadowColor = color;
		}
		metadata.put("color_s", shadowColor);
		metadata.put("attribute_name", "光晕颜色");
		map.put("color_s", metadata);
		return map;
	}

    protected void syncState() {

		// Sums the glyph widths and caps the sum at the bounds width; centre uses half the
		// leftover space and right uses all of it, e.g. bounds 300 and text 120 give 90 or 180,
		// and the int cast comes before halving, so a leftover of 181 gives 90.
		boolean isOffset = gravity != 0;
        if (isOffset) {
            float[] w = new float[text.length()];
            getPaint().getTextWidths(text, w);
            float width = 0f;
            for (float e : w) {
                width += e;
            }
			if (width > getBounds().width()) {
				width = getBounds().width();
			}
			if(gravity == 1){
				offset = (int)(getBounds().width() - width) / 2;				
			}else{
				offset = (int) (getBounds().width() - width);
			}
        } else {
            offset = 0;
        }
    }

    /**
     * Sets the offset directly; the next syncState overwrites it.
     */
    protected final void scaleValue(int v) {
		this.offset = v;
    }
    
    /**
     * Returns the converted text as setText stored it, not the raw attribute value.
     */
    protected final String reloadFolder() {
    	return text;
    }

	/** 同 reloadFolder */
	protected final String getText() {
		return reloadFolder();
	}

	protected final int getGravity() {
		return gravity;
	}

	protected final int getOffset() {
		return offset;
	}

}
