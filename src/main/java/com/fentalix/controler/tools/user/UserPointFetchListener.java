/*
 * Empty PointResultListener whose constructor accepts and ignores a UserPointReceiver.
 */
package com.fentalix.controler.tools.user;

final class UserPointFetchListener implements PointResultListener
{
	UserPointFetchListener(UserPointReceiver userPointReceiver) 
	{
	}
}
