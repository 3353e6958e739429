/*
 * Do-nothing AdPlatform that fills an empty provider slot, so engine calls need no null checks.
 * Its preset state 0 makes initAds turn the switch off, and deductPoints leaves points unchanged.
 * Registering a listener marks it as fetched, so checks waiting on its data pass.
 */
package com.fentalix.da.wrapper;

import android.content.Context;
import android.widget.LinearLayout;

public class DaPlatformReplacement extends AdPlatform {

	public DaPlatformReplacement(Context context) {
		super(context, "REPLACE");
	}

	@Override
	protected final int getState() {
		return 0;
	}

	@Override
	protected final void showBanner(Context context, LinearLayout layout) {

	}

	@Override
	public void refreshPoints(Context context) {

	}

	@Override
	protected void onShowPush(Context context) {

	}

	@Override
	protected final void onShowOffers(Context context) {

	}

	@Override
	protected final void deductPoints(int points) {

	}

	@Override
	protected ViewHolder getQuitAdView(Context context) {
		return new ViewHolder();
	}

	@Override
	protected void onShowPopAd(Context context) {

	}

	@Override
	protected void onClosePopAd(Context context) {

	}

	@Override
	protected void onShowMore(Context context) {

	}

	@Override
	protected final void setListener(AdStatusListener listener) {
		super.setListener(listener);
		if (getGettingStatus() == GettingStatus.NEVER_GOT
				|| getGettingStatus() == GettingStatus.GET_FAILED) {
			// NEVER_GOT and GET_FAILED become HAVE_GOT; GETTING is left as it is.
			setGettingStatus(GettingStatus.HAVE_GOT);
		}
	}
}
