/*
 * Click handler that launches SearchActivity through the owning AppRecommend and its context
 * field, adding a "for_what" extra set to "app" to the intent.
 */
package com.fentalix.tool.view;

import android.content.Intent;
import android.view.View;

import com.fentalix.entrance.search.activity.SearchActivity;

final class AppRecommendSearchListener implements View.OnClickListener {

	private AppRecommend recommend;

	AppRecommendSearchListener(AppRecommend recommend) {
		this.recommend = recommend;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(recommend.context, SearchActivity.class);
		intent.putExtra("for_what", "app");
		recommend.startActivity(intent);

	}
}
