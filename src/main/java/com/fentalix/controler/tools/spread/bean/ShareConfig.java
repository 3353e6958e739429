/*
 * Holds display settings for a share panel entry: title, subtitle, background and icon drawables,
 * enabled and visible flags, a link, and two raw maps. Getters and setters read and replace each
 * field with no checks, so null is accepted anywhere. WatermarkComposer reads the background
 * drawable from an instance loaded through AudioTool.
 */
package com.fentalix.controler.tools.spread.bean;

import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

/**
 * Show configuration for social provider
 */
public final class ShareConfig {
    private String title;
    private String subtitle;
    private Drawable background;
    private Drawable icon;
    private boolean enabled;
    private boolean visible;
    private String link;

    /**
     * Both maps start empty. The setters below store the caller's own map, so later changes the
     * caller makes to it show through the getters, and passing null makes the getters return null.
     */
    private Map options = new HashMap();
    private Map extras = new HashMap();

    public final String getTitle() {
        return title;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setExtras(Map extras) {
        this.extras = extras;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final String getSubtitle() {
        return subtitle;
    }

    public final void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Replaces the whole map rather than merging into it, so getIdMap returns whichever map was
     * set last.
     */
    public final void setOptions(Map map) {
        options = map;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final Drawable getBackground() {
        return background;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final String getLink() {
        return link;
    }

    public final Map getExtras() {
        return extras;
    }

    public final Map getOptions() {
        return options;
    }

    /** 分享面板是否显示标题栏（同 {@link #isVisible()}） */
    public final boolean isShowTitle() {
        return isVisible();
    }

    /** 分享面板的说明文字（同 {@link #getSubtitle()}） */
    public final String getContent() {
        return getSubtitle();
    }

    /** 应用市场序号(1..9) → id（同 {@link #getOptions()}） */
    public final Map getIdMap() {
        return getOptions();
    }

    /** 应用市场序号(1..9) → 排名（同 {@link #getExtras()}） */
    public final Map getRankMap() {
        return getExtras();
    }
}
