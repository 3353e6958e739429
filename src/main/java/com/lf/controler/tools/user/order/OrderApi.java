/*
 * Talks to the order service over HTTP for exchange items, orders, prizes, phone-number lookups
 * and log upload. Each fetch resets a package-private result field and builds a DownloadRequest
 * whose URL carries AppInfo metadata and the device id. It hands the request to
 * DownloadManager.download with a callback that writes the parsed result back into this instance.
 * The method then reads that field and turns null, or -1 for the rate, into an exception. Because
 * results travel through shared fields, synchronized methods keep one reset-download-read sequence
 * from interleaving with another on the same instance.
 */
package com.lf.controler.tools.user.order;

import android.content.Context;
import android.net.Uri;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.download.DownloadManager;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.AppInfo;
import com.fentalix.screensaver.view.content.promotion.PromoInfo;
import com.fentalix.view.tools.anim.modules.AnimModule;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderApi {
    private Context context;
    private AppInfo settings;
    /**
     * Newest times marker seen for each order status; OrderListCallback uses it to decide noMore.
     */
    Map lastTimes;
    /**
     * -1 until OrderListCallback parses an order record, then that record's pageCount; each
     * fetchOrders resets it.
     */
    int pageCount;
    /**
     * Set by OrderListCallback when a page is empty or a newer times marker arrives, and cleared
     * when a download starts.
     */
    boolean noMore;
    boolean deleted;
    boolean updated;
    List orders;
    OrderInfo submitResult;
    List prizes;
    PrizeResult prizeResult;
    /**
     * Filled by ExchangeItemsCallback, and null after a failed fetch.
     */
    OrderGroups orderGroups;
    /**
     * Written by RateCallback; -1 marks a failed rate fetch.
     */
    double rate;
    /** 最近一次加载到的各状态订单(状态 → List) */
    Map ordersByType = new HashMap();
    
    public OrderApi(Context context) {
        pageCount = -1;
        noMore = false;
        deleted = false;
        updated = false;
        // Keeping the application context rather than the caller's keeps this object from holding
        // on to an Activity.
        this.context = context.getApplicationContext();
        settings = AppInfo.getInstance(this.context);
        lastTimes = new HashMap();
    }
    
    /**
     * Leaves context, settings and lastTimes null while the fetch methods dereference them, so
     * requests need the Context constructor.
     */
    public OrderApi() {
    }
    
    public final synchronized OrderGroups fetchExchangeItems()
        throws Exception
    {
        // Reset first, so a callback that stores nothing reads as failure below instead of
        // returning an earlier result.
        orderGroups = null;
        // The rate is fetched before the items; if that fails, this throws before the item request
        // is sent.
        double rate = fetchRate(context);
        DownloadRequest request = new DownloadRequest();
        // The timestamp suffix gives every request a distinct id.
        request.id = "GetAllExchangeItem" + System.currentTimeMillis();
        request.refresh = true;
        request.timeout = 50000L;
        request.url = "http://www.orderservice.example/OrderReturn/presentGet.json";
        DownloadManager.getInstance(context).download(request, new ExchangeItemsCallback(this, rate));
        // The field is read right after download returns, so this relies on the callback having
        // filled it by then.
        if(orderGroups == null)
            throw new Exception("\u83B7\u53D6\u53EF\u5151\u6362\u4FE1\u606F\u5931\u8D25");
        else
            return orderGroups;
    }
    
    public final synchronized OrderInfo syncSubmitOrder(PromoInfo promoinfo, String number)
        throws Exception
    {
        // With a null argument nothing is sent, and the field is returned as earlier calls left
        // it.
        if(promoinfo != null && number != null) {
            
            submitResult = null;
            String template = settings.getMetaData("template");
            String update = settings.getMetaData("update");
            String packageName = context.getPackageName();
            String market = settings.getMetaData("market");
            String deviceId = settings.getDeviceId();
            String multilistId = promoinfo.getTitle();
            // Only the address text is percent-encoded; the other query values are inserted as
            // they are.
            String address = Uri.encode(promoinfo.getActionText());
            long time = System.currentTimeMillis();
            DownloadRequest request = new DownloadRequest();
            request.id = "syncSubmitOrder" + System.currentTimeMillis();
            request.refresh = true;
            request.timeout = 50000L;
            request.url = "http://www.orderservice.example/OrderReturn/orderFormAdd.json?template=" + template + "&templateVersion=" + update + "&packageName=" + packageName + "&version=" + 1 + "&market=" + market + "&imei=" + deviceId + "&multilist_id=" + multilistId + "&address=" + address + "&number=" + number + "&time=" + time;
            DownloadManager.getInstance(context).download(request, new SubmitOrderCallback(this));
            if(submitResult == null)
                throw new Exception("\u63D0\u4EA4\u8BA2\u5355\u5931\u8D25");
        }
        return submitResult;
    }
    
    /**
     * Builds a comma list of attribute kinds for a module. It adds "attributes" when the module's
     * map is non-empty and the tag is neither album nor unlock_group, ",music" for the three
     * unlock tags, and ",album" for album. Example: unlock_nine with entries gives
     * "attributes,music", while unlock_group gives ",music".
     */
    public static String orderAttributes(AnimModule animmodule)
    {
        
        String s = "";
        if(animmodule.newMap().size() != 0 && !animmodule.getTagName().equals("album") && !animmodule.getTagName().equals("unlock_group"))
            s = "attributes";
        if(animmodule.getTagName().equals("unlock_group") || animmodule.getTagName().equals("unlock_nine") || animmodule.getTagName().equals("unlock_number"))
            s = new StringBuilder(String.valueOf(s)).append(",music").toString();
        if(animmodule.getTagName().equals("album"))
            s = new StringBuilder(String.valueOf(s)).append(",album").toString();
        return s;
    }
    
    /**
     * The only lookup here that uses downloadAsync: it returns at once, and AddressCallback
     * reports through the listener. A null number sends nothing, and the listener is never called.
     */
    public static void fetchAddress(Context context, String number, AddressListener callback)
    {
        if(number != null)
        {
            DownloadRequest request = new DownloadRequest();
            request.id = "tel" + number;
            request.refresh = true;
            request.timeout = 50000L;
            request.url = "http://www.orderservice.example/OrderReturn/attributionGet.json?number=" + number;
            DownloadManager.getInstance(context).downloadAsync(request, new AddressCallback(callback));
        }
    }
    
    public final synchronized List fetchOrders(int page, int count, String type)
        throws Exception
    {
        String deviceId = settings.getDeviceId();
        String packageName = context.getPackageName();
        String market = settings.getMetaData("market");
        // The status text, such as 審核未通过, is percent-encoded before it enters the query.
        String encodeType = Uri.encode(type);
        DownloadRequest request = new DownloadRequest();
        // The id joins page, count and type with no separator; for example, page 1, count 10 and
        // type T give syncGetOrderRecordsByType110T.
        request.id = "syncGetOrderRecordsByType" + page + count + type;
        request.refresh = true;
        request.timeout = 50000L;
        request.url = "http://www.orderservice.example/OrderReturn/orderFormGet.json" + "?imei=" + deviceId + "&packageName=" + packageName + "&version=" + 1 + "&market=" + market + "&pageNum=" + page + "&countOnePage=" + count + "&status=" + encodeType;
        // Both are reset so that values from an earlier page cannot pass as this page's result.
        pageCount = -1;
        orders = null;
        DownloadManager.getInstance(context).download(request, new OrderListCallback(this, type));
        // Only successful lists are cached per status, so getOrdersByType keeps the last good list
        // after a failure.
        if(orders != null) ordersByType.put(type, orders);
        if(orders == null)
            throw new Exception("\u83B7\u53D6\u5206\u7C7B\u8BA2\u5355\u6570\u636E\u5931\u8D25\u3002page:" + page + ",size:" + count + ",type:" + type);
        else
            return orders;
    }
    
    public final List fetchPrizeList(String orderNumber)
        throws Exception
    {
        // PrizeResultCallback matches result ids against this list. Clearing it here therefore
        // also makes fetchPrizeResult fail until a new list is stored.
        prizes = null;
        DownloadRequest downloadrequest = new DownloadRequest();
        downloadrequest.id = "prizeList" + orderNumber;
        downloadrequest.refresh = true;
        downloadrequest.timeout = 50000L;
        downloadrequest.url = "http://www.orderservice.example/OrderReturn/prizeList.json?id=" + orderNumber;
        DownloadManager.getInstance(context).download(downloadrequest, new PrizeListCallback(this));
        if(prizes == null)
        {
            throw new Exception("\u83B7\u53D6\u793C\u54C1\u5217\u8868\u5931\u8D25\u3002type:" + orderNumber);
        } else
        {
            return prizes;
        }
    }
    
    public final PrizeResult fetchPrizeResult(String id)
        throws Exception
    {
        // Reset so that a reply whose id matches no prize, which PrizeResultCallback leaves unset,
        // ends in the exception below.
        prizeResult = null;
        
        String packageName = context.getPackageName();
        String market = settings.getMetaData("market");
        String template = settings.getMetaData("template");
        String update = settings.getMetaData("update");
        
        DownloadRequest request = new DownloadRequest();
        request.id = "prizeResult.xml" + id;
        request.refresh = true;
        request.timeout = 50000L;
        request.url = "http://www.orderservice.example/OrderReturn/prizeResult.xml?packageName=" + packageName + "&version=" + 1 + "&market=" +
            market + "&id=" + id + "&template=" + template + "&templateVersion=" + update;
        DownloadManager.getInstance(context).download(request, new PrizeResultCallback(this));
        if(prizeResult == null)
            throw new Exception("\u83B7\u53D6\u62BD\u5956\u7ED3\u679C\u5931\u8D25");
        else
            return prizeResult;
    }
    
    public final synchronized boolean uploadLog(File file)
    {
        // A null or missing file is reported as a failed upload, and no request is made.
        if(file != null && file.exists())
        {
        String deviceId = settings.getDeviceId();
        String time = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString();
        String response = ConvertUtils.uploadFile(file, "http://www.orderservice.example/OrderReturn/logAdd.json" + "?imei=" + deviceId + "&time=" + time, deviceId + time);
        // Success is judged only by the word success appearing anywhere in the response text.
        return response.indexOf("success") != -1;
        } else
        {
            return false;
        }
    }
    
    public final boolean deleteOrder(OrderInfo orderinfo)
    {
        DownloadRequest request = new DownloadRequest();
        request.id = "asynDelOrder" + System.currentTimeMillis();
        request.refresh = true;
        request.timeout = 50000L;
        // The order is identified by its number together with its time in epoch milliseconds.
        request.url = "http://www.orderservice.example/OrderReturn/delOrder.json?orderNumber=" + orderinfo.getOrderNumber() + "&time=" + orderinfo.getTime().getTime();
        // Reset before the download, so the method answers false unless the callback sets it.
        deleted = false;
        DownloadManager.getInstance(context).download(request, new DeleteOrderCallback(this));
        return deleted;
    }
    
    public final boolean updateOrderStatus(OrderInfo orderinfo)
    {
        DownloadRequest request = new DownloadRequest();
        request.id = "updateOrderStatus" + System.currentTimeMillis();
        request.refresh = true;
        request.timeout = 50000L;
        request.url = "http://www.orderservice.example/OrderReturn/updateOrderStatus.json?orderNumber=" + orderinfo.getOrderNumber() + "&time=" + orderinfo.getTime().getTime();
        DownloadManager.getInstance(context).download(request, new UpdateOrderStatusCallback(this));
        return updated;
    }

    protected final int getPageCount()
    {
        return pageCount;
    }

    /** Same as {@link #getPageCount()}. */
    protected final int getMaxPage()
    {
        return getPageCount();
    }

    /** Same as {@link #getPageCount()}. */
    protected final int getCount()
    {
        return getPageCount();
    }

    /** Same as {@link #fetchExchangeItems()}. */
    public final OrderGroups getExchangeItems() throws Exception
    {
        return fetchExchangeItems();
    }

    /** Same as {@link #fetchExchangeItems()}. */
    public final OrderGroups getOrderGroups() throws Exception
    {
        return fetchExchangeItems();
    }

    /** Same as {@link #syncSubmitOrder(PromoInfo, String)}. */
    public final OrderInfo exchange(PromoInfo promoinfo, String number) throws Exception
    {
        return syncSubmitOrder(promoinfo, number);
    }

    /** 最近一次加载到的各状态订单(状态 → List) */
    protected final Map getOrdersByType()
    {
        return ordersByType;
    }

    /**
     * 凭账号和密码查询奖品。订单服务没有这项查询，总是失败。
     */
    public final Object queryPrize(String account, String secret) throws Exception
    {
        throw new Exception("\u67E5\u8BE2\u5956\u54C1\u5931\u8D25");
    }
    
    protected final boolean isNoMore()
    {
        return noMore;
    }
    
    /**
     * Shares the rate field with RateCallback; -1 after the download means failure and becomes an
     * exception.
     */
    private synchronized double fetchRate(Context context)
        throws Exception
    {
        String template = settings.getMetaData("template");
        String update = settings.getMetaData("update");
        String packageName = context.getPackageName();
        String market = settings.getMetaData("market");
        DownloadRequest request = new DownloadRequest();
        request.id = "getRate" + System.currentTimeMillis();
        request.refresh = true;
        request.timeout = 50000L;
        request.url = "http://www.orderservice.example/OrderReturn/rateGet.json?template=" + template + "&templateVersion=" + update + "&packageName=" + packageName + "&version=" + 1 + "&market=" + market;
        DownloadManager.getInstance(context).download(request, new RateCallback(this));
        if(rate == -1)
            throw new Exception("\u83B7\u53D6\u6C47\u7387\u5931\u8D25");
        else
            return rate;
    }
}
