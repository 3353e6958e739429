/*
 * Callback given the source that changed; read its getValue and getState.
 */
package com.fentalix.controler.tools.infor;

public interface InforListener {
	public void onUpdate(InforBase infor);
}
