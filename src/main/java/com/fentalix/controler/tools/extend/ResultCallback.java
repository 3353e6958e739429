/*
 * Single-method callback that receives a result as an untyped Object.
 */
package com.fentalix.controler.tools.extend;

public interface ResultCallback {
	public void onResult(Object result);
}
