/*
 * Touch callback for the music tool that reacts only to a release landing on the tool. It then
 * finds the unlock_music resource of the tagged module and opens a SoundEffectToolView for it,
 * with a callback that ignores selections.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;
import com.fentalix.screensaver.view.content.custom.toolview.MusicTool;
import com.fentalix.screensaver.view.content.custom.toolview.SoundEffectToolView;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.util.List;

final class MusicToolTouchListener implements TouchCallback {

	private final MusicTool tool;
	private final AnimModule module;
	private ModuleToolController owner;

	MusicToolTouchListener(ModuleToolController owner, MusicTool tool, AnimModule module) {
		this.owner = owner;
		this.tool = tool;
		this.module = module;
	}

	@Override
	public void onDown(int x, int y) {

	}

	@Override
	public void onUp(int x, int y) {
		// The hit test uses the selected module's centre and angle, while resources come from the
		// module passed in.
		if (tool.hitTest(x, y, owner.module.getBounds().centerX(), owner.module.getBounds().centerY(),
				owner.module.getDefaultAngle())) {

			ResourceInfo music = null;
			List<ResourceInfo> attributes = new SkinAttributeParser().parseAttributes(module.newMap());
			for (ResourceInfo res : attributes) {
				// With several matches the last one wins; with none the release does nothing.
				if (res.getAuthor().equals("unlock_music")) {
					music = res;
				}
			}
			if (music == null) {
				return;
			}
			new SoundEffectToolView(music, new EmptyItemCallback(this), owner.context);
		}
	}
	

	@Override
	public void onMove(int x, int y) {

	}

}
