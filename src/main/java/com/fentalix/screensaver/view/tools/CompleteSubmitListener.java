/*
 * Callback pair that receives a message string on completion or on submission.
 */
package com.fentalix.screensaver.view.tools;

public interface CompleteSubmitListener {
	
	public void onComplete(String message);
	
	public void onSubmit(String message);
}
