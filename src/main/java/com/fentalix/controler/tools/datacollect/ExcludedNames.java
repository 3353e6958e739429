/*
 * Builds a set containing a single name, "test_2", in its constructor.
 */
package com.fentalix.controler.tools.datacollect;

import java.util.HashSet;
import java.util.Set;

final class ExcludedNames {

    private Set excluded;

    public ExcludedNames() {
        excluded = new HashSet();
        excluded.add("test_2");
    }
}
