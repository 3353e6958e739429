/*
 * A choice setting whose Integer state indexes a list of option labels.
 */
package com.fentalix.controler.tools.settings.model;

import java.util.ArrayList;

public final class RadioSetting extends StatefulSettingItem {
	private ArrayList options = new ArrayList();

	@Override
	public final String resolveValue() {
		// With options ["Low", "High"] and state 1 this yields "High"; with no options it yields
		// "1".
		if (options.size() > 0) {
			return (String) options.get((Integer) getState());
		} else {
			return ((Integer) getState()).toString();
		}
	}

	public final void addOption(String option) {
		options.add(option);
	}

	/**
	 * @return the options
	 */
	public final ArrayList getOptions() {
		return options;
	}
}
