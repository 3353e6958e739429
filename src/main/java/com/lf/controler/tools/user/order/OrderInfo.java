/*
 * Serializable order record built from service replies and sent in broadcast extras as a list. Two
 * records are equal when their order numbers match, which is how DeleteOrderTask removes a deleted
 * order from a cached list.
 */
package com.lf.controler.tools.user.order;

import java.io.Serializable;
import java.util.Date;

public final class OrderInfo implements Serializable {

	private String orderNumber;
	/**
	 * OrderListCallback parses it from yyyy-MM-dd HH:mm:ss in the device's default time zone;
	 * SubmitOrderCallback sets it from epoch milliseconds.
	 */
	private Date time;
	/**
	 * Key into OrderGroups when DeleteOrderTask looks up the refund rate.
	 */
	private String type;
	private String address;
	private String name;
	/**
	 * Multiplied by the per-unit rate in DeleteOrderTask to get the refunded points, and matched
	 * as text against item addresses.
	 */
	private int quantity;
	private String number;
	/** 兑换项 id */
	private String multilistId;
	/** 订单状态：未充值/已充值/审核未通过 */
	private String status;

	public final String getOrderNumber() {
		return this.orderNumber;
	}

	public final void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public final void setOrderNumber(String orderNumber) {
		this.orderNumber = orderNumber;
	}

	public final void setTime(Date time) {
		this.time = time;
	}

	/** Same as {@link #setTime(Date)}, with milliseconds. */
	public final void setTime(long time) {
		setTime(new Date(time));
	}

	public final void setMultilistId(String multilistId) {
		this.multilistId = multilistId;
	}

	public final String getMultilistId() {
		return this.multilistId;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	public final Date getTime() {
		return this.time;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final String getType() {
		return this.type;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getAddress() {
		return this.address;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final int getQuantity() {
		return this.quantity;
	}

	public final void setNumber(String number) {
		this.number = number;
	}

	@Override
	public final boolean equals(Object object) {
		boolean same = false;
		if (object instanceof OrderInfo) {
			OrderInfo orderInfo = (OrderInfo) object;
			if (this.orderNumber.equals(orderInfo.orderNumber)) {
				same = true;
			}
		}
		return same;
	}

	public final String getName() {
		return this.name;
	}

	public final String getNumber() {
		return this.number;
	}

}
