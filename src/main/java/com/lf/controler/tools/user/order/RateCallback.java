/*
 * Reads the rate value from a JSON object reply into api.rate, which fetchRate returns. A failure,
 * or any status other than -3 and -6, writes -1, which fetchRate turns into an exception.
 */
package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

final class RateCallback extends DownloadCallback {
    private OrderApi api;

    RateCallback(OrderApi api)
    {
        this.api = api;
    }

    @Override
    public final void onDownloadOver(int delta, DownloadRequest request, InputStream inputstream)
    {
        if(-3 == delta)
            try {
                String s = (new StreamReader(
                    inputstream)).readAll();
                JSONObject jsonobject = new JSONObject(s);
                api.rate = jsonobject
                    .getDouble("rate");
            } catch(Exception exception) {
                // -1 is the failure marker, so a real rate of -1 would also read as failure.
                api.rate = -1;
                exception.printStackTrace();
            } else
            if(delta != -6)
                api.rate = -1;
    }
}
