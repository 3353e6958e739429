/*
 * Mutable holder for one stored notification's resource id, title, message and target activity
 * class name. NotifyManager keys these by id and maps each field to one column of the notify
 * table.
 */
package com.fentalix.screensaver.view.tools.notify;

public final class NotifyItem {
    private int resourceId;
    private String title;
    private String message;
    private String targetClass;

    public final int getResourceId() {
        return resourceId;
    }

    public final void setResourceId(int id) {
        resourceId = id;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getTitle() {
        return title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getMessage() {
        return message;
    }

    public final void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }

    public final String getTargetClass() {
        return targetClass;
    }
}
