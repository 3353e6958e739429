package com.fentalix.controler.tools.entry.match;

import android.content.Context;

public class Down extends DefaultEntryMatcher {

	public Down(Context context) {
		super(context);
	}

}
