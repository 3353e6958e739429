package com.fentalix.controler.tools.settings.model;

public abstract class StatefulSettingItem extends Setting {
	private Object value;
	/**
	 * Each subclass casts state to its own type (Boolean, Integer index or String). value is
	 * separate and no resolveValue shown reads it.
	 */
	private Object state = null;

	/**
	 * @param value
	 *            the value to set
	 */
	public final void setValue(Object value) {
		this.value = value;
	}

	/**
	 * @return the value
	 */
	public final Object getValue() {
		return value;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public final void setState(Object state) {
		this.state = state;
	}

	/**
	 * @return the state
	 */
	public final Object getState() {
		return state;
	}
}
