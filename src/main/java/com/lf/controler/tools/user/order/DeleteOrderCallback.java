package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

/** delOrder.json 的结果：{"status":true|false} */
final class DeleteOrderCallback extends DownloadCallback {

    private OrderApi api;

    DeleteOrderCallback(OrderApi api)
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
                api.deleted = new JSONObject(s).getBoolean("status");
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                api.deleted = false;
            }
        } else
        if(i != -6)
        {
            api.deleted = false;
        }
    }
}
