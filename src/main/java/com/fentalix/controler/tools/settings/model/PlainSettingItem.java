/*
 * A stateless setting whose resolved value is simply its text.
 */
package com.fentalix.controler.tools.settings.model;

public final class PlainSettingItem extends Setting {
	@Override
	public final String resolveValue() {
		return getText();
	}
}
