/*
 * Maps a resource entry's version string to the tool view that edits it, handing each view the
 * same selection callback and context. "ring" and any string it does not match yield null, so
 * callers must check the result.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import android.content.Context;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.toolview.ColorToolView;
import com.fentalix.screensaver.view.content.custom.toolview.TimeToolView;
import com.fentalix.screensaver.view.content.custom.toolview.DiyFontPanel;
import com.fentalix.screensaver.view.content.custom.toolview.ImagesNumberLockEditor;
import com.fentalix.screensaver.view.content.custom.toolview.LightSizeToolView;
import com.fentalix.screensaver.view.content.custom.toolview.NineLockViewEditor;
import com.fentalix.screensaver.view.content.custom.toolview.PhotoToolView;
import com.fentalix.screensaver.view.content.custom.toolview.TextToolView;
import com.fentalix.screensaver.view.content.custom.toolview.ToolView;

public final class ToolViewFactory {
	
	public static ToolView create(Context context, ResourceInfo info, SelectionCallback callback){
		
		// Stays null unless one of the branches below matches.
		ToolView toola = null;
		// String.equals is called on the version, so a null version throws NullPointerException;
		// e.g. "date" gives a TimeToolView.
		if(info.getVersion().equals("color"))
		{
			toola = new ColorToolView(info, callback, context);
		}
		else if(info.getVersion().equals("size"))
		{
			toola = new LightSizeToolView(info, callback, context);
		}
		else if(info.getVersion().equals("ring"))
		{
			// "ring" has no tool view
		}
		else if(info.getVersion().equals("photo"))
		{
			toola = new PhotoToolView(info, callback, context);
		}
		else if(info.getVersion().equals("text"))
		{
			toola = new TextToolView(info, callback, context);
		}
		else if(info.getVersion().equals("fonts"))
		{
			toola = new DiyFontPanel(info, callback, context);
		}
		else if(info.getVersion().equals("date"))
		{
			toola = new TimeToolView(info, callback, context);
		}
		else if(info.getVersion().equals("nine_lock"))
		{
			toola = new NineLockViewEditor(info, callback, context);
		}
		else if(info.getVersion().equals("password_lock"))
		{
			toola = new ImagesNumberLockEditor(info, callback, context);
		}
		
		return toola;
	}
}
