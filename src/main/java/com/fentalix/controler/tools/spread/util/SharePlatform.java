package com.fentalix.controler.tools.spread.util;

/**
 * 分享平台的编号。分享面板里的平台名（WEIXIN、FRIENDS、QQ_MOB……）和分享结果监听里的名字
 * （WECHAT_CONVERSATION、WECHAT_MOMENTS、QQ_CHAT……）指的是同一个平台，取同一个值，
 * 这样点了哪个平台，{@code PollTask} 就按哪个平台去等分享结果。
 */
public final class SharePlatform {
	/** 不指定平台：弹出分享面板让用户选 */
	public static final int DEFAULT = 0;

	/** 微信好友 */
	public static final int WEIXIN = 1;
	public static final int WECHAT_CONVERSATION = WEIXIN;

	/** 微信朋友圈 */
	public static final int FRIENDS = 2;
	public static final int WECHAT_MOMENTS = FRIENDS;

	/** 手机QQ */
	public static final int QQ_MOB = 3;
	public static final int QQ_CHAT = QQ_MOB;

	/** QQ空间：结果靠分享成功的广播（Toast 方式）确认 */
	public static final int QQ_QZONE = 4;
	public static final int TOAST = QQ_QZONE;

	/** 新浪微博：结果靠日志里的"微博发送成功"确认 */
	public static final int BLOG_SINA = 5;
	public static final int WEIBO = BLOG_SINA;

	/** 腾讯微博：结果靠日志里的"发送成功"确认 */
	public static final int BLOG_QQ = 6;
	public static final int LOG_SEND = BLOG_QQ;

	private SharePlatform() {
	}
}
