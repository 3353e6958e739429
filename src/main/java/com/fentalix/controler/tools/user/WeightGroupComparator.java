/*
 * Orders WeightGroups by weight, highest first, for UserProfile.getTopGroups; weights 3 and 1
 * compare as 1 - 3 = -2, putting 3 first.
 */
package com.fentalix.controler.tools.user;

import java.util.Comparator;

final class WeightGroupComparator implements Comparator {

	WeightGroupComparator(UserProfile profile) {
	}

	@Override
	public final int compare(Object object, Object object1) {
		WeightGroup g1 = (WeightGroup) object;
		WeightGroup g2 = (WeightGroup) object1;
		return g2.getWeight() - g1.getWeight();
	}

}
