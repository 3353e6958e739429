/*
 * Downloads one city's weather as JSON, copies it into a WeatherInfo and saves it. update() is the
 * entry point: fetchWeather builds the request for cityId, requestStream performs the GET with a 3
 * s connect and 5 s read timeout, and on an errMsg of success the retData fields fill info
 * together with the current and expiry times. Only a successful parse is written through
 * WeatherPrefs, so any network or parse failure leaves the stored weather as it was.
 */
package com.fentalix.weather.weatherIf;

import android.content.Context;

import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.weather.config.WeatherConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class WeatherFetcher {
	private WeatherInfo info;
	private Context context;

	protected WeatherFetcher() {

	}

	protected WeatherFetcher(Context context, String cityId) {
		this.context = context;
		this.cityId = cityId;
		info = new WeatherInfo();
	}

	/**
	 * Returns the body only for an HTTP 200 response, and null for any other status or exception.
	 * Wrapping the entity in BufferedHttpEntity reads its content into memory before the finally
	 * block shuts the connection manager down, so the returned stream stays readable after that.
	 */
	private static InputStream requestStream(String url) {
		HttpGet httpRequest = new HttpGet(DownloadManager.resolveUrl(url));
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);
		HttpClient httpClient = new DefaultHttpClient(httpParameters);

		HttpResponse httpResponse = null;
		try {
			httpResponse = httpClient.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				InputStream inputStream = new BufferedHttpEntity(httpResponse.getEntity()).getContent();
				return inputStream;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	private boolean fetchWeather() {
		String request_url = "http://apistore.baidu.com/microservice/weather?cityid=" + cityId;

		InputStream instream = requestStream(request_url);

		try {
			if (instream != null) {
				// 获取数据
				BufferedReader br = new BufferedReader(new InputStreamReader(instream));
				// Lines are joined without separators, which is enough for JSON because line
				// breaks between tokens carry no meaning.
				String result = "";
				String line = "";
				while ((line = br.readLine()) != null) {
					result += line;
				}
				JSONObject json = new JSONObject(result);
				// getString throws if errMsg or any retData key below is missing; the catch turns
				// that into a false return, and because all setters run only after every key is
				// read, update() never saves a partial record.
				String tmp = json.getString("errMsg");
				if ("success".equals(tmp)) {
					String currentCity;
					String weatherInfo;
					String temp;
					String cityCode;
					String temp_low;
					String temp_high;

					String wd;
					String ws;
					String publishTime;
					{
						JSONObject object = json.getJSONObject("retData");
						currentCity = object.getString("city");
						cityCode = object.getString("citycode");
						weatherInfo = object.getString("weather");
						temp = object.getString("temp");
						temp_low = object.getString("l_tmp");
						temp_high = object.getString("h_tmp");
						wd = object.getString("WD");
						ws = object.getString("WS");
						publishTime = object.getString("date");					
					}

					info.setCity(currentCity);
					info.setCityCode(cityCode);
					info.setWeather(weatherInfo);
					info.setTempNow(temp);
					info.setTempLow(temp_low);
					info.setTempHigh(temp_high);
					info.setWd(wd);
					info.setWs(ws);
					info.setPublishTime(publishTime);
					info.setCurrentTime(Long.toString(System.currentTimeMillis()));
					// Expiry is now plus WeatherConfig.updateInterval; with the 600000 ms interval
					// MainActivity sets, a fetch at time t counts as fresh in WeatherController
					// until t + 600000.
					info.setValidateTime(Long.toString(System.currentTimeMillis() + WeatherConfig.updateInterval));
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private String cityId;

	public final void update() {
		boolean ret = fetchWeather();
		if (ret) {
			WeatherPrefs pref = new WeatherPrefs(context);
			pref.saveWeather(info);
		}

	}
}
