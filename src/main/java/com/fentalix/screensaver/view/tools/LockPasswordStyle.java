/*
 * Builds the frame lists for an editable lock-screen skin from EditorManager data, with size
 * choosing the layout: 2 for nine-grid, 4 for number pad, 8 for voice button. Construction loads
 * the matching editor config and caches four shared 130x130 state bitmaps from the current part.
 * It then fills primaryItems, secondaryItems, and primaryData/secondaryData from the editor's next
 * part. A single static instance is rebuilt whenever the requested size differs from styleType,
 * and recycle releases the editor and clears the instance.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.convert.util.ConvertUtils;
import com.fentalix.screensaver.controler.content.editor.EditorManager;
import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.ConnectionLine;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;
import com.fentalix.screensaver.controler.content.editor.parts.PasswordButton;
import com.fentalix.screensaver.controler.content.editor.parts.VoiceButton;
import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public final class LockPasswordStyle extends BoardBase{
	private static LockPasswordStyle instance;
	/**
	 * Size that the current instance was built for; getInstance compares against it to decide
	 * whether to rebuild.
	 */
	private static int styleType;
	private Bitmap normalBitmap;
	private Bitmap pressBitmap;
	private Bitmap focusBitmap;
	private Bitmap selectedBitmap;
	private EditorManager editor;
	private Context context;
	
	private LockPasswordStyle(Context context,int size) {
		super(size);
		this.context = context.getApplicationContext();
		this.editor = EditorManager.getInstance(context);
		int size1 = getSize();
		String configName = null;
		// Sizes other than 2 and 4, including the voice size 8, pass a null config name to load.
		if (size1 == 2) {
			configName = "lock_password_nine";
		} else if (size1 == 4) {
			configName = "lock_password_number";
		}
		this.editor.load(context, configName);
		// loadBitmaps must precede layoutRows, because fillPart copies the four cached bitmaps
		// into each key frame.
		loadBitmaps();
		layoutRows(size1);
		layoutColumns(size1);
		prepareViews();
	}
	
	public static LockPasswordStyle getInstance(Context context,int size) {
		// A cleared or missing instance, or a size change, builds a new style; the same size
		// reuses the old instance even when the Context differs.
		if (instance == null || styleType != size) {
			instance = new LockPasswordStyle(context,size);
			styleType = size;
		}
		return instance;
	}
	
	/**
	 * Bitmaps and the editor are not recycled here. Because instance becomes null, the next
	 * getInstance builds afresh whatever the size.
	 */
	public static void clearInstance() {
		instance = null;
	}
	
	@Override
	public final void prepareViews() {
		AssemblyPart currentPart = this.editor.getNextPart();
		int index = this.editor.getPartIndex(currentPart);
		// An index of 0 is stored as 24, the same mapping fillPart applies.
		if (index == 0) {
			index = 24;
		}
		String svalue = this.editor.getPartState(currentPart);
		int color = 0;
		// A null state or pure black "#000000" leaves color 0; unlike fillPart, no
		// translucent-white default is used.
		if (svalue != null && !"#000000".equals(svalue)) {
			color = ViewFactory.parseColorOrInt(svalue);
		}
		
		this.primaryData = (new PartFrame());
		this.primaryData.setKind(color);
		this.primaryData.setIndex(index);
		this.primaryData.setLabel(this.editor.getPartText(currentPart));
		this.primaryData.setTag(currentPart);
		
		this.secondaryData = (new PartFrame());
		this.secondaryData.setKind(color);
		this.secondaryData.setIndex(index);
		// Both frames share kind, index and tag; primary takes the part text as its label,
		// secondary the part id.
		this.secondaryData.setLabel(this.editor.getPartId(currentPart));
		this.secondaryData.setTag(currentPart);
	}
	
	private void loadBitmaps(){
		// All four come from the editor's current part and are scaled to 130x130. fillPart puts
		// these same Bitmap objects into every key frame.
		this.normalBitmap = this.editor.getOutlinePicture(this.editor.getCurrentPart(),-1,-1);
		this.normalBitmap = ViewFactory.scaleBitmap(this.normalBitmap, 130.0, 130.0);
		this.pressBitmap = this.editor.getPartBitmap(this.editor.getCurrentPart(),-1,-1);
		this.pressBitmap = ViewFactory.scaleBitmap(this.pressBitmap, 130.0, 130.0);
		this.focusBitmap = this.editor.getPartPreview(this.editor.getCurrentPart(),-1,-1);
		this.focusBitmap = ViewFactory.scaleBitmap(this.focusBitmap, 130.0, 130.0);
		this.selectedBitmap = EditorManager.getShowPictureBitmap(this.editor.getCurrentPart(),-1,-1);
		this.selectedBitmap = ViewFactory.scaleBitmap(this.selectedBitmap, 130.0, 130.0);
	}

	@Override
	public final void layoutRows(int size) {
		if (size == 2 || size == 4){
			// Unchecked cast: for sizes 2 and 4, getSkinData must return a list of PasswordButton.
			ArrayList<PasswordButton> partList = (ArrayList<PasswordButton>) (this.editor.getSkinData());
			this.primaryItems = new ArrayList<PartFrame>();
			this.selectedBitmap = EditorManager.getShowPictureBitmap(this.editor.getCurrentPart(),-1,-1);
			this.selectedBitmap = ViewFactory.scaleBitmap(this.selectedBitmap, 130.0, 130.0);
			for (PasswordButton partElem : partList) {
				AssemblyPart part = partElem;
				PartFrame data = new PartFrame();
				data.setTag(part);
				fillPart(data);
				this.primaryItems.add(data);
			}
		} else if (size == 8) {
			// The voice layout has two frames tagged "fg" and "bg", which fillPart uses to pick
			// their pictures.
			this.primaryItems = new ArrayList<PartFrame>(2);
			for (int i = 0; i < 2; i++) {
				PartFrame data = new PartFrame();
				if (i == 0) {
					data.setTag("fg");
					fillPart(data);
				} else {
					data.setTag("bg");
					fillPart(data);
				}
				this.primaryItems.add(data);
			}
		}
	}
	
	public void fillPart(PartFrame cdata) {
		// Branching is on getSize(), not on the tag's type: for size 8 the tag is a string marker,
		// otherwise an AssemblyPart.
		if (getSize() == 8) {
			VoiceButton voicesbtn = (VoiceButton) this.editor.getSkinData();
			if ("fg".equals(cdata.getTag())) {
				cdata.setNormalPicture(this.editor.getPartBitmap(voicesbtn, -1, -1));
				cdata.setPressPicture(this.editor.getPartPreview(voicesbtn, -1, -1));
			} else if ("bg".equals(cdata.getTag())) {
				// Background pictures are set only when the part type is "voice_button"; otherwise
				// both stay null.
				cdata.setNormalPicture(voicesbtn.getPartType().equals("voice_button")
						? ConvertUtils.convertBitmap(voicesbtn.getBackGroundPictureNormal(), -1, -1) : null);
				cdata.setPressPicture(voicesbtn.getPartType().equals("voice_button")
						? ConvertUtils.convertBitmap(voicesbtn.getBackGroundPicturePress(), -1, -1) : null);
			}
		} else {
			AssemblyPart part = (AssemblyPart) cdata.getTag();
			// Cached bitmaps map as follows: show picture to focus, outline to pressed, part
			// bitmap to disabled, and preview to selected. Only main and alternate are rebuilt per
			// part.
			cdata.setFocusPicture(this.selectedBitmap);
			cdata.setPressedPicture(this.normalBitmap);
			cdata.setDisabledPicture(this.pressBitmap);
			cdata.setSelectedPicture(this.focusBitmap);
			cdata.setMainPicture(ViewFactory.scaleBitmap(this.editor.getPartBitmap(part,-1,-1),
                    130.0, 130.0));
			cdata.setAlternatePicture(ViewFactory.scaleBitmap(this.editor.getPartPreview(part,-1,-1), 
                    130.0, 130.0));
			cdata.setLabel(this.editor.getPartText(part));
			// Translucent white is the default glow, used when the state is null or "#000000".
			int lightColor = Color.parseColor("#88ffffff");
			String lightColorStr = this.editor.getPartState(part);
			if (lightColorStr == null || "#000000".equals(lightColorStr)) {
				cdata.setKind(lightColor);
			} else {
				cdata.setKind(ViewFactory.parseColorOrInt(lightColorStr));
			}
			int partIndex = this.editor.getPartIndex(part);
			// An index of 0 is stored as 24; any other index is kept as is.
			if (partIndex == 0) {
				partIndex = 24;
			}
			cdata.setIndex(partIndex);
		}
	}

	@Override
	public final void layoutColumns(int size) {
		if (size == 4) {
		    //指示点
			AssemblyPart part = this.editor.getCurrentPart();
			// The number pad has one indicator frame. Normal holds the un-input picture and press
			// the input image, which stays null unless the part is a PartOutLine.
			Bitmap bg = EditorManager.getUnInputBitmap(part,-1,-1);
			Bitmap fg = null;
			fg = (part instanceof PartOutLine) ? ConvertUtils.convertBitmap(((PartOutLine)part).getInputImage(),-1,-1) : null;
			this.secondaryItems = new ArrayList<PartFrame>(1);
			for (int i = 0; i <= 0; i++) {
				PartFrame data = new PartFrame();
				data.setNormalPicture(bg);
				data.setPressPicture(fg);
				this.secondaryItems.add(data);
			}
		} else if (size == 2) {
		    //轨迹颜色
			AssemblyPart nineGrid = this.editor.getNinePartLine();
			// Frame 0 holds the normal trace color and frame 1 the wrong-pattern color in kind.
			// When the line part is not "connection_line", both kinds keep their default of -1.
			String lineNormalColor = nineGrid.getPartType().equals("connection_line")
					? ((ConnectionLine) nineGrid).getLineNormalColor() : null;
			String lineWrongColor = nineGrid.getPartType().equals("connection_line")
					? ((ConnectionLine) nineGrid).getLineWrongColor() : null;
			this.secondaryItems = new ArrayList<PartFrame>(2);
			for (int i = 0; i < 2; i++) {
				PartFrame data = new PartFrame();
				if (i == 0) {
					if (lineNormalColor != null) {
						data.setKind(ViewFactory.parseColorOrInt(lineNormalColor));
					}
				} else if (i == 1) {
					if (lineWrongColor != null) {
						data.setKind(ViewFactory.parseColorOrInt(lineWrongColor));
					}
				}
				this.secondaryItems.add(data);
			}
		} else if (size == 8) {
			VoiceButton vdo = (VoiceButton) this.editor.getSkinData();
			this.secondaryItems = new ArrayList<PartFrame>(3);
			for (int i = 0; i < 3; i++) {
				PartFrame data = new PartFrame();
				if (i == 0) {
					// Frame 0 uses 300x300 pictures: outline as pressed, voice skin photo as main,
					// and show picture as focus.
					Bitmap bg = this.editor.getOutlinePicture(this.editor.getCurrentPart(),-1,-1);
					bg = ViewFactory.scaleBitmap(bg, 300.0, 300.0);
					data.setPressedPicture(bg);
					Bitmap fg = this.editor.getVoiceSkinPhoto(-1,-1);
					fg = ViewFactory.scaleBitmap(fg, 300.0, 300.0);
					data.setMainPicture(fg);
					Bitmap focus = EditorManager.getShowPictureBitmap(this.editor.getCurrentPart(),-1,-1);
					focus = ViewFactory.scaleBitmap(focus, 300.0, 300.0);
					data.setFocusPicture(focus);
				} else if (i == 1) {
					// Frame 1 is the waiting picture; without a custom one from a "voice_button"
					// part, it falls back to a drawable resource looked up by name.
					Bitmap movePic = vdo.getPartType().equals("voice_button")
							? ConvertUtils.convertBitmap(vdo.getWaitPicture(), -1, -1) : null;
					if (movePic != null) {
						data.setNormalPicture(movePic);
					} else {
						Resources res = this.context.getResources();
						Bitmap waitBmp = null;
						waitBmp = BitmapFactory.decodeResource(res,
								ResourceUtil.getDrawableId(this.context, "mobvoi_speech_reconging"));
						data.setNormalPicture(waitBmp);
					}
					
				} else if (i == 2) {
					// Only the first two entries matter: entry 0 sets normal and entry 1 sets
					// press, and a null entry is replaced by a named drawable resource. Further
					// entries are ignored.
					ArrayList<Bitmap> animList = this.editor.getPressAnimBitmaps(vdo,-1,-1);
					for (int j = 0; j < animList.size(); j++) {
						Bitmap bt = animList.get(j);
						if (bt != null) {
							if (j == 0) {
								data.setNormalPicture(bt);
							} else if (j == 1) {
								data.setPressPicture(bt);
							}
						} else {
							Resources res = this.context.getResources();
							if (j == 0) {
								Bitmap normal = null;
								normal = BitmapFactory.decodeResource(res, ResourceUtil.getDrawableId(this.context, "mobvoi_live_circle"));
								data.setNormalPicture(normal);
							} else if (j == 1) {
								Bitmap press = null;
								press = BitmapFactory.decodeResource(res, ResourceUtil.getDrawableId(this.context, "mobvoi_ring"));
								data.setPressPicture(press);
							}
						}
					}
				}
				this.secondaryItems.add(data);
			}
		}
	}
	
	@Override
	public final void refresh() {
		// Only the cached state bitmaps are reloaded before delegating; the editor config is not
		// reloaded.
		loadBitmaps();
		super.refresh();
	}

	@Override
	public final void recycle() {
		super.recycle();
		// Clearing instance makes the next getInstance build a new style on a fresh load.
		this.editor.recycle();
		instance = null;
	}
	
	public void refreshBitmaps() {
	    // Rebuilds only secondaryItems for the current size, so new indicator, trace-color or
	    // voice pictures are picked up while key frames stay as they are.
	    layoutColumns(getSize());
	}
	
	/** 同 getPrimaryItems */
	public final List getParts() {
		return getPrimaryItems();
	}

	/** 同 getPrimaryItems */
	public final List getFrames() {
		return getPrimaryItems();
	}

	/** 同 getSecondaryItems */
	public final List getDisplayFrames() {
		return getSecondaryItems();
	}

	/** 同 recycle */
	public final void releaseStyle() {
		recycle();
	}

	/** 同 refresh */
	public final void reload() {
		refresh();
	}

	public EditorManager getEditor() {
	    return this.editor;
	}
}
