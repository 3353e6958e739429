/*
 * Screensaver entrance view that shows either a bound player app widget or a built-in MusicLayout
 * inside the "layout_adjust" container. The choice comes from the "widget_info" preferences, read
 * once when the view is built and again whenever the "com.entry.appwidget.addtoview" broadcast
 * arrives, so a widget bound in DaWidgetActivity appears while this view is live. The receiver is
 * registered in each constructor and unregistered on detach. pauseListening and resumeListening
 * start and stop the widget host only when one exists, and the remind methods reach the
 * RemindToolView inside the inflated layout.
 */
package com.fentalix.tool.view;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lf.remind.message.CountCallback;
import com.lf.remind.message.RemindToolView;
import com.fentalix.screensaver.tools.music.MusicLayout;
import com.fentalix.tool.ResourceUtil;

/**
 * 屏保入口视图，可绑定播放器小部件
 */
public class DefaultView extends LinearLayout {
	/**
	 * Inflated layout; detach sets it to null, and the remind methods look up their view through
	 * it.
	 */
	private View contentView;
	/** 播放器容器 */
	RelativeLayout container;
	MusicLayout musicView;
	/**
	 * Match-parent params built in setupContent and reused for every MusicLayout added, including
	 * the one the receiver adds.
	 */
	LayoutParams layoutParams;
	AppWidgetHost appWidgetHost;
	private BroadcastReceiver receiver;

	public DefaultView(Context context) {
		super(context);
		// The receiver is registered before setupContent, and both constructors follow this same
		// order.
		registerReceiver2();
		setupContent();// 设置内容
		// contentView and layoutParams are both assigned inside setupContent, so it must run
		// before this call.
		addView(contentView, layoutParams);
	}

	public DefaultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		registerReceiver2();
		setupContent();
		addView(contentView, layoutParams);
	}

	// 设置内容
	@SuppressLint("InflateParams")
	private void setupContent() {
		// 加载布局
		int id = ResourceUtil.getLayoutId(getContext(), "mobi_h_screen_save_entrance");
		contentView = View.inflate(getContext(), id, null);
		container = (RelativeLayout) contentView.findViewById(ResourceUtil.getId(getContext(), "layout_adjust"));// 找布局id
		layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);// 填满父布局
		SharedPreferences sharedPreferences = getContext().getSharedPreferences("widget_info", Context.MODE_PRIVATE);
		// -1 means no widget has been bound; player_switch defaults to true, so only an explicit
		// false turns the widget off.
		int widgetId = sharedPreferences.getInt("widgetId", -1);// 获取widget id
		String widgetName = sharedPreferences.getString("widget_name", "");// 获取播放器名字
		boolean playerSwitch = sharedPreferences.getBoolean("player_switch", true);// 获取播放器开关状态
		if (widgetId == -1 || false == playerSwitch) {// 没有配置播放器或者未开启播放器
			musicView = new MusicLayout(this.getContext());
			container.addView(musicView.getView(), layoutParams);
		} else {// 已配置播放器且已开启
			AppWidgetProviderInfo widgetProviderInfo = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(widgetId);
			// add to view
			if (widgetProviderInfo == null) {
				musicView = new MusicLayout(this.getContext());
				container.addView(musicView.getView(), layoutParams);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("widgetId", -1);
				editor.commit();
			} else {
				// Same substring rule as DaWidgetActivity: the widget is shown only if its
				// provider text contains the saved player name, otherwise the music layout is used
				// and the stored id is kept.
				if (widgetProviderInfo.toString().contains(widgetName)) {
					// The host is created lazily with the same id 20140428 that DaWidgetActivity
					// uses, and it must be listening for the hosted widget to receive updates.
					if (null == appWidgetHost) {
						appWidgetHost = new AppWidgetHost(getContext(), 20140428);
						appWidgetHost.startListening();
					}
					AppWidgetHostView view = appWidgetHost.createView(this.getContext(), widgetId, widgetProviderInfo);
					LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					container.addView(view, layoutParams1);
				} else {
					musicView = new MusicLayout(this.getContext());
					container.addView(musicView.getView(), layoutParams);
				}
			}
		}

	}
	
	private void registerReceiver2() {
		IntentFilter filter = new IntentFilter("com.entry.appwidget.addtoview");
		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The filter already limits delivery to this action; the endsWith check repeats
				// it.
				if (intent.getAction().endsWith("com.entry.appwidget.addtoview")) {
					SharedPreferences sharedPreferences = getContext().getSharedPreferences("widget_info", Context.MODE_PRIVATE);
					int widgetId = sharedPreferences.getInt("widgetId", -1);
					String widgetName = sharedPreferences.getString("widget_name", "");
					// A valid, matching widget replaces all current children of the container. A
					// stored id whose provider is missing or whose name does not match changes
					// nothing. An id of -1 adds a MusicLayout without removing the current
					// children.
					if (widgetId != -1) {
						AppWidgetProviderInfo widgetProviderInfo = AppWidgetManager.getInstance(getContext()).getAppWidgetInfo(widgetId);
						if (null != widgetProviderInfo) {
							if (widgetProviderInfo.toString().contains(widgetName)) {
								container.removeAllViews();
								if (null == appWidgetHost) {
									appWidgetHost = new AppWidgetHost(getContext(), 20140428);
									appWidgetHost.startListening();
								}
								AppWidgetHostView view = appWidgetHost.createView(getContext(), widgetId, widgetProviderInfo);
								LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
								container.addView(view, layoutParams);
							}
						}
					} else {
						musicView = new MusicLayout(getContext());
						container.addView(musicView.getView(), layoutParams);
					}
				}
			}
		};
		// Registered on the view's context, so it stays active until onDetachedFromWindow
		// unregisters it.
		getContext().registerReceiver(receiver, filter);
	}

	/**
	 * 开始监听播放器小部件
	 */
	public final void resumeListening() {
		// Does nothing while the music layout is shown, because no host exists then.
		if (null != appWidgetHost) {
			appWidgetHost.startListening();
		}
	}

	/**
	 * 设置提醒消息
	 * 
	 * @param remindCount
	 *            消息条数
	 */
	public final void setRemindCount(int remindCount) {
		((RemindToolView) contentView.findViewById(ResourceUtil.getId(getContext(), "tool_view_remindview"))).setContainerVisibility(remindCount);
	}

	/**
	 * 同步设置提醒消息
	 * 
	 * @param callback
	 *            消息条数回调
	 */
	public final void setRemindMessage(CountCallback callback) {
		((RemindToolView) contentView.findViewById(ResourceUtil.getId(getContext(), "tool_view_remindview"))).setPendingCallback(callback);
	}

	/**
	 * 停止监听播放器小部件
	 */
	public final void pauseListening() {
		if (null != appWidgetHost) {
			appWidgetHost.stopListening();
		}
	}

	/**
	 * 清除提醒
	 */
	public final void clearRemind() {
		((RemindToolView) contentView.findViewById(ResourceUtil.getId(getContext(), "tool_view_remindview"))).refresh();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * 注销广播并释放资源
	 */
	@Override
	protected void onDetachedFromWindow() {
		// The receiver field is cleared after unregistering, so a second detach skips the call.
		if (null != receiver) {
			getContext().unregisterReceiver(receiver);
			receiver = null;
		}
		// The container reference is dropped only when a MusicLayout was in use; the widget host
		// is just dereferenced, without a call to stopListening.
		if (musicView != null) {
			musicView.release();
			container = null;
		}
		if ( null != appWidgetHost) {
			appWidgetHost = null;
		}
		contentView = null;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
