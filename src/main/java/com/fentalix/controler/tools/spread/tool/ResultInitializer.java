/*
 * Prepares an AsyncEventProcessor for PollTask by storing the platform id, the poll's sequence
 * number, and a table from platform id to the marker PollTask looks for.
 */
package com.fentalix.controler.tools.spread.tool;

import android.util.SparseArray;

import com.fentalix.controler.tools.extend.AsyncEventProcessor;
import com.fentalix.controler.tools.spread.util.SharePlatform;

final class ResultInitializer implements Runnable {
    private int platformId;
    private int sequence;
    private AsyncEventProcessor pollResult;

    ResultInitializer(AsyncEventProcessor result, int platformId, int sequence) {
        pollResult = result;
        this.platformId = platformId;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        // Activity-watching platforms map to an activity class name and log-scanning platforms to
        // text searched for in logcat lines. The TOAST entry is stored, but for that case the
        // payload flag decides, not this text.
        SparseArray extra = new SparseArray();
        extra.put(SharePlatform.LOG_SEND, "\u53d1\u9001\u6210\u529f");
        extra.put(SharePlatform.WEIBO, "\u5fae\u535a\u53d1\u9001\u6210\u529f");
        extra.put(SharePlatform.WECHAT_MOMENTS, "com.tencent.mm.plugin.sns.ui.SnsUploadUI");
        extra.put(SharePlatform.QQ_CHAT, "com.tencent.mobileqq.activity.ChatActivity");
        extra.put(SharePlatform.TOAST, "Toast");
        extra.put(SharePlatform.WECHAT_CONVERSATION, "com.tencent.mm.ui.transmit.SelectConversationUI");
        pollResult.attachment = extra;
        pollResult.mode = platformId;
        pollResult.flags = sequence;
    }
}
