/*
 * Intent subclass that stores every extra given through these overloads as a string. Each extra
 * except "match" is also mirrored into extraMap, which getKV exposes.
 */
package com.fentalix.controler.tools.entry;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class ParseableIntent extends Intent
{

    protected Map extraMap = new HashMap();

    private static final String MATCH_STRING = "match";

    public ParseableIntent()
    {
    }

    public ParseableIntent(Intent intent)
    {
        super(intent);
    }

    public Map getKV()
    {
        return extraMap;
    }

    public String getMatch()
    {
        return getStringExtra(MATCH_STRING);
    }

    @Override
    public Intent putExtra(String s, double d)
    {
        // The numeric and boolean overloads store text, e.g. putExtra("n", 5) stores "5", which
        // must be read with getStringExtra.
        return putExtra(s, String.valueOf(d));
    }

    @Override
    public Intent putExtra(String s, float f)
    {
        return putExtra(s, String.valueOf(f));
    }

    @Override
    public Intent putExtra(String s, int i)
    {
        return putExtra(s, String.valueOf(i));
    }

    @Override
    public Intent putExtra(String s, long l)
    {
        return putExtra(s, String.valueOf(l));
    }

    @Override
    public Intent putExtra(String s, String s1)
    {
        // "match" is kept only as an intent extra, so getKV never contains it.
        if(!"match".equals(s))
            extraMap.put(s, s1);
        return super.putExtra(s, s1);
    }

    @Override
    public Intent putExtra(String s, boolean flag)
    {
        return putExtra(s, String.valueOf(flag));
    }

    public void setMatch(String s)
    {
        putExtra("match", s);
    }

}
