/*
 * Plain value holder that copies an Entry's id, text, intent and status. Its image starts null and
 * is set separately through setImage.
 */
package com.fentalix.controler.tools.entry;

import android.graphics.Bitmap;

import com.fentalix.controler.tools.entry.match.Entry;

public final class EntryItem
{

    public EntryItem()
    {
    }

    /**
     * The intent reference is shared with the source entry, not copied.
     */
    public EntryItem(Entry entry)
    {
        id = entry.getId();
        text = entry.getText();
        intent = entry.getIntent();
        status = entry.getStatus();
    }

    public final String getId()
    {
        return id;
    }

    public final void setImage(Bitmap bitmap)
    {
        image = bitmap;
    }

    public final String getText()
    {
        return text;
    }

    public final Bitmap getImage()
    {
        return image;
    }

    public final ParseableIntent getIntent()
    {
        return intent;
    }

    public final int getStatus()
    {
        return status;
    }

    private String id;
    private String text;
    private Bitmap image;
    private ParseableIntent intent;
    private int status;
}
