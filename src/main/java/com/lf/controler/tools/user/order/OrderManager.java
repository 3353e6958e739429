package com.lf.controler.tools.user.order;

import android.content.Context;

import com.fentalix.tool.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 积分兑换订单管理：各任务共用的数据和结果广播
 */
public final class OrderManager {

	/** 增加积分(TaskInfo、UserPointReceiver接收) */
	public static final String POINT_PLUS_ACTION = "com.fentalix.user.point_plus";

	public static final String ACTION_LOAD_ORDERS_SUCCESS = "com.lf.user.order.load_orders_success";
	public static final String ACTION_LOAD_ORDERS_FAIL = "com.lf.user.order.load_orders_fail";
	public static final String ACTION_DELETE_ORDER_SUCCESS = "com.lf.user.order.delete_order_success";
	public static final String ACTION_DELETE_ORDER_FAIL = "com.lf.user.order.delete_order_fail";
	public static final String ACTION_EXCHANGE_SUCCESS = "com.lf.user.order.exchange_success";
	public static final String ACTION_EXCHANGE_FAILED = "com.lf.user.order.exchange_failed";
	public static final String ACTION_PRIZE_LIST_SUCCESS = "com.lf.user.order.prize_list_success";
	public static final String ACTION_PRIZE_LIST_FAILED = "com.lf.user.order.prize_list_failed";
	public static final String ACTION_QUERY_SUCCESS = "com.lf.user.order.query_success";
	public static final String ACTION_QUERY_FAILED = "com.lf.user.order.query_failed";
	public static final String ACTION_PRIZE_RESULT = "com.lf.user.order.prize_result";
	public static final String ACTION_PRIZE_RESULT_FAILED = "com.lf.user.order.prize_result_failed";
	public static final String ACTION_PRIZE_RESULT_DONE = "com.lf.user.order.prize_result_done";
	public static final String ACTION_REPORT_COUNTS_SUCCESS = "com.lf.user.order.report_counts_success";
	public static final String ACTION_REPORT_COUNTS_FAILED = "com.lf.user.order.report_counts_failed";
	public static final String ACTION_UPDATE_STATUS_SUCCESS = "com.lf.user.order.update_status_success";
	public static final String ACTION_UPDATE_STATUS_FAIL = "com.lf.user.order.update_status_fail";

	Context context;
	Context appContext;
	/** 统计模块名 */
	String statisticsId;
	OrderApi api;
	OrderApi orderService;
	PrizeResult prizeResult;
	Object queryResult;
	/** 各状态订单当前页(状态 → Integer) */
	Map pageNumbers = new HashMap();
	int pageSize = 10;
	int currentPage;
	List exchangeItems = new ArrayList();
	/** 各任务依次在这一个线程里运行 */
	private static final ExecutorService worker = Executors.newSingleThreadExecutor();

	public OrderManager(Context context) {
		this.context = context;
		this.appContext = context.getApplicationContext();
		this.statisticsId = context.getString(ResourceUtil.getResId(context, "module_integral"));
		this.api = new OrderApi(context);
		this.orderService = this.api;
		pageNumbers.put("未充值", Integer.valueOf(1));
		pageNumbers.put("已充值", Integer.valueOf(1));
		pageNumbers.put("审核未通过", Integer.valueOf(1));
	}

	/** 取可兑换的礼品，成功后由 {@link #getExchangeItems()} 得到 */
	public final void requestExchangeItems() {
		worker.execute(new PrizeListTask(this));
	}

	public final List getExchangeItems() {
		return exchangeItems;
	}

	/** 兑换某类(type)某数量(amount)的礼品到号码 number */
	public final void exchange(String type, String amount, String number) {
		worker.execute(new ExchangeTask(this, type, null, amount, number));
	}

	/** 各状态订单的页数 */
	public final void requestCounts() {
		worker.execute(new ReportCountsTask(this, 1, pageSize));
	}

	public final void requestOrders(String status, int page) {
		worker.execute(new OrderListLoader(this, status, page, pageSize));
	}

	/** 重新提交审核未通过的订单 */
	public final void resubmitOrder(OrderInfo order) {
		worker.execute(new UpdateOrderStatusTask(this, order));
	}

	/** 删除订单并返还积分 */
	public final void deleteOrder(OrderInfo order) {
		worker.execute(new DeleteOrderTask(this, order));
	}

	/** 从奖池 prizeId 抽一次奖，中奖时由 {@link #getPrizeResult()} 得到奖品 */
	public final void drawPrize(final String prizeId) {
		worker.execute(new Runnable() {
			@Override
			public void run() {
				try {
					api.fetchPrizeList(prizeId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				new PrizeResultTask(OrderManager.this, prizeId).run();
			}
		});
	}

	public final PrizeResult getPrizeResult() {
		return prizeResult;
	}

	/**
	 * 加载某状态("未充值"/"已充值"/"审核未通过")的一页订单，并记下该状态的当前页；
	 * 订单的类型、数量和单位取自它的兑换项
	 */
	final List loadOrders(int page, int size, String status) throws Exception {
		List orders = orderService.fetchOrders(page, size, status);
		Map items = orderService.getExchangeItems().flatten();
		for (int i = 0; i < orders.size(); i++) {
			OrderInfo order = (OrderInfo) orders.get(i);
			ExchangeItem item = (ExchangeItem) items.get(order.getMultilistId());
			if (item != null) {
				order.setType(item.getType());
				order.setQuantity(Integer.parseInt(item.getAddress()));
				order.setName(item.getUnit());
			}
		}
		pageNumbers.put(status, Integer.valueOf(page));
		return orders;
	}

	/**
	 * 抽奖结果的显示文字，没有结果时为"-1"(未中奖)
	 */
	static String formatNumber(OrderManager manager, String number) {
		if (number == null || number.equals("")) {
			return "-1";
		}
		return number;
	}
}
