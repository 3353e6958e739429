/*
 * Mutable description of one lockable feature; its type followed by its index forms the preference
 * key for its grant.
 */
package com.fentalix.da.wrapper;

public final class FeatureItem {
	public int index = 0;
	public String type;
	public String subtitle;
	public String title;
	public int cost = 1;
	public String imagePath;
	public boolean granted = false;
	
}
