package com.convert.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.fentalix.controler.tools.user.IntegralManager;
import com.fentalix.controler.tools.user.PointListener;
import com.fentalix.controler.tools.user.UserManager;
import com.fentalix.controler.tools.user.UserPointReceiver;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;
import com.fentalix.tool.ResourceUtil;
import com.lf.controler.tools.user.order.AddressListener;
import com.lf.controler.tools.user.order.ExchangeItem;
import com.lf.controler.tools.user.order.OrderApi;
import com.lf.controler.tools.user.order.OrderInfo;
import com.lf.controler.tools.user.order.OrderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换中心：标签页"金币兑换"(钱包里的金币和可兑换的礼品)和"兑换记录"(按状态列出的订单)，打开 WHICHTAB 指定的一页
 */
public class ConvertFragmentTabHost extends Activity {

	private static final String[] STATUSES = { "未充值", "已充值", "审核未通过" };

	private OrderManager manager;
	private BroadcastReceiver receiver;
	private TextView coinsText;
	private View inputView;
	private TextView chosenText;
	private EditText numberText;
	private TextView addressText;
	private View moreView;
	private ArrayAdapter<String> itemAdapter;
	private ArrayAdapter<String> orderAdapter;
	private List items = new ArrayList();
	private List orders = new ArrayList();
	/** 选中的礼品；已提交、等结果的礼品 */
	private ExchangeItem chosen;
	private ExchangeItem exchanging;
	/** 兑换记录当前的状态、已加载的页数，各状态的页数 */
	private String status = STATUSES[0];
	private int page = 1;
	private Map maxPages = new HashMap();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayout(this, "convert_tab_host"));
		TabHost tabHost = (TabHost) findViewById(ResourceUtil.getId(this, "convert_tabhost"));
		tabHost.setup();
		tabHost.addTab(tabHost.newTabSpec("金币兑换").setIndicator("金币兑换")
				.setContent(ResourceUtil.getId(this, "convert_exchange")));
		tabHost.addTab(tabHost.newTabSpec("兑换记录").setIndicator("兑换记录")
				.setContent(ResourceUtil.getId(this, "convert_orders")));
		tabHost.setCurrentTabByTag(getIntent().getStringExtra("WHICHTAB"));

		manager = new OrderManager(this);
		coinsText = (TextView) findViewById(ResourceUtil.getId(this, "convert_coins"));
		inputView = findViewById(ResourceUtil.getId(this, "convert_input"));
		chosenText = (TextView) findViewById(ResourceUtil.getId(this, "convert_chosen"));
		numberText = (EditText) findViewById(ResourceUtil.getId(this, "convert_number"));
		addressText = (TextView) findViewById(ResourceUtil.getId(this, "convert_address"));
		moreView = findViewById(ResourceUtil.getId(this, "convert_order_more"));
		showCoins();
		IntegralManager.getInstance(this).setListener(new PointListener() {
			@Override
			public void onChanged() {
				showCoins();
			}
		});

		ListView itemList = (ListView) findViewById(ResourceUtil.getId(this, "convert_item_list"));
		itemAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		itemList.setAdapter(itemAdapter);
		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose((ExchangeItem) items.get(position));
			}
		});
		numberText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showAddress(s.toString().trim());
			}
		});
		findViewById(ResourceUtil.getId(this, "convert_submit")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit(numberText.getText().toString().trim());
			}
		});

		LinearLayout statusBar = (LinearLayout) findViewById(ResourceUtil.getId(this, "convert_status_bar"));
		for (final String s : STATUSES) {
			Button button = new Button(this);
			button.setText(s);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					status = s;
					loadOrders(1);
				}
			});
			statusBar.addView(button);
		}
		ListView orderList = (ListView) findViewById(ResourceUtil.getId(this, "convert_order_list"));
		orderAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		orderList.setAdapter(orderAdapter);
		orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (STATUSES[2].equals(status)) {
					askRejected((OrderInfo) orders.get(position));
				}
			}
		});
		moreView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadOrders(page + 1);
			}
		});

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				onResult(intent);
			}
		};
		IntentFilter filter = new IntentFilter(OrderManager.ACTION_PRIZE_LIST_SUCCESS);
		filter.addAction(OrderManager.ACTION_PRIZE_LIST_FAILED);
		filter.addAction(OrderManager.ACTION_EXCHANGE_SUCCESS);
		filter.addAction(OrderManager.ACTION_EXCHANGE_FAILED);
		filter.addAction(OrderManager.ACTION_REPORT_COUNTS_SUCCESS);
		filter.addAction(OrderManager.ACTION_LOAD_ORDERS_SUCCESS);
		filter.addAction(OrderManager.ACTION_LOAD_ORDERS_FAIL);
		filter.addAction(OrderManager.ACTION_DELETE_ORDER_SUCCESS);
		filter.addAction(OrderManager.ACTION_DELETE_ORDER_FAIL);
		filter.addAction(OrderManager.ACTION_UPDATE_STATUS_SUCCESS);
		filter.addAction(OrderManager.ACTION_UPDATE_STATUS_FAIL);
		registerReceiver(receiver, filter);
		manager.requestExchangeItems();
		manager.requestCounts();
		loadOrders(1);
	}

	@Override
	protected void onDestroy() {
		IntegralManager.getInstance(this).setListener(null);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private int coins() {
		try {
			return Integer.parseInt(UserManager.getInstance(this).getProfile().getDeviceId());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private void showCoins() {
		coinsText.setText("我的金币：" + coins());
	}

	/** 礼品名，如"10元话费" */
	private static String label(ExchangeItem item) {
		return item.getAddress() + item.getUnit() + item.getType();
	}

	/** 兑换礼品要花的金币 */
	private static int cost(ExchangeItem item) {
		return (int) (item.getIntegral() * item.getRate());
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	private void choose(ExchangeItem item) {
		chosen = item;
		chosenText.setText(label(item) + "  " + cost(item) + "金币");
		numberText.setText("");
		numberText.setHint("请输入" + item.getName());
		inputView.setVisibility(View.VISIBLE);
	}

	/** 话费的号码：显示归属地 */
	private void showAddress(String number) {
		addressText.setText("");
		if (chosen != null && "话费".equals(chosen.getType()) && number.matches(chosen.getVerifyCode())) {
			OrderApi.fetchAddress(this, number, new AddressListener() {
				@Override
				public void onResult(final boolean failed, final SystemHelper result) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!failed) {
								addressText.setText(result.getLabel() + " " + result.getUrl());
							}
						}
					});
				}
			});
		}
	}

	private void submit(String number) {
		if (!number.matches(chosen.getVerifyCode())) {
			toast("请输入正确的" + chosen.getName());
		} else if (cost(chosen) > coins()) {
			toast("金币不足，兑换" + label(chosen) + "需要" + cost(chosen) + "金币");
		} else {
			exchanging = chosen;
			manager.exchange(chosen.getType(), chosen.getAddress(), number);
		}
	}

	private void loadOrders(int p) {
		page = p;
		manager.requestOrders(status, p);
	}

	/** 审核未通过的订单：重新提交或删除 */
	private void askRejected(final OrderInfo order) {
		new AlertDialog.Builder(this).setItems(new String[] { "重新提交", "删除" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							manager.resubmitOrder(order);
						} else {
							manager.deleteOrder(order);
						}
					}
				}).show();
	}

	private void showOrders() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		orderAdapter.clear();
		for (int i = 0; i < orders.size(); i++) {
			OrderInfo order = (OrderInfo) orders.get(i);
			orderAdapter.add(order.getQuantity() + order.getName() + order.getType() + "  " + order.getNumber() + "  "
					+ format.format(order.getTime()));
		}
		Integer max = (Integer) maxPages.get(status);
		moreView.setVisibility(max != null && page < max.intValue() ? View.VISIBLE : View.GONE);
	}

	private void onResult(Intent intent) {
		String action = intent.getAction();
		if (OrderManager.ACTION_PRIZE_LIST_SUCCESS.equals(action)) {
			items = new ArrayList(manager.getExchangeItems());
			itemAdapter.clear();
			for (int i = 0; i < items.size(); i++) {
				ExchangeItem item = (ExchangeItem) items.get(i);
				itemAdapter.add(label(item) + "  " + cost(item) + "金币");
			}
		} else if (OrderManager.ACTION_EXCHANGE_SUCCESS.equals(action)) {
			Intent minus = new Intent(UserPointReceiver.USER_POINT_MINUS);
			minus.putExtra("point", String.valueOf(cost(exchanging)));
			minus.putExtra("detail", "兑换" + label(exchanging));
			sendBroadcast(minus);
			toast("兑换成功");
			manager.requestCounts();
			loadOrders(1);
		} else if (OrderManager.ACTION_REPORT_COUNTS_SUCCESS.equals(action)) {
			maxPages = (Map) intent.getSerializableExtra("maxPages");
			showOrders();
		} else if (OrderManager.ACTION_LOAD_ORDERS_SUCCESS.equals(action)) {
			List data = (List) intent.getSerializableExtra("data");
			if (status.equals(intent.getStringExtra("type")) && data != null) {
				if (page == 1) {
					orders.clear();
				}
				orders.addAll(data);
				maxPages.put(status, Integer.valueOf(intent.getIntExtra("maxPage", -1)));
				showOrders();
			}
		} else if (OrderManager.ACTION_DELETE_ORDER_SUCCESS.equals(action)) {
			toast("订单已删除，金币已返还");
			List data = (List) intent.getSerializableExtra("data");
			if (STATUSES[2].equals(status) && data != null) {
				orders = data;
				showOrders();
			}
		} else if (OrderManager.ACTION_UPDATE_STATUS_SUCCESS.equals(action)) {
			toast("订单已重新提交");
			loadOrders(1);
		} else if (OrderManager.ACTION_PRIZE_LIST_FAILED.equals(action)) {
			toast("获取可兑换的礼品失败");
		} else if (OrderManager.ACTION_EXCHANGE_FAILED.equals(action)) {
			toast("兑换失败，请稍后再试");
		} else {
			toast("订单操作失败，请稍后再试");
		}
	}
}
