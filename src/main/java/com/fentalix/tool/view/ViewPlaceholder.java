/*
 * Empty final class with no members, constructors or behaviour.
 */
package com.fentalix.tool.view;

public final class ViewPlaceholder {
}
