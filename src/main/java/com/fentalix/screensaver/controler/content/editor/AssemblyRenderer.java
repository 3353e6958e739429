/*
 * Sets out what a renderer must do for one kind of assembly. It extracts the AssemblyPart, renders
 * it as a bitmap or thumbnail, reports its name, description, path and type, and builds a payload
 * and an outline. onAssemblyLoaded is an optional hook that does nothing by default.
 */
package com.fentalix.screensaver.controler.content.editor;

import android.graphics.Bitmap;

import com.fentalix.screensaver.controler.content.editor.parts.AssemblyPart;
import com.fentalix.screensaver.controler.content.editor.parts.PartOutLine;

public abstract class AssemblyRenderer {

	public abstract AssemblyPart getAssemblyPart(ScreenAssembly assembly);
	public abstract Bitmap renderPartBitmap(AssemblyPart part, int width, int height);
	public abstract Bitmap renderPartThumbnail(AssemblyPart part, int type, int defaultVal);
	public abstract String getPartName(AssemblyPart part);
	public abstract String getPartDescription(AssemblyPart part);
	public abstract String getPartPath(AssemblyPart part);
	public abstract int getPartType(AssemblyPart part);
	public abstract Object buildAssemblyPayload(ScreenAssembly assembly);
	
	public void onAssemblyLoaded(ScreenAssembly assembly) {
		// Do nothing
	}

	public abstract PartOutLine getOutline(ScreenAssembly assembly);
	
	/**
	 * Empties the cached list for class id "6". parseScreenAssemblies builds entries with that id
	 * as PartOutLine objects.
	 */
	public static void resetEditorCaches() {
		AssemblyManager.getInstance();
		AssemblyCache.getInstance().getAssemblies("6").clear();
	}
}
