/*
 * Draws a four-digit PIN keypad and collects the entered code. The constructor loads fallback
 * indicator pictures and calls initButtons, which builds four PIN indicators and ten digit keys
 * from the folder's frames, styles the label paint and runs syncState to place them inside the
 * module bounds. fireGestureAt appends the touched digit, lights the next indicator and passes a
 * complete code to setName; fireGesture releases pressed keys, and restoreDefaults clears the code
 * and indicators. Each layout's visible flag serves as its pressed or filled state, and draw reads
 * it to pick a picture.
 */
package com.fentalix.screensaver.view.saver.modules;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.fentalix.screensaver.view.tools.DiyButtonStyle;
import com.fentalix.screensaver.view.tools.PartFrame;
import com.fentalix.view.tools.anim.AnimContext;
import com.fentalix.view.tools.anim.AnimParent;
import com.fentalix.view.tools.anim.modules.BaseLockModule;
import com.fentalix.view.tools.anim.modules.MyRect;
import com.fentalix.view.tools.anim.modules.ModuleLayout;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class PasswordLockModule extends BaseLockModule {
	private String cacheFolder;
	private String inputPassword;
	private float buttonSize;
	private Bitmap normalBitmap2;
	private Bitmap pressedBitmap;
	private ModuleLayout[] pinButtons;
	private ModuleLayout[] digitButtons;
	private TextPaint textPaint;
	private int textColor = Color.parseColor("#88ffffff");
	private int shadowColor = Color.parseColor("#88ffffff");
	private float keyWidth;
	/**
	 * Starts false while the base constructor runs, so a syncState call made before the button
	 * arrays and paint exist does nothing.
	 */
	private boolean layoutReady;

	public PasswordLockModule(AnimContext context, AnimParent parent,
			XmlPullParser xres) {
		super(context, parent, xres, 4);
		inputPassword = "";
		String inputFolder = DiyButtonStyle.getNumberDrawableDir()
				+ File.separator + "input";
		// Pictures 0 and 1 of the input folder are the normal and pressed fallbacks for PIN
		// indicators whose frame supplies none.
		normalBitmap2 = context.loadBitmap(inputFolder, 0);
		pressedBitmap = context.loadBitmap(inputFolder, 1);
		layoutReady = true;
		initButtons();
	}

	/**
	 * A press marks only the first digit key whose bounds contain the point, while a release
	 * clears every key, so the coordinates are ignored when isPressed is false.
	 */
	private void updateKeyState(int x, int y, boolean isPressed) {
		if (isPressed) {
			for (int i = 0; i < digitButtons.length; i++) {
				ModuleLayout modules = digitButtons[i];
				if (modules.bounds.contains(x, y)) {
					modules.visible = isPressed;
					break;
				}
			}
		} else {
			for (int i = 0; i < digitButtons.length; i++) {
				ModuleLayout modules = digitButtons[i];
				modules.visible = isPressed;
			}
		}
	}

	@Override
	protected final void draw(Canvas canvas) {
		super.draw(canvas);
		for (ModuleLayout keyLayout : pinButtons) {
			Bitmap bitmap = null;
			if (keyLayout.visible) {
				bitmap = keyLayout.view.getPressPicture();
				if (bitmap == null) {
					bitmap = pressedBitmap;
				}
			} else {
				bitmap = keyLayout.view.getNormalPicture();
				if (bitmap == null) {
					bitmap = normalBitmap2;
				}
			}
			canvas.drawBitmap(bitmap, null, keyLayout.bounds, null);
		}
		for (ModuleLayout keyLayout : digitButtons) {
			Bitmap bitmap = null;
			if (keyLayout.visible) {
				bitmap = keyLayout.view.getPressPicture();
				if (bitmap == null) {
					bitmap = getPressBitmap();
				}
			} else {
				bitmap = keyLayout.view.getNormalPicture();
				if (bitmap == null) {
					bitmap = getNormalBitmap();
				}
			}
			canvas.drawBitmap(bitmap, null, keyLayout.bounds, null);
			canvas.drawText(keyLayout.view.getLabel(), keyLayout.position[0],
					keyLayout.position[1], textPaint);
		}
	}

	@Override
	public final void fireGesture(String gesture) {
		updateKeyState(0, 0, false);
		super.fireGesture(gesture);
	}

	@Override
	public final void fireGestureAt(String gesture, int x, int y) {
		for (int i = 0; i < digitButtons.length; i++) {
			ModuleLayout modules = digitButtons[i];
			if (modules.bounds.contains(x, y)) {
				// keys are ordered 1..9 and then 0
				String digit = String.valueOf((i + 1) % 10);
				// Digits past the fourth are dropped, and the new length picks the indicator to
				// light: entering 7 then 3 gives "73" with indicators 0 and 1 lit.
				if (inputPassword.length() < 4) {
					inputPassword += digit;
					pinButtons[inputPassword.length() - 1].visible = true;
				}
				break;
			}
		}
		updateKeyState(x, y, true);
		// Once four digits are present the code goes to setName on every touch, not only on the
		// touch that completes it.
		if (inputPassword.length() == 4) {
			setName(inputPassword);
		}
		super.fireGestureAt(gesture, x, y);
	}

	@Override
	public final void restoreDefaults() {
		inputPassword = "";
		setName(inputPassword);
		for (ModuleLayout keyLayout : pinButtons) {
			keyLayout.visible = false;
		}
	}

	@Override
	public final void onPair(String name, String value) {
		super.onPair(name, value);
		// A value of "submit" rebuilds the keypad from the current folder, which resets every
		// indicator and key; any other value is kept as the cache folder that newMap reports.
		if ("submit".equals(value)) {
			initButtons();
		} else {
			cacheFolder = value;
		}
	}

	@Override
	protected final void parseExtra(XmlPullParser xres) {
		super.parseExtra(xres);
	}

	@Override
	public final void release() {
		recycleBitmap(normalBitmap2);
		recycleBitmap(pressedBitmap);
		super.release();
	}

	@Override
	public final HashMap newMap() {
		HashMap infoMap = new HashMap();
		HashMap connectMap = new HashMap();
		connectMap.put("password_lock", null);
		if (cacheFolder != null) {
			connectMap.put("cache_folder", cacheFolder);
		}
		infoMap.put("password_lock", connectMap);
		HashMap fileMap = new HashMap();
		fileMap.put("unlock_music",
				getHost().getFile("", "").getAbsolutePath() + "/unlock.mp3");
		infoMap.put("unlock_music", fileMap);
		return infoMap;
	}

	private void initButtons() {
		// The folder must supply at least four PIN frames and ten digit frames, the digits in key
		// order 1 to 9 then 0, because List.get throws for a missing index.
		List<PartFrame> pictureViewList = reloadFolder().getDigitFrames();
		List<PartFrame> pinViewList = reloadFolder().getPinFrames();
		pinButtons = new ModuleLayout[4];
		digitButtons = new ModuleLayout[10];
		for (int i = 0; i < 4; i++) {
			ModuleLayout layout = new ModuleLayout(this);
			layout.view = pinViewList.get(i);
			pinButtons[i] = layout;
		}
		for (int i = 0; i < 10; i++) {
			ModuleLayout layout = new ModuleLayout(this);
			layout.view = pictureViewList.get(i);
			digitButtons[i] = layout;
		}
		textPaint = new TextPaint();
		textPaint.setAntiAlias(true);
		textPaint.setDither(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// A folder colour of 0 selects the #88ffffff default; the shadow colour follows the same
		// rule.
		if (reloadFolder().getTextColor() == 0) {
			textPaint.setColor(textColor);
		} else {
			textPaint.setColor(reloadFolder().getTextColor());
		}
		if (reloadFolder().getShadowColor() == 0) {
			textPaint.setShadowLayer(3.0F, 2.0F, 2.0F, shadowColor);
		} else {
			textPaint.setShadowLayer(3.0F, 2.0F, 2.0F, reloadFolder().getShadowColor());
		}
		syncState();
	}

	@Override
	protected final void syncState() {
		// Lays out three equal key columns spanning the full width, with a row of four indicators
		// above them; for example, 300 by 400 bounds give topMargin 60, areaHeight 340 and
		// keyPadding 6.75.
		if (layoutReady) {
			MyRect bounds = getBounds();
			float size = bounds.width();
			float height = bounds.height();

			float topMargin = 0.15F * height;
			float areaHeight = height - topMargin;
			float padding = 0.1F * height;
			float keyPadding = 0.15F * (height - padding) / 8.0F;

			float xScale = 0.75F;

			float yAxis = 0.0F;
			float xAxis = 0.0F;

			// shrink the keypad until its four rows fit below the pin row
			while (true) {
				this.buttonSize = xScale * size / 3.0F;
				xAxis = (1.0F - xScale) * size / 6.0F;
				yAxis = 4.0F * buttonSize + 8.0F * keyPadding;
				// Each pass lowers xScale by 0.02 until four rows fit: at 300 by 400, 0.75 gives
				// 354, 0.73 gives 346, and 0.71 gives 71-pixel keys and 338, which fits.
				if (yAxis > areaHeight) {
					xScale -= 0.02F;
				} else {
					break;
				}
			}
			float offsetY = (height - yAxis - topMargin) / 2.0F;

			float buttonPadding = buttonSize * 0.4F;
			textPaint.setTextSize(buttonPadding);

			keyWidth = 0.3F * topMargin;
			float keyPaddingY = (topMargin - keyWidth) / 2.0F;
			padding = 0.05F * size;

			// Each indicator takes keyWidth plus padding on both sides, and offsetX centres the
			// four: with width 300, keyWidth 18 and padding 15, offsetX is 54 and the indicators
			// start at 69, 117, 165 and 213.
			float offsetX = (size - 4.0F * keyWidth - 8.0F * padding) / 2.0F;

			int numCount = pinButtons.length;
			for (int i = 0; i < numCount; i++) {
				ModuleLayout btnLayout = pinButtons[i];
				float x = bounds.left + offsetX
						+ padding + i * (keyWidth + 2.0F * padding);
				float y = bounds.top + keyPaddingY + offsetY;

				btnLayout.bounds.set(x, y, x + keyWidth, y + keyWidth);
			}

			int btnCount = digitButtons.length;
			for (int i = 0; i < btnCount; i++) {
				ModuleLayout btnLayout = digitButtons[i];

				float x = 0.0F;
				float y = 0.0F;
				// Keys 1 to 9 fill three rows left to right, and the last key, 0, sits in the
				// middle column of the fourth row because i / 3 is 3; each column is buttonSize
				// plus 2 * xAxis wide, so 71 + 29 three times spans 300.
				if (i < btnCount - 1) {
					x = bounds.left + xAxis + i % 3
							* (buttonSize + 2.0F * xAxis);
				} else {
					x = bounds.left + xAxis + (buttonSize + 2.0F * xAxis);
				}

				y = bounds.top + topMargin + keyPadding
						+ i / 3 * (buttonSize + 2.0F * keyPadding) + offsetY;

				btnLayout.bounds.set(x, y, x + buttonSize, y + buttonSize);

				float centerX = btnLayout.bounds.left + buttonSize / 2.0F;
				Paint.FontMetrics fontMetric = textPaint.getFontMetrics();
				// Adding half the text height minus the descent to the key's vertical centre
				// places the baseline so that the glyphs look vertically centred, since ascent is
				// negative.
				float centerY = btnLayout.bounds.top
						+ btnLayout.bounds.height() / 2.0F - fontMetric.descent
						+ (fontMetric.descent - fontMetric.ascent) / 2.0F;

				btnLayout.position[0] = centerX;
				btnLayout.position[1] = centerY;
			}
		}
	}

	@Override
	protected final String getFolder2() {
		return DiyButtonStyle.getNumberDrawableDir() + File.separator + "btn";
	}
}
