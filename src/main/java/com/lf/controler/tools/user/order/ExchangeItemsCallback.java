/*
 * Parses the JSON array of exchangeable items for OrderApi.fetchExchangeItems and stores them in
 * api.orderGroups, grouped by type. Each item is stamped with the rate passed in. Success leaves a
 * filled OrderGroups. A parse failure, or any status other than -3 and -6, leaves null, which
 * makes fetchExchangeItems throw.
 */
package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

final class ExchangeItemsCallback extends DownloadCallback {
    
    private OrderApi api;
    private final double rate;

    ExchangeItemsCallback(OrderApi api, double rate)
    {
        this.api = api;
        this.rate = rate;
    }

    @Override
    public final void onDownloadOver(int i, DownloadRequest downloadrequest, InputStream inputstream)
    {
        if(i == -3) {
            try {
                // Created before parsing, so an array with no elements still yields an empty,
                // non-null result.
                api.orderGroups = new OrderGroups();
                
                String s = (new StreamReader(
                    inputstream)).readAll();
                JSONArray jsonarray = new JSONArray(s);
                int length = jsonarray.length();
                
                for(int index = 0; index < length; index++)
                {
                    ExchangeItem exchangeitem = new ExchangeItem();
                    JSONObject jsonobject = jsonarray.getJSONObject(index);
                    exchangeitem.setId(jsonobject.getString("id"));
                    exchangeitem.setName(jsonobject.getString("address"));
                    exchangeitem.setAddress(jsonobject.getString("name"));
                    // The rate comes from fetchRate and is the same for every item of this
                    // response.
                    exchangeitem.setRate(rate);
                    exchangeitem.setVerifyCode(jsonobject.getString("stringVerify"));
                    exchangeitem.setType(jsonobject.getString("type"));
                    exchangeitem.setUnit(jsonobject.getString("unit"));
                    exchangeitem.setIntegral(jsonobject.getInt("integral"));
                    // OrderGroups.add files the item under its type, which is the key
                    // DeleteOrderTask later looks up with the order's type.
                    api.orderGroups.add(exchangeitem);
                }
                
            } catch(Exception exception) {
                exception.printStackTrace();
                api.orderGroups = null;
            }
        } else
        if(i == -6)
            return;
        else
            api.orderGroups = null;
    }
}
