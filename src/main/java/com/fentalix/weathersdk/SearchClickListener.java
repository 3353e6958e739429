/*
 * Copies the trimmed search text into AddCityActivity.cityName, then runs SearchCityTask on a new
 * thread; the task is handed the activity and can read that field.
 */
package com.fentalix.weathersdk;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {

    private AddCityActivity activity;

    SearchClickListener(AddCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    	activity.cityName = activity.searchInput.getText().toString().trim();
		SearchCityTask task = new SearchCityTask(activity);
		Thread t = new Thread(task);
		t.start();
    }
}
