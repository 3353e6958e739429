/*
 * Turns the prize-result reply for OrderApi.fetchPrizeResult into api.prizeResult by looking up
 * the id of the first reply element in api.prizes. An empty reply gives a record with status "-1".
 * When prizes is null, parsing fails, or the status is neither -3 nor -6, the result is null and
 * fetchPrizeResult throws.
 */
package com.lf.controler.tools.user.order;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONArray;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

final class PrizeResultCallback extends DownloadCallback {

    private OrderApi api;

    PrizeResultCallback(OrderApi api)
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
                // Only the first element is used; any later ones are ignored.
                if(jsonarray.length() > 0 && api.prizes != null)
                {
                    String prizeId = jsonarray.getJSONObject(0).getString("id");
                    Iterator iterator = api.prizes.iterator();
                    PrizeResult prize;
                    do
                    {
                        // Running out of prizes returns with prizeResult untouched, so it stays
                        // null from fetchPrizeResult's reset.
                        if(!iterator.hasNext())
                            return;
                        prize = (PrizeResult)iterator.next();
                    } while(!prize.getId().equals(prizeId));
                    api.prizeResult = prize;
                } else
                if(jsonarray.length() == 0 && api.prizes != null)
                {
                    // Only status is set; id, prize and name stay null.
                    PrizeResult prizeresult = new PrizeResult();
                    prizeresult.setStatus("-1");
                    api.prizeResult = prizeresult;
                } else
                {
                    api.prizeResult = null;
                }
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
                api.prizeResult = null;
            }
        } else
        if(i != -6)
        {
            api.prizeResult = null;
            return;
        }
    }
}
