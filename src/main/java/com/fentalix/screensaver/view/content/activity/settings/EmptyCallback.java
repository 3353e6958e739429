/*
 * A ViewCallback for the scroll layout that adds no behavior of its own; the handler argument is
 * accepted and not kept.
 */
package com.fentalix.screensaver.view.content.activity.settings;

import com.fentalix.screensaver.view.content.view.ViewCallback;

/**
 * 翻页控件的空回调。
 * 
 */
final class EmptyCallback implements ViewCallback {
    
    EmptyCallback(IconShowHandler handler) {
    }
    
}
