/*
 * Handles the reply of the asynchronous lookup started by OrderApi.fetchAddress. On status -3 it
 * reads the body as a JSON object and copies its address and operator strings into a SystemHelper
 * (label and url). It then reports that helper to the listener with false as the first argument.
 * Any other status except -6 reports true with a null result, and -6 returns without calling the
 * listener at all.
 */
package com.lf.controler.tools.user.order;

import java.io.InputStream;

import org.json.JSONObject;

import com.fentalix.controler.tools.download.DownloadCallback;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;
import com.fentalix.screensaver.view.content.promotion.SystemHelper;

final class AddressCallback extends DownloadCallback {
    
    private final AddressListener callback;

    AddressCallback(AddressListener callback)
    {
        this.callback = callback;
    }

    @Override
    public final void onDownloadOver(int i, DownloadRequest downloadrequest, InputStream inputstream)
    {
        if(i == -3) {
            try {
                String s = (new StreamReader(
                    inputstream)).readAll();
                
                
                JSONObject jsonobject = new JSONObject(s);
                String address = jsonobject.getString("address");
                String operator = jsonobject.getString("operator");
                
                
                SystemHelper systemhelper = new SystemHelper();
                systemhelper.setLabel(address);
                systemhelper.setUrl(operator);
                
                // false together with a value marks success; both failure paths below pass true
                // and null instead.
                callback.onResult(false, systemhelper);
            } catch(Exception exception) {
                callback.onResult(true, null);
                exception.printStackTrace();
            }
        } else
        if(i == -6)
            return;
        else
            callback.onResult(true, null);
        
    }
}
