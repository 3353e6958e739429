/*
 * Empty PointResultListener; the constructor takes a UserPointReceiver and stores nothing.
 */
package com.fentalix.controler.tools.user;

final class UserPointSyncListener implements PointResultListener 
{
	UserPointSyncListener(UserPointReceiver receiver) 
	{
	}
}
