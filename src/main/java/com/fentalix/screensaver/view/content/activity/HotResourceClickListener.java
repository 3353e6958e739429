/*
 * Opens SearchResourceActivity on click. The held HotResource activity serves both as the Intent's
 * context and as the caller of startActivity.
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.view.View;

final class HotResourceClickListener implements View.OnClickListener {
	private HotResource resource;

	HotResourceClickListener(HotResource _h) {
		resource = _h;
	}

	@Override
	public final void onClick(View view) {
		Intent it = new Intent(resource, SearchResourceActivity.class);
		resource.startActivity(it);
	}
}
