/*
 * Data holder with name, author, version, cover and a map of extras. A second set of accessors
 * reads the same fields under property names: getValue is the cover, getType the author,
 * getDisplayText the name and getValues the extras map.
 */
package com.fentalix.screensaver.view.content.custom.model;

import java.util.HashMap;

public final class ResourceInfo {

    private String name;

    private String author;

    private String version;

    private String cover;

    private HashMap extras;

    {
        // Created in the initializer and never reassigned, so extras is not null for any instance.
        extras = new HashMap();
    }

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(final String author) {
        this.author = author;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(final String version) {
        this.version = version;
    }

    public final String getCover() {
        return cover;
    }

    public final void setCover(final String cover) {
        this.cover = cover;
    }

    public final HashMap getExtras() {
        // Returns the held map itself, so changes the caller makes also change this object.
        return extras;
    }

    /**
     * 属性的当前值
     */
    public final String getValue() {
        return getCover();
    }

    public final void setValue(final String value) {
        setCover(value);
    }

    /**
     * 属性的键（color、text_size……）
     */
    public final String getType() {
        return getAuthor();
    }

    /**
     * 显示给用户的属性名
     */
    public final String getDisplayText() {
        return getName();
    }

    /**
     * 属性的其他参数
     */
    public final HashMap getValues() {
        return getExtras();
    }
}
