/*
 * Plain holder for a module's frame view, two-element position, bounds rectangle and visibility
 * flag; the constructor ignores its module argument.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.RectF;

import com.fentalix.screensaver.view.tools.PartFrame;

public final class ModuleLayout {
    public PartFrame view;
    public float[] position = new float[2];
    public RectF bounds=new RectF();
    public boolean visible;

    public ModuleLayout(BaseLockModule module) {
    }
}
