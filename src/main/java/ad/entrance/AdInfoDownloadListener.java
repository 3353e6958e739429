/*
 * Handles the end of an ad info file download. On code -3 it parses the saved file and keeps its
 * first entry; otherwise it records a failure event tagged with the network type. In every case it
 * passes the result, or null, to the callback along with the entrance. Other download events are
 * ignored.
 */
package ad.entrance;

import com.convert.util.ConvertUtils;
import com.fentalix.controler.tools.WifiTool;
import com.fentalix.controler.tools.datacollect.DataCollector;
import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.List;

final class AdInfoDownloadListener implements DownloadListener2 {
    private EntranceAd entrance;
    private final AdInfoCallback callback;

    AdInfoDownloadListener(EntranceAd ad, AdInfoCallback callback) {
        this.entrance = ad;
        this.callback = callback;
    }

    @Override
    public final void onDownloadOver(int resultCode, DownloadRequest dr, InputStream in) {
        AdInfo info = null;

        if (resultCode == -3) {
            try {
                // The stream argument is not used; the saved file at savePath is opened and parsed
                // instead.
                List list = ConvertUtils.parseAdInfoList(new FileInputStream(dr.savePath));
                if (list != null && list.size() != 0) {
                    info = (AdInfo) list.get(0);
					DataCollector.getInstance(entrance.context).recordEvent(entrance.moduleName, (String)dr.tag, "getadinfo_success");
                } else {
                    // An empty result file is deleted, because requestAdInfo checks only the
                    // file's existence and age and would otherwise treat it as a valid cache.
                    new File(dr.savePath).delete();
					DataCollector.getInstance(entrance.context).recordEvent(entrance.moduleName, (String)dr.tag, "getadinfofail_fileerr");
                }
            } catch (FileNotFoundException e) {
                // A missing file leaves info null and records no event; the callback below still
                // runs.
                e.printStackTrace();
            }
        } else {
			String netinfo = "mobile";
			// Any positive Wi-Fi signal level counts as Wi-Fi, giving "getadinfofail_wifi"; zero
			// or less gives "getadinfofail_mobile".
			if (new WifiTool(entrance.context).getWifiSignalLevel() > 0)
				netinfo = "wifi";
			
			DataCollector.getInstance(entrance.context).recordEvent(entrance.moduleName, (String)dr.tag, "getadinfofail_" + netinfo);
		}

        // Runs for success, failure and a missing file alike, so callbacks must handle a null
        // info.
        this.callback.onResult(info, entrance);
    }

    @Override
    public final void onDownloadStart(DownloadRequest arg0) {

    }

    @Override
    public final void onDownloadPause(DownloadRequest arg0) {

    }

    @Override
    public final void onDownloadRefresh(DownloadRequest arg0, int arg1) {

    }
}
