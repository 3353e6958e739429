/*
 * Mutable holder of two strings that are set and read independently; both stay null until their
 * setters run.
 */
package com.fentalix.model;

public final class NamePair {
	private String first;
	private String second;

	public final String getFirst() {
		return first;
	}

	public final void setFirst(String first) {
		this.first = first;
	}

	public final String getSecond() {
		return second;
	}

	public final void setSecond(String second) {
		this.second = second;
	}
}
