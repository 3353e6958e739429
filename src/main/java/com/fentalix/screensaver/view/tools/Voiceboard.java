/*
 * Once inflated, looks up its VoiceContent and Tipboard children by id, then hands content loading
 * to the former and refreshing to the latter. Both calls depend on onFinishInflate having run
 * first.
 */
package com.fentalix.screensaver.view.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.fentalix.tool.ResourceUtil;

public class Voiceboard extends RelativeLayout implements RefreshListener {

	private VoiceContent content;
	private Tipboard tipBoard;
	
	public Voiceboard(final Context context, final AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public final void loadContent() {
		content.loadContent();
	}
	
	@Override
	public final void onRefresh() {
		tipBoard.onRefresh();
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = (VoiceContent) findViewById(ResourceUtil.getId(getContext(), "pattern_voice_body"));
		tipBoard = (Tipboard) findViewById(ResourceUtil.getId(getContext(), "tip_board"));
	}
}
