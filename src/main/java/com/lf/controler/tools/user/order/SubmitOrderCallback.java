/*
 * Parses the order-submission reply into api.submitResult, taking the order number and time from
 * the JSON object. A parse failure, or any status other than -3 and -6, leaves it null so that
 * syncSubmitOrder throws.
 */
package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

final class SubmitOrderCallback extends DownloadCallback {
    
    private OrderApi api;

    SubmitOrderCallback(OrderApi api)
    {
        this.api = api;
    }

    @Override
    public final void onDownloadOver(int i, DownloadRequest downloadrequest, InputStream inputstream)
    {
        if(i == -3)
        {
            try
            {
                String s = (new StreamReader(inputstream)).readAll();
                // Created before parsing; the catch resets it to null, so a half-filled order is
                // never returned.
                api.submitResult = new OrderInfo();
                JSONObject jsonobject = new JSONObject(s);
                api.submitResult.setOrderNumber(jsonobject.getString("orderNumber"));
                // The time arrives as epoch milliseconds.
                api.submitResult.setTime(jsonobject.getLong("time"));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                api.submitResult = null;
            }
        } else
        if(i != -6)
        {
            api.submitResult = null;
            return;
        }
    }
}
