/*
 * Free-text setting that resolves to its state, which must hold a String.
 */
package com.fentalix.controler.tools.settings.model;

public final class TextSetting extends StatefulSettingItem {
	@Override
	public final String resolveValue() {
		return (String) getState();
	}
}
