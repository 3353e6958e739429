/*
 * Empty abstract base that DaEngine extends; it adds no state or behavior.
 */
package com.fentalix.da.wrapper;

public abstract class DaEngineBase {
}
