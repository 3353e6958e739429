package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

/** updateOrderStatus.json 的结果：{"status":true|false} */
final class UpdateOrderStatusCallback extends DownloadCallback {

    private OrderApi api;

    UpdateOrderStatusCallback(OrderApi api)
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
                api.updated = new JSONObject(s).getBoolean("status");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                api.updated = false;
            }
        } else
        if(i != -6)
        {
            api.updated = false;
        }
    }
}
