/*
 * Click listener on the home activity that opens the HotResource activity with comResourceType set
 * to "-3".
 */
package com.fentalix.screensaver.view.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class HotResourceLauncher implements View.OnClickListener {

	private HomeActivity activity;

	HotResourceLauncher(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent localIntent = new Intent(this.activity, HotResource.class);
		Bundle localBundle = new Bundle();
		localBundle.putString("comResourceType", "-3");
		localIntent.putExtras(localBundle);
		// The home activity is not finished, so Back returns to it.
		this.activity.startActivity(localIntent);
	}

}
