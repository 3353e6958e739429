// Stand-in for the offer-wall SDK (lafenglocker.AppConnect, Waps-style): shows no offers or ads, is no white user and holds no points; only a test's own setPoints call gives points.
package lafenglocker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class AppConnect {
	private static AppConnect instance;
	private static int points;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public static AppConnect getInstance(String appId, String pid, Context context) {
		return getInstance(context);
	}

	/**
	 * 测试用：设置积分墙账户上的积分
	 */
	public static void setPoints(int total) {
		points = total;
	}

	public String getConfig(String key) {
		return null;
	}

	public void getPoints(UpdatePointsListener listener) {
		listener.getUpdatePoints("积分", points);
	}

	public void spendPoints(int amount, UpdatePointsListener listener) {
		if (amount <= points) {
			points -= amount;
			listener.getUpdatePoints("积分", points);
		} else {
			listener.getUpdatePointsFailed("积分不足");
		}
	}

	public void showAppOffers(Context context) {
	}

	public void showBannerAd(Context context, LinearLayout container) {
	}

	public void showPopAd(Context context) {
	}

	public void initPopAd(Context context) {
	}

	public View getPopAdView(Context context) {
		return null;
	}

	public void setCrashReport(boolean report) {
	}

	public void close() {
	}
}
