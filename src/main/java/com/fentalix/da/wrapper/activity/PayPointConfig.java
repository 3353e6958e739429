/*
 * Holds the point unit text and the VIP point price. The price is 8 whenever it is unset, cannot
 * be parsed or is not positive.
 */
package com.fentalix.da.wrapper.activity;

public final class PayPointConfig {
	private String unit;
	private int vipPoints;

	public final String getUnit() {
		return this.unit;
	}

	public final void setUnit(String unit) {
		this.unit = unit;
	}

	public final int getVipPoints() {
		return this.vipPoints <= 0 ? 8 : this.vipPoints;
	}

	public final void setVipPoints(String vipPoints) {
		int p = 0;
		try {
			p = Integer.valueOf(vipPoints).intValue();
		} catch (Exception e) {

		}
		// For example, "12" stores 12, while "abc", null or "-3" all store 8.
		if (p <= 0) {
			p = 8;
		}
		this.vipPoints = p;
	}

}
