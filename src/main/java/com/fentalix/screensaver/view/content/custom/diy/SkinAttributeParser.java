/*
 * Turns a nested map of attributes into a list of ResourceInfo objects, one per top-level key.
 * parseAttributes stores the key in the author field and maps known keys to a kind string in the
 * version field. applyAttributes then sorts the entries of the inner map into cover, name or
 * extras by comparing them with those two fields.
 */
package com.fentalix.screensaver.view.content.custom.diy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.fentalix.screensaver.view.content.custom.model.ResourceInfo;

public final class SkinAttributeParser
{
    /**
     * Keys are cast to String, and so are the values used for cover and name; other types throw
     * ClassCastException.
     */
    private void applyAttributes(ResourceInfo resourceInfo, HashMap hashMap)
    {
        for ( Iterator currentIterator = hashMap.keySet().iterator(); currentIterator.hasNext();  )
        {
            String key = (String)currentIterator.next();
            // An inner key equal to the outer key supplies the cover. For example, outer "color"
            // with inner {"color": "x", "attribute_name": "Tint"} gives cover "x" and name "Tint",
            // and since "color" also equals the version "color", it is not copied to extras.
            if ( key.equals(resourceInfo.getAuthor()) )
            {
                resourceInfo.setCover((String)hashMap.get(key));
            }
            if ( key.equals("attribute_name") )
            {
                resourceInfo.setName((String)hashMap.get(key));
            }
            if ( key.equals("attribute_limit") )
            {
                hashMap.get(key);
            }
            // Every other key goes to extras, except the name key, the limit key and a key equal
            // to the kind string.
            if ( !key.equals("attribute_name") && !key.equals("attribute_limit") &&
                !key.equals(resourceInfo.getVersion()) )
            {
                resourceInfo.getExtras().put(key, hashMap.get(key));
            }
        }
    }

    public final ArrayList parseAttributes(HashMap hashMap)
    {
        ArrayList attrList = new ArrayList();
        // The result follows HashMap iteration order, which is unspecified.
        for ( Iterator currentIterator = hashMap.keySet().iterator(); currentIterator.hasNext();  )
        {
            ResourceInfo resourceInfo = new ResourceInfo();
            String key = (String)currentIterator.next();
            resourceInfo.setAuthor(key);
            // Unrecognised keys leave version unset. text_size and s_radius share "size", and
            // color and color_s share "color".
            if ( key.equals("text") )
            {
                resourceInfo.setVersion("text");
            }
            if ( key.equals("color") )
            {
                resourceInfo.setVersion("color");
            }
            if ( key.equals("fonts") )
            {
                resourceInfo.setVersion("fonts");
            }
            if ( key.equals("text_size") )
            {
                resourceInfo.setVersion("size");
            }
            if ( key.equals("s_radius") )
            {
                resourceInfo.setVersion("size");
            }
            if ( key.equals("color_s") )
            {
                resourceInfo.setVersion("color");
            }
            if ( key.equals("memorial_day") )
            {
                resourceInfo.setVersion("date");
            }
            if ( key.equals("album") )
            {
                resourceInfo.setVersion("photo");
            }
            if ( key.equals("nine_lock") )
            {
                resourceInfo.setVersion("nine_lock");
            }
            if ( key.equals("password_lock") )
            {
                resourceInfo.setVersion("password_lock");
            }
            if ( key.equals("unlock_music") )
            {
                resourceInfo.setVersion("ring");
            }
            // Each value of the outer map must itself be a HashMap; a null value makes
            // applyAttributes throw NullPointerException.
            applyAttributes(resourceInfo, (HashMap)hashMap.get(key));
            attrList.add(resourceInfo);
        }
        return attrList;
    }
}
