/*
 * Lets the user choose the weather city by typing a name, tapping a hot-city grid entry, or asking
 * for a location lookup. Search and grid taps start background tasks that are given this activity
 * and read cityName or position from its package-visible fields. AddCityHandler, held in handler,
 * does the lookup and save for message codes 1 and 2. While the activity is resumed, a receiver
 * refreshes the current-city label when module_location_gps_success arrives.
 */
package com.fentalix.weathersdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentalix.weather.db.WeatherManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.weather.adapter.CityListAdapter;
import com.fentalix.weather.adapter.GpsItemAdapter;
import com.fentalix.weather.config.WeatherConfig;

public class AddCityActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 返回按钮
	private ImageView backButton;
	// 输入文本框
	EditText searchInput;
	// 查询按钮
	private ImageButton searchButton;
	private GridView hotCityGrid;
	private CityListAdapter hotCityAdapter;
	private ListView gpsListView;
	Context context;
	String cityName;
	int position;
	TextView currentCityView;
	/**
	 * Created in a field initializer, so it binds to the looper of the thread that constructs the
	 * activity, the main thread, and its handleMessage can update views.
	 */
	Handler handler = new AddCityHandler(this);

	/**
	 * Must run after setContentView because it looks up views. The GPS list and auto-add row are
	 * shown only when WeatherConfig.autoUpdateEnabled is true; MainActivity sets that flag to
	 * false in its onCreate, so after that they start hidden.
	 */
	public void initGPS() {
		LinearLayout autoAddLayout = (LinearLayout) findViewById(ResourceUtil.getId(this, "auto_add_view"));
		ImageButton loadButton = (ImageButton) findViewById(ResourceUtil.getId(this, "define_city_button"));
		gpsListView = (ListView) findViewById(ResourceUtil.getId(this, "gps_view"));

		loadButton.setOnClickListener(new LocateClickListener(this));

		WeatherManager.getInstance(context);

		if (WeatherConfig.autoUpdateEnabled) {
			gpsListView.setVisibility(View.VISIBLE);
			autoAddLayout.setVisibility(View.VISIBLE);

		} else {
			gpsListView.setVisibility(View.GONE);
			autoAddLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == backButton) {
			this.finish();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResourceUtil.getLayout(this, "setting_add_city"));

		context = this;

		// initGPS must come before gpsListView.setAdapter below, because initGPS is what assigns
		// that field.
		initGPS();

		backButton = (ImageView) findViewById(ResourceUtil.getId(context, "addcity_back_imageview"));// 返回按钮
		backButton.setOnClickListener(this);

		// 当前城市
		currentCityView = (TextView) findViewById(ResourceUtil.getId(context, "current_cityname"));
		currentCityView.setText(WeatherManager.getInstance(context).getLocationInfo().getCity());

		// 查询的输入框和按钮
		searchInput = (EditText) findViewById(ResourceUtil.getId(context, "edittext"));
		searchButton = (ImageButton) findViewById(ResourceUtil.getId(context, "ibsearch"));

		// 热门城市列表
		hotCityGrid = (GridView) findViewById(ResourceUtil.getId(context, "gv_default_city"));

		hotCityAdapter = new CityListAdapter(context);
		hotCityAdapter.setCities(WeatherManager.getInstance(context).getCityList());

		hotCityGrid.setAdapter(hotCityAdapter);
		hotCityGrid.setOnItemClickListener(this);

		gpsListView.setAdapter(new GpsItemAdapter(this));

		searchButton.setOnClickListener(new SearchClickListener(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Stored so the background task can read which grid cell was tapped; a later tap before
		// that read overwrites it.
		this.position = position;
		HotCityTask task = new HotCityTask(this);
		Thread t = new Thread(task);
		t.start();

	}

	private BroadcastReceiver cityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("module_location_gps_success")) {
				currentCityView.setText(WeatherManager.getInstance(context).getLocationInfo().getCity());
			}
		}
	};

	@Override
	protected void onPause() {
		// Unregistered in onPause to mirror the registration in onResume, so the receiver is
		// attached only while the activity is in the foreground and each registration has one
		// matching removal.
		unregisterReceiver(cityReceiver);
		super.onPause();
	};

	@Override
	protected void onResume() {
		IntentFilter cityFilter = new IntentFilter("module_location_gps_success");

		registerReceiver(cityReceiver, cityFilter);
		super.onResume();
	};
}
