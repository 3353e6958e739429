/*
 * Applies point changes. It reads the balance as an integer string from the profile's getDeviceId
 * and adds or subtracts the absolute amount parsed from TaskInfo.getTaskId. It writes the new
 * balance back through UserManager.addGroup and inserts the task into the matching record store
 * while holding UserManager.lock. Each outcome is reported to DataCollector under the integral
 * module name, and a successful change calls the single registered PointListener. The lazily built
 * singleton keeps the context of the first caller.
 */
package com.fentalix.controler.tools.user;

import android.content.Context;

import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.tool.ResourceUtil;

/**
 * <p>积分管理类。</p>
 */
public final class IntegralManager {

	/**
	 * 消费类操作类别
	 */
	public final static int CONSUME = 0;

	/**
	 * 积分获取类操作类别
	 */
	public final static int FETCH = 1;

	private UserManager userManager;
	private DataCollector dataCollector;
	/**
	 * Created on the first getInstance call; contexts passed on later calls are not used.
	 */
	private static IntegralManager instance;
	private PointListener listener;
	private String moduleName;
	

	/**
	 * 构造函数
	 */
	private IntegralManager(Context context) {
		this.userManager = UserManager.getInstance(context);
		int stringId = ResourceUtil.getResId(context, "module_integral");
		moduleName = context.getString(stringId);
		dataCollector = DataCollector.getInstance(context);
	}
	
	/**
	 * 获取单例
	 */
	public static IntegralManager getInstance(Context context) {
		if (instance == null) {
			instance = new IntegralManager(context);
		}
		return instance;
	}

	/**
	 * 变更积分操作,内部系统处理实现.
	 * @see #CONSUME
	 * @see #FETCH
	 * @see UserPointFetchListener
	 * @see UserPointSyncListener
	 */
	protected final void applyPoints(int type, TaskInfo info,
			PointResultListener listener) {
		String point;
		int current;
		// An unparsable stored balance is reset to "0" and saved before the change is applied, so
		// a stored "abc" followed by a FETCH of 5 ends at 5.
		try {
			point = userManager.getProfile().getDeviceId();
			current = Integer.parseInt(point);
		} catch (NumberFormatException e) {
			point = "0";
			current = 0;
			userManager.addGroup(point);
			dataCollector.collect(moduleName, "", "local_integral_err");
		}
		//根据type分别处理
		if (type == CONSUME) {
			try {
				// The sign of the amount is dropped, so "-30" and "30" both deduct 30; a
				// non-numeric or null amount only logs arg_integral_err and leaves the balance
				// unchanged.
				int diff = Integer.parseInt(info.getTaskId());
				diff = Math.abs(diff);
				current -= diff;
				// A deduction larger than the balance saves nothing: with balance 20 and amount
				// 30, current becomes -10, only cost_notEnough is logged and the stored balance
				// stays 20.
				if(current < 0){
					dataCollector.collect(moduleName, "", "cost_notEnough");
				}
				else{
					point = String.valueOf(current);
					userManager.addGroup(point);
					//将积分消费记录记录进积分明细列表
					if (info != null) {
						synchronized (userManager.lock) {
							userManager.recordDal.addCostRecord(info);
						}
					}
					// The event name carries the absolute amount, for example cost_30.
					dataCollector.collect(moduleName, "", "cost_"+diff);
					// 通知监听器
					if (null != this.listener) {
						this.listener.onChanged();
					}
				}
			} catch (NumberFormatException e) {
				dataCollector.collect(moduleName, "", "arg_integral_err");
			}

		} else if (type == FETCH) {
			try {
				int diff = Integer.parseInt(info.getTaskId());
				diff = (Math.abs(diff));
				// An earning has no upper check: balance 20 plus amount 5 is saved as "25" and
				// logged as get_5.
				current += diff;
				point = String.valueOf(current);
				userManager.addGroup(point);
				// 将积分获取记录记录进积分明细列表
				if (info != null) {
					synchronized (userManager.lock) {
						userManager.recordDal.addGetRecord(info);
					}
				}
				dataCollector.collect(moduleName, "", "get_"+diff);
				// 通知监听器
				if (null != this.listener) {
					this.listener.onChanged();
				}
			} catch (NumberFormatException e) {
				dataCollector.collect(moduleName, "", "arg_integral_err");
			}
		} 
	}

	/**
	 * 设置积分监听器
	 */
	public final void setListener(PointListener listener) {
		// Only one listener is held; a new call replaces the previous one, and null stops
		// notifications.
		this.listener = listener;
	}
}
