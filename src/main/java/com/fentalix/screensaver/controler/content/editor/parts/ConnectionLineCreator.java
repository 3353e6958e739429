/*
 * Rebuilds a ConnectionLine from a Parcel by reading five strings into a new instance, and
 * supplies typed ConnectionLine arrays for the Parcelable machinery.
 */
package com.fentalix.screensaver.controler.content.editor.parts;

import android.os.Parcel;
import android.os.Parcelable;

final class ConnectionLineCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        ConnectionLine init = new ConnectionLine();
        // Parcel reads are positional, so the writer must emit these five strings in this same
        // order or each value lands in the wrong setter.
        init.setLineNormalColor(source.readString());
        init.setLineWrongColor(source.readString());
        init.setLineWidth(source.readString());
        init.setLineStyle(source.readString());
        init.setId(source.readString());
        return init;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionLine[size];
    }
}
