/*
 * Rebuilds a ScreenGroup from a Parcel by reading the type id, type name, icon URL and icon path
 * as strings in that order, which must match the order in which they were written; newArray
 * creates typed ScreenGroup arrays.
 */
package com.fentalix.screensaver.controler.content;

import android.os.Parcel;
import android.os.Parcelable;

final class ScreenGroupCreator implements Parcelable.Creator{
	@Override
	public final Object createFromParcel(Parcel source) {
		ScreenGroup group = new ScreenGroup();
		group.setTypeId(source.readString());
		group.setTypeName(source.readString());
		group.setIconUrl(source.readString());
		group.setIconPath(source.readString());
		return group;
	}

	@Override
	public final Object[] newArray(int size) {
		return new ScreenGroup[size];
	}

}
