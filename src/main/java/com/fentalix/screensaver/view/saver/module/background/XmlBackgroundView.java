package com.fentalix.screensaver.view.saver.module.background;

import android.content.Context;

import com.fentalix.screensaver.view.saver.module.ModuleLoader;

/**
 * Background built from an XML description, which the loader reads from the path set here.
 */
public class XmlBackgroundView extends ModuleLoader {
    public XmlBackgroundView(Context context) {
        super(context);

        // Fall back to the base background when no transform file exists
        if (openStream("bg/bgs.xml") == null) {
            setPath("bg/bg.xml");
        } else {
            setPath("bg/bgs.xml");
        }
    }
}
