/*
 * Turns the result of an ad-install report request into a boolean for the ReportTask's callback.
 * Type -3 with a readable JSON body passes its "status" field. Types -4 and -5, and a -3 body that
 * cannot be read or parsed, pass false. Any other type passes nothing.
 */
package com.fentalix.controler.tools.datacollect;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;
import com.fentalix.controler.tools.extend.StreamReader;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

final class ReportCallback implements DownloadListener2 {
    
    private ReportTask reporter;
    
    ReportCallback(ReportTask reporter) {
        this.reporter = reporter;
    }
    
    @Override
    public void onDownloadStart(DownloadRequest rq) {}

    @Override
    public void onDownloadRefresh(DownloadRequest rq, int progress) {}

    @Override
    public void onDownloadOver(int type, DownloadRequest rd, InputStream stream) {
        if (type == -3) {
            StreamReader sr = new StreamReader(stream);
            try {
                String response = sr.readAll();
                JSONObject result = new JSONObject(response);
                reporter.callback.onResult(result.getBoolean("status"));
                return;
            } catch (IOException e) {
            } catch (JSONException e) {
            }
        } else if (type == -5
                || type == -4) {
            // fall through
        } else {
            // Returning without a result means onResult is not called, so no retry is scheduled
            // and the attempt counter does not advance.
            return;
        }
        // 跌落到此, 表示统计失败
        reporter.callback.onResult(false);
    }

    @Override
    public void onDownloadPause(DownloadRequest id) {}

}
