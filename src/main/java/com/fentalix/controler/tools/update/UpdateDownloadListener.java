/*
 * Parses the update XML fetched by UpdateThread and passes the outcome to UpdateChecker.listener.
 * Each apk element builds an UpdateInfo from its name, version, info and url children. At the apk
 * end tag, an entry whose name equals the target apk is stored on the owning thread together with
 * its version. After parsing, shouldUpdate chooses between onUpdateFound and onNoUpdate; finishing
 * types other than -3 go to onError.
 */
package com.fentalix.controler.tools.update;

import android.util.Xml;

import com.fentalix.controler.tools.download.DownloadListener2;
import com.fentalix.controler.tools.download.DownloadRequest;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

final class UpdateDownloadListener implements DownloadListener2 {

    private UpdateThread owner;

    private final String targetApk;

    UpdateDownloadListener(UpdateThread owner, String apkName) {
        this.owner = owner;
        this.targetApk = apkName;
    }

    @Override
    public void onDownloadOver(int type, DownloadRequest rd, InputStream is) {
        if (type == -3) {
            XmlPullParser pull = Xml.newPullParser();
            try {
                UpdateInfo info = null;
                pull.setInput(is, "utf-8");
                while (pull.getEventType() != XmlPullParser.END_DOCUMENT) {

                    String tag = pull.getName();
                    switch (pull.getEventType()) {
                        case XmlPullParser.START_TAG:
                            if ("apk".equals(tag))
                                info = new UpdateInfo(new UpdateChecker());
                            if ("name".equals(tag))
                                info.name = pull.nextText();
                            if ("version".equals(tag))
                                info.version = Integer.parseInt(pull.nextText());
                            // Commas in the info text become line breaks, so "a,b" becomes
                            // "a\r\nb".
                            if ("info".equals(tag))
                                info.info = pull.nextText().replaceAll(",", "\r\n");
                            if ("url".equals(tag))
                                info.url = pull.nextText();
                            break;

                        case XmlPullParser.END_TAG:
                            // If several entries match the target, the last one parsed is kept.
                            if ("apk".equals(tag) && info.name.equals(targetApk)) {
                                owner.updateInfo = info;
                                owner.remoteVersion = owner.updateInfo.version;
                            }
                            break;
                        default:
                            break;
                    }
                    pull.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (UpdateChecker.listener != null) {
                if (UpdateChecker.listener.shouldUpdate(owner.localVersion, owner.remoteVersion)) {

                    // If shouldUpdate returns true but no entry matched, neither onUpdateFound nor
                    // onNoUpdate is called.
                    if (owner.updateInfo != null)
                        UpdateChecker.listener.onUpdateFound(owner.updateInfo);
                } else {
                    UpdateChecker.listener.onNoUpdate();
                }
            }
        } else {
            if (UpdateChecker.listener != null)
                UpdateChecker.listener.onError();
        }
    }

    @Override
    public void onDownloadPause(DownloadRequest rd) {}

    @Override
    public void onDownloadRefresh(DownloadRequest rd, int progress) {}

    @Override
    public void onDownloadStart(DownloadRequest rd) {}
}
