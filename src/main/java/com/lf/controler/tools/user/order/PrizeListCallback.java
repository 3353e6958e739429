package com.lf.controler.tools.user.order;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

/** 礼品列表(prizeList.json)：JSON 数组，每项 id、prize、status、name、extra、spare */
final class PrizeListCallback extends DownloadCallback {

    private OrderApi api;

    PrizeListCallback(OrderApi api)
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
                JSONArray jsonarray = new JSONArray(s);
                ArrayList list = new ArrayList();
                for(int k = 0; k < jsonarray.length(); k++)
                {
                    JSONObject jsonobject = jsonarray.getJSONObject(k);
                    PrizeResult prize = new PrizeResult();
                    prize.setId(jsonobject.getString("id"));
                    prize.setPrize(jsonobject.getString("prize"));
                    prize.setStatus(jsonobject.getString("status"));
                    prize.setName(jsonobject.getString("name"));
                    prize.setExtra(jsonobject.optString("extra"));
                    prize.setSpare(jsonobject.optString("spare"));
                    list.add(prize);
                }
                api.prizes = list;
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                api.prizes = null;
            }
        } else
        if(i != -6)
        {
            api.prizes = null;
        }
    }
}
