/*
 * Keyboard key built on Edit whose background comes from a LockPasswordStyle image set.
 * buildKeyImages composes a frame's main, alternate, focus, disabled and selected pictures into
 * normal and pressed images. These are kept in normalBitmap and pressBitmap and shown by
 * updateBackground according to displayState. In editable mode the key uses a scaled edit-mode
 * background instead, and setEditModeSelected switches between the two. Clicks report code or
 * long_code only when the key is not editable.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.fentalix.screensaver.controler.content.editor.AssemblyEditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.tool.ResourceUtil;

public class Key extends Edit implements
		android.view.View.OnClickListener, android.view.View.OnLongClickListener {
	/**
	 * These defaults stay true only for the context-only constructor, so that constructor starts
	 * in edit mode; the XML constructor reads both flags with default false.
	 */
	private boolean nineGrid = true;
	private boolean editableMode = true;
	protected boolean editable;
	private String longCode;
	protected String code;

	protected Bitmap normalBitmap;
	protected Bitmap pressBitmap;

	public Key(Context context) {
		super(context);
		initKeyImages();
	}

	/**
	 * Field initializers run before either constructor body, so initKeyImages sees Nor here and
	 * selected as true.
	 */
	private KeyDisplayState displayState = KeyDisplayState.Nor;

	public Key(Context context, AttributeSet attrs) {
		super(context, attrs);
		nineGrid = attrs.getAttributeBooleanValue(null, "ninegrid", false);
		editableMode = attrs.getAttributeBooleanValue(null, "isEditableMode", false);
		code = attrs.getAttributeValue(null, "code");
		longCode = attrs.getAttributeValue(null, "long_code");
		initKeyImages();
	}

	protected final void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	protected final void setNormalBitmap(Bitmap b) {
		normalBitmap = b;
	}

	public enum EditType {
		Password, Nine, Voice
	};

	public enum KeyDisplayState {
		Nor, Press, Anim
	};

	public final void setEditType(EditType editType) {
		if (editType == EditType.Nine) {
			// Only Nine is handled; other types change nothing. The first part of style 2 is
			// copied, and its main and alternate pictures are replaced by the edit-mode
			// background.
			imageSet = LockPasswordStyle.getInstance(getContext(), 2);
			imageSet.reload();
			keyImages = new PartFrame((PartFrame) imageSet.getParts().get(0));
			Drawable drawable = getContext().getResources().getDrawable(
					ResourceUtil.getDrawableId(getContext(), "lock_password_editmode_bg"));
			Bitmap tmp = null;
			// A nine-patch cannot be cast to BitmapDrawable, so it is drawn at its intrinsic size
			// into a new bitmap.
			if (drawable instanceof NinePatchDrawable) {
				tmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(tmp);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				drawable.draw(canvas);
			} else {
				tmp = ((BitmapDrawable) drawable).getBitmap();
			}
			tmp = ViewFactory.scaleBitmap(tmp, 130, 130);
			keyImages.setMainPicture(tmp);
			keyImages.setAlternatePicture(tmp);

			// The tag is set from the source part so that getAssemblyPart returns the same
			// AssemblyPart.
			keyImages.setTag(((PartFrame) imageSet.getParts().get(0)).getTag());

			buildKeyImages(keyImages);

			Bitmap normalBitmap2 = keyImages.getNormalPicture();
			Bitmap pressBitmap2 = keyImages.getPressPicture();
			if (normalBitmap2 != null)
				normalBitmap = normalBitmap2;

			if (pressBitmap2 != null)
				pressBitmap = pressBitmap2;

			updateBackground();
		}
	}

	public final void setDisplayState(KeyDisplayState _displayState) {
		displayState = _displayState;
		updateBackground();
	}

	Keyboard keyboard;

	protected final void setKeyboard(Keyboard _keyboard) {
		keyboard = _keyboard;
	}

	ViewFactory stateListener;

	public final void setStateListener(ViewFactory viewFactory) {
		stateListener = viewFactory;
	}

	private PartFrame keyImages;
	private LockPasswordStyle imageSet;

	protected int keyIndex;
	protected KeyClickListener keyClickListener;

	protected final void setKeyImages(KeyClickListener _keyImages) {
		keyClickListener = _keyImages;
	}

	protected ResultListener clickListener;

	/**
	 * 设置点击后返回字符串的结果
	 * 
	 * @param _clickListener
	 */
	public final void setClickListener(ResultListener _clickListener) {
		clickListener = _clickListener;
	}

	/**
	 * Both inputs are copied, so neither is changed. SRC_IN draws target only where the mask copy
	 * has alpha, so the result has the mask's size and shape with target's colours. Neither
	 * argument may be null.
	 */
	private static Bitmap tintBitmap(Bitmap _target, Bitmap _mask) {
		Bitmap target = _target.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap mask = _mask.copy(Bitmap.Config.ARGB_8888, true);
		Bitmap result = mask;
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(target, 0, 0, paint);
		return result;
	}

	/**
	 * 新建，九宫的时候，复制一份图片。
	 * 
	 * @param targetImages
	 */
	private void buildKeyImages(PartFrame targetImages) {
		// Nine-grid case: a missing main or alternate picture falls back to the disabled picture.
		// Each is tinted through the focus picture and then overlaid with the disabled picture, so
		// the focus and disabled pictures must exist.
		if (nineGrid) {
			Bitmap mainPicture = targetImages.getMainPicture();
			Bitmap altPicture = targetImages.getAlternatePicture();
			if (mainPicture == null) {
				mainPicture = targetImages.getDisabledPicture();
			}
			if (altPicture == null) {
				altPicture = targetImages.getDisabledPicture();
			}
			if (mainPicture != null) {
				Bitmap normal = tintBitmap(mainPicture, targetImages.getFocusPicture());
				Canvas canvas = new Canvas(normal);
				canvas.drawBitmap(targetImages.getDisabledPicture(), 0, 0, null);
				targetImages.setNormalPicture(normal);
			}
			if (altPicture != null) {
				Bitmap alt = tintBitmap(altPicture, targetImages.getFocusPicture());
				Canvas canvas = new Canvas(alt);
				canvas.drawBitmap(targetImages.getDisabledPicture(), 0, 0, null);
				targetImages.setPressPicture(alt);
			}
		} else {
			// Otherwise one tinted base is copied twice: the normal copy gets the disabled overlay
			// and the pressed copy the selected overlay. Each is stored only if its overlay
			// exists; otherwise the frame keeps its previous picture.
			Bitmap mainPicture = targetImages.getMainPicture();
			Bitmap disPicture = targetImages.getDisabledPicture();
			Bitmap selPicture = targetImages.getSelectedPicture();

			if (mainPicture != null) {
				Bitmap beishou = tintBitmap(mainPicture, targetImages.getFocusPicture());
				Bitmap normal = beishou.copy(Bitmap.Config.ARGB_8888, true);

				Bitmap pressed = beishou.copy(Bitmap.Config.ARGB_8888, true);
				if (disPicture != null) {
					Canvas normalCanvas = new Canvas(normal);
					normalCanvas.drawBitmap(disPicture, 0, 0, null);
					targetImages.setNormalPicture(normal);
				}
				if (selPicture != null) {
					Canvas pressedCanvas = new Canvas(pressed);
					pressedCanvas.drawBitmap(selPicture, 0, 0, null);
					targetImages.setPressPicture(pressed);
				}
			}
		}
	}

	/**
	 * Only stores the references; nothing is rebuilt or redrawn until syncImages or
	 * updateBackground is called.
	 */
	protected final void setImageSet(LockPasswordStyle images, PartFrame _keyImages) {
		keyImages = _keyImages;
		imageSet = images;
	}

	/**
	 * 设置key是否可编辑
	 */
	public final void setEditable(boolean isEditAble) {
		editable = isEditAble;
		setFocusableInTouchMode(editable);
		setFocusable(editable);
		setCursorVisible(editable);

		// Each call with true adds another KeyTextWatcher, and a call with false does not remove
		// earlier ones.
		if (editable) {
			addTextChangedListener(new KeyTextWatcher(this));
		}
	}

	/**
	 * 根据显示状态，更新键的背景
	 */
	protected final void updateBackground() {
		if (displayState == KeyDisplayState.Nor) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), normalBitmap));
		} else if (displayState == KeyDisplayState.Press) {
			setBackgroundDrawable(new BitmapDrawable(getResources(), pressBitmap));
		} else if (displayState == KeyDisplayState.Anim) {
			// StateListDrawable uses the first matching entry, so pressed-plus-enabled shows
			// pressBitmap. The empty state set matches every state, so it must be added last.
			StateListDrawable imageSet = new StateListDrawable();
			imageSet.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, new BitmapDrawable(
					getResources(), pressBitmap));
			imageSet.addState(new int[] {}, new BitmapDrawable(getResources(), normalBitmap));
			setBackgroundDrawable(imageSet);
		}
	}

	protected final void setPressBitmap(Bitmap b) {
		pressBitmap = b;
	}

	private boolean selected = true;

	protected final void setEditModeSelected(boolean _selected) {
		// Does nothing outside editable mode or when the state does not change.
		if (!editableMode)
			return;
		if (selected == _selected)
			return;
		selected = _selected;
		if (_selected) {
			Drawable drawable = getContext().getResources().getDrawable(
					ResourceUtil.getDrawableId(getContext(), "lock_password_editmode_bg"));
			Bitmap tmp = ViewFactory.scaleBitmap(((BitmapDrawable) drawable).getBitmap(), 130, 130);
			keyImages.setMainPicture(tmp);
			keyImages.setAlternatePicture(tmp);

			buildKeyImages(keyImages);

			normalBitmap = keyImages.getNormalPicture();
			pressBitmap = normalBitmap;

		} else {
			// When deselected, the key shows the first part's disabled picture; outside nine-grid,
			// the selected picture becomes the pressed image.
			if (nineGrid) {
				normalBitmap = ((PartFrame) imageSet.getParts().get(0)).getDisabledPicture();
				pressBitmap = normalBitmap;
			} else {
				normalBitmap = ((PartFrame) imageSet.getParts().get(0)).getDisabledPicture();
				pressBitmap = ((PartFrame) imageSet.getParts().get(0)).getSelectedPicture();
			}
		}

		updateBackground();

	}

	protected void initKeyImages() {
		// The style index is 2 for nine-grid and 4 otherwise. Outside editable mode, or when not
		// selected, the plain set is used. If its first part has no pressed picture, the key falls
		// back to the built-in default and highlight drawables.
		if (!editableMode || !selected) {
			imageSet = LockPasswordStyle.getInstance(getContext(), nineGrid ? 2 : 4);
			Bitmap disPicture = ((PartFrame) imageSet.getParts().get(0)).getPressedPicture();
			if (disPicture == null) {
				normalBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(getContext(), "lock_password_kbkey_default"));
				pressBitmap = BitmapFactory.decodeResource(getResources(), ResourceUtil.getDrawableId(getContext(), "lock_password_kbkey_highlight"));
			} else if (nineGrid) {
				normalBitmap = ((PartFrame) imageSet.getParts().get(0)).getDisabledPicture();
				pressBitmap = normalBitmap;
			} else {
				normalBitmap = disPicture;
				pressBitmap = disPicture;
			}
		} else {
			imageSet = LockPasswordStyle.getInstance(getContext(), nineGrid ? 2 : 4);
			// The built frame stays local; keyImages is not assigned here.
			PartFrame targetImages = new PartFrame((PartFrame) imageSet.getParts().get(0));
			Drawable drawable = getContext().getResources().getDrawable(ResourceUtil.getDrawableId(getContext(), "lock_password_editmode_bg"));
			Bitmap tmp = null;
			if (drawable instanceof NinePatchDrawable) {
				tmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(tmp);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				drawable.draw(canvas);
			} else {
				tmp = ((BitmapDrawable) drawable).getBitmap();
			}
			tmp = ViewFactory.scaleBitmap(tmp, 130, 130);
			targetImages.setMainPicture(tmp);
			targetImages.setAlternatePicture(tmp);
			buildKeyImages(targetImages);

			normalBitmap = targetImages.getNormalPicture();
			pressBitmap = normalBitmap;
		}

		updateBackground();
		setFocusable(editable);
		setCursorVisible(editable);
		setOnTouchListener(new KeyTouchListener(this));
	}

	protected final AssemblyPart getAssemblyPart() {
		// The frame's tag must be an AssemblyPart, and keyImages must already be set.
		return (AssemblyPart) keyImages.getTag();
	}

	/**
	 * loadContent and saveContent both start a screenshot of this key's part through
	 * AssemblyEditorManager, passing a listener that wraps this key.
	 */
	public final void loadContent() {
		AssemblyEditorManager.getInstance(getContext()).startPartScreenshot(getContext(), getAssemblyPart(),
				new MoreKeyListener(this));
	}

	public final void saveContent() {
		AssemblyEditorManager.getInstance(getContext()).startPasswordScreenshot(getContext(), getAssemblyPart(),
				new MoreKeyActionListener(this));
	}

	protected final void syncImages() {
		// Refreshes the frame from the style and rebuilds it. Nine-grid keeps each old bitmap if
		// the rebuilt one is null. Other keys take the rebuilt pair whenever a main picture
		// exists, even if that pair is null.
		imageSet.fillPart(keyImages);
		buildKeyImages(keyImages);
		if (nineGrid) {
			if (keyImages.getNormalPicture() != null) {
				normalBitmap = keyImages.getNormalPicture();
			}
			if (keyImages.getPressPicture() != null) {
				pressBitmap = keyImages.getPressPicture();
			}
		} else {
			if (keyImages.getMainPicture() != null) {
				normalBitmap = keyImages.getNormalPicture();
				pressBitmap = keyImages.getPressPicture();
			} else if (!editableMode && keyImages.getDisabledPicture() != null && keyImages.getDisabledPicture() != null) {
				normalBitmap = keyImages.getDisabledPicture();
				pressBitmap = keyImages.getDisabledPicture();
			}
		}

	}

	public final PartFrame getImages() {
		return keyImages;
	}

	/**
	 * 按键的部件截图完成后，重新同步按键图片并刷新背景
	 */
	static void notifyKeyAction(Key key) {
		// Images are synced first because updateBackground reads the bitmaps that syncImages sets.
		key.syncImages();
		key.updateBackground();
	}

	@Override
	public void onClick(View v) {
		// An editable key reports no code, but the KeyClickListener is still notified.
		if (clickListener != null) {
			if (!editable)
				clickListener.onResult(code);
		}
		if (keyClickListener != null) {
			keyClickListener.onKeyClick(this);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (clickListener != null) {
			if (!editable)
				clickListener.onResult(longCode);
		}
		// Always consumes the long press, so no click follows it.
		return true;
	}
}
