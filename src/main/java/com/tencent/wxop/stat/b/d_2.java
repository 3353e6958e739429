/*
 * Builds an event payload. The constructor sets up the shared cw once per process and reads the cy
 * and c values, and a() puts them into a nested object inside the given JSON. Any Throwable is
 * passed to cx.b and not rethrown, so cy and c may stay null.
 */
package com.tencent.wxop.stat.b;

import android.content.Context;

import org.json.JSONObject;

public final class d_2 {
    static e cw;
    private static b cx = l.av();
    private static JSONObject cz = new JSONObject();
    Integer cy = null;
    String c = null;

    public d_2(Context context) {
        try {
            u(context);
            this.cy = l.F(context.getApplicationContext());
            this.c = com.tencent.wxop.stat.h.r(context).b();
        } catch (Throwable th) {
            cx.b(th);
        }
    }

    /**
     * Synchronized so that concurrent constructors create cw only once.
     */
    private static synchronized e u(Context context) {
        if (cw == null) {
            cw = new e(context.getApplicationContext(), (byte) 0);
        }
        return cw;
    }

    public final void a(JSONObject json, Thread thread) {
        JSONObject info = new JSONObject();
        try {
            if (cw != null) {
                cw.a(info, thread);
            }
            r.a(info, "cn", this.c);
            if (this.cy != null) {
                info.put("tn", this.cy);
            }
            // With no thread, the info goes in as a nested object under "ev"; with a thread, it
            // goes in as a string under "errkv".
            if (thread == null) {
                json.put("ev", info);
            } else {
                json.put("errkv", info.toString());
            }
            // "eva" is added only when the shared cz holds entries.
            if (cz != null && cz.length() > 0) {
                json.put("eva", cz);
            }
        } catch (Throwable th) {
            cx.b(th);
        }
    }
}
