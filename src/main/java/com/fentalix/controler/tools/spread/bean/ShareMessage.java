/*
 * Carries one piece of share content built by ShareContentBuilder: text and hint with their
 * placeholders already filled, an image path taken from the link, the source folder name in
 * summary, and the composed bitmap.
 */
package com.fentalix.controler.tools.spread.bean;

import android.graphics.Bitmap;

public final class ShareMessage {
    private String text;
    private String imagePath;
    private String label;
    /**
     * Set to the asset folder name the message was loaded from.
     */
    private String summary;
    private String footer;
    private String hint;
    private Bitmap image;

    public final String getText() {
        return text;
    }

    public final void setImage(Bitmap image) {
        this.image = image;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final String getImagePath() {
        return imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final Bitmap getImage() {
        return image;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }

    public final void setSummary(String summary) {
        this.summary = summary;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setFooter(String footer) {
        this.footer = footer;
    }

    public final String getFooter() {
        return footer;
    }

    public final void setHint(String hint) {
        this.hint = hint;
    }

    public final String getHint() {
        return hint;
    }
}
