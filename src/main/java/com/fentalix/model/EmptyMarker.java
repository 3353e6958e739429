/*
 * Stateless final type with a single no-argument constructor and no other members.
 */
package com.fentalix.model;

public final class EmptyMarker {
	public EmptyMarker() {
	}
}
