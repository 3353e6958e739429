/*
 * Shows the saved weather and offers add-city, refresh and action buttons. onCreate wires the
 * views, calls WeatherManager.unregister and sets global WeatherConfig values. showWeather reads
 * WeatherManager.getWeatherInfo and fills the views; it runs on each window focus change and on
 * every show_weather_action_on broadcast, which the update task sends after each fetch attempt.
 */
package com.fentalix.weathersdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.fentalix.weather.db.WeatherManager;
import com.fentalix.tool.ResourceUtil;
import com.fentalix.weather.config.WeatherConfig;
import com.fentalix.weather.weatherIf.WeatherInfo;

public class MainActivity extends Activity {

	private TextView cityView;
	private TextView tempView;
	private TextView weatherView;
	private TextView windView;
	private ImageView weatherIcon;
	private WeatherInfo weatherInfo;
	private Button addCityButton;
	private Button refreshButton;
	private Button actionButton;
	Context context;

	// 获取asset下面图片
	public static Drawable getDrawable(Context context, String Dir, int resName) {
		// Lists the asset folder Dir and opens the entry at index resName in that listing. The
		// result stays null after an IOException or an out-of-memory error; an index past the
		// listing throws to the caller.
		BitmapDrawable bitmapDrawable = null;
		try {
			String[] bitmapArray = context.getAssets().list(Dir);

			InputStream in = context.getAssets().open(Dir + "/" + bitmapArray[resName]);
			bitmapDrawable = new BitmapDrawable(BitmapFactory.decodeStream(in));
		} catch (OutOfMemoryError localOutOfMemoryError) {
		} catch (IOException e) {
			bitmapDrawable = null;
		}
		return bitmapDrawable;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "weather_activity_main"));
		context = this;

		// 天气页信息
		cityView = (TextView) findViewById(ResourceUtil.getId(this, "textView1")); // 显示城市名称
		tempView = (TextView) findViewById(ResourceUtil.getId(this, "textView2")); // 显示最低温度
		weatherView = (TextView) findViewById(ResourceUtil.getId(this, "textView3")); // 显示最高温度
		windView = (TextView) findViewById(ResourceUtil.getId(this, "textView4")); // 显示天气情况
		weatherIcon = (ImageView) findViewById(ResourceUtil.getId(this, "imageView1"));// 显示天气icon

		// 添加城市
		addCityButton = (Button) findViewById(ResourceUtil.getId(this, "button1"));
		
		// 刷新
		refreshButton = (Button) findViewById(ResourceUtil.getId(this, "button2"));
		actionButton = (Button) findViewById(ResourceUtil.getId(this, "button3"));

		WeatherManager.getInstance(this).unregister(this);
		// 手动取消自动定位
		WeatherManager.getInstance(this);
		// WeatherConfig fields are static, so these assignments affect every reader in the
		// process, including AddCityActivity.initGPS, which hides its GPS views when
		// autoUpdateEnabled is false.
		WeatherConfig.autoUpdateEnabled = false;
		// 设置刷新次数
		WeatherManager.getInstance(this);
		WeatherConfig.updateCount = 1000;
		// 设置刷新时间
		WeatherManager.getInstance(this);
		// 10 × 60 × 1000 = 600000 ms, or ten minutes; WeatherFetcher adds this to the fetch time
		// to form validateTime.
		WeatherConfig.updateInterval = 10 * 60 * 1000;

		addCityButton.setOnClickListener(new OpenAddCityListener(this));
		refreshButton.setOnClickListener(new RefreshClickListener(this));
		actionButton.setOnClickListener(new ActionClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(weatherReceiver);
	}

	@Override
	protected void onResume() {

		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("show_weather_action_on");
		registerReceiver(weatherReceiver, filter);
	};

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Called on both gaining and losing focus, since hasFocus is not checked, which gives the
		// screen its first draw without waiting for a broadcast.
		showWeather();
	}

	private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("show_weather_action_on")) {
				showWeather();
			}
		}
	};

	public void showWeather() {
		weatherInfo = WeatherManager.getInstance(this).getWeatherInfo(this);
		cityView.setText(weatherInfo.getCity());
		tempView.setText(weatherInfo.getTempLow());
		weatherView.setText(weatherInfo.getTempHigh());
		windView.setText(weatherInfo.getWeather());

		// The stored image key is parsed as an integer asset index. A non-numeric key or an
		// out-of-range index is swallowed and leaves the previous icon; an IOException yields
		// null, which clears it.
		String dayImage = weatherInfo.getDayWeatherImage();
		if (dayImage != null && !dayImage.equals("")) {
			try {
				weatherIcon.setImageDrawable(getDrawable(this, "weather", Integer.parseInt(dayImage)));
			} catch (Exception e) {
			}
		}
	}
}
