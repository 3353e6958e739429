package com.fentalix.screensaver.view.content.view;

/**
 * Empty interface with no methods, so implementing it adds no behavior.
 */
public interface ViewCallback {
}
