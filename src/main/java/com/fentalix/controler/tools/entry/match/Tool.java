/*
 * Adds nothing to DefaultEntryMatcher, so entries get its inherited behavior.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;

public class Tool extends DefaultEntryMatcher {

	public Tool(Context context) {
		super(context);
	}

}
