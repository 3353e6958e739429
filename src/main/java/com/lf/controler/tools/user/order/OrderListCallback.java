/*
 * Parses one page of orders for OrderApi.fetchOrders into api.orders, and records pageCount and
 * noMore on the same instance. Array elements that carry times are markers rather than orders and
 * update lastTimes for this callback's type; every other element becomes an OrderInfo. An empty
 * body or empty array yields an empty list with noMore set. A parse error, or any status besides
 * -3 and -6, leaves orders null, which fetchOrders turns into an exception.
 */
package com.lf.controler.tools.user.order;

import android.os.SystemClock;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

final class OrderListCallback extends DownloadCallback {

	private OrderApi api;
	private final String type;

	OrderListCallback(OrderApi api, String type)
	{
		this.api = api;
		this.type = type;
	}

	@Override
	public final void onDownloadOver(int i, DownloadRequest downloadrequest, InputStream inputstream)
	{
		if(i == -3)
			try {
				// Created before reading, so an empty reply still counts as success.
				api.orders = new ArrayList();
				String s = (new StreamReader(inputstream)).readAll();
				if(!"".equals(s.trim())) {

					JSONArray jsonarray = new JSONArray(s);
					int length = jsonarray.length();

					if(length == 0) api.noMore = true;
					else 
					{
						SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						for(int k = 0; k < length; k++ ) {

							JSONObject jsonobject = jsonarray.getJSONObject(k);
							if(jsonobject.has("times"))
							{
								long time = simpledateformat.parse(jsonobject.getString("times")).getTime();

								Long lastTime = (Long)api.lastTimes.get(type);
								// A marker that is not newer than the stored time for this type is
								// ignored. Example: with 1000 stored, a marker of 2000 sets noMore
								// and stores 2000, and a later marker of 2000 changes nothing.
								boolean flag = time > (lastTime != null ? ((Long) (lastTime)).longValue() : 0L);
								if(flag) {	
									api.noMore = true;
									api.lastTimes.put(type, Long.valueOf(time));
								}
								continue;
							}
							OrderInfo orderrecord = new OrderInfo();
							jsonobject.getString("id");
							String multilistId = jsonobject.getString("multilist_id");
							orderrecord.setMultilistId(multilistId);
							String orderNumber = jsonobject.getString("orderNumber");
							orderrecord.setOrderNumber(orderNumber);
							String status = jsonobject.getString("status");
							orderrecord.setStatus(status);
							String number = jsonobject.getString("number");
							orderrecord.setNumber(number);
							String timeText = jsonobject.getString("time");
							long orderTime = simpledateformat.parse(timeText).getTime();
							orderrecord.setTime(orderTime);
							// Each record carries pageCount, and the last one parsed wins.
							api.pageCount = jsonobject.getInt("pageCount");
							api.orders.add(orderrecord);
						}

					}
				} else {
					api.noMore = true;
				}
			} catch(Exception exception) {
				exception.printStackTrace();
				api.orders = null;
			}
				else
					if(i != -6)
						api.orders = null;
	}

	@Override
	public final void onDownloadStart(DownloadRequest downloadrequest)
	{
		api.noMore = false;
		// Blocks the downloading thread for one second before the request begins.
		SystemClock.sleep(1000L);
		super.onDownloadStart(downloadrequest);
	}
}
