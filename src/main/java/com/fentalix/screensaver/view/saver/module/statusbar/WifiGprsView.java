/*
 * Shows a wifi or mobile-data icon fed by the shared WIFIGPRS info. The status read in relayout
 * picks visibility and icon family and is stored in signalType. refreshDisplay, run on value
 * updates, only swaps the drawable within the family relayout last chose. onStatus and onValue are
 * the two info callbacks that drive these paths.
 */
package com.fentalix.screensaver.view.saver.module.statusbar;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.fentalix.screensaver.view.saver.infor.InfoListener;
import com.fentalix.screensaver.view.saver.infor.InformationCenter;
import com.fentalix.screensaver.view.saver.infor.InformationCenter.Concern;
import com.fentalix.screensaver.view.saver.module.BaseModule2;

public class WifiGprsView extends BaseModule2 implements InfoListener {

    /**
     * Stays 0 until relayout first runs, and refreshDisplay draws nothing for 0.
     */
    private int signalType;
    private Integer signalLevel;

    public WifiGprsView(Context context) {
        super(context);
        setDataKey("statusbar");

        setConcern(Concern.WIFIGPRS);
        // signalType is still 0 here, so this call draws nothing; relayout on the next line sets
        // the real state.
        refreshDisplay();
        relayout();
    }

    private void relayout() {
        // A status other than 0 to 3 matches no branch and leaves visibility and background
        // unchanged.
        signalType = InformationCenter.getWifiGprsInfo().getStatus();
        // 2: wifi, 1: gprs, 0 / 3: no connection shown
        if (signalType == 3 || signalType == 0) {
            setVisibility(GONE);
        } else {
            if (signalType == 2) {
                setVisibility(VISIBLE);
                // 显示wifi图标
                // 设置wifi强度
                setBackgroundDrawable(loadDrawable(getDataKey() + "/wifi", getWifiLevel()));
            } else if (signalType == 1) {
                setVisibility(VISIBLE);
                // 设置非wifi图标
                setBackgroundDrawable(loadDrawable(getDataKey() + "/gprs", signalType));
            }
        }
    }

    private void refreshDisplay() {
        if (signalType == 2) {
            setBackgroundDrawable(loadDrawable(getDataKey() + "/wifi", getWifiLevel()));
        } else if (signalType == 1) {
            setBackgroundDrawable(loadDrawable(getDataKey() + "/gprs", getGprsLevel()));
        }
    }

    private int getWifiLevel() {
        // The raw value is treated as an RSSI in dBm and split into 5 levels, 0 to 4: -55 or
        // stronger gives 4, -100 or weaker gives 0, and a missing value (0) gives 4.
        return WifiManager.calculateSignalLevel(getGprsLevel(), 5);
    }

    private int getGprsLevel() {
        // The shared value is cast to Integer, so a value of any other type throws
        // ClassCastException; null yields level 0.
        signalLevel = (Integer) InformationCenter.getWifiGprsInfo().getValue();

        return signalLevel == null || signalLevel.equals("") ? 0 : ((Integer) InformationCenter.getWifiGprsInfo().getValue()).intValue();
    }

    public final void onStatus() {
        relayout();
    }

    public final void onValue() {
        refreshDisplay();
    }

    @Override
    public final void setDataKey(String dataKey) {
        // Without this, a key of "statusbar/wifi" would make relayout request
        // "statusbar/wifi/wifi".
        if ("statusbar/wifi".equals(dataKey)) {
            dataKey = "statusbar";
        }

        super.setDataKey(dataKey);
    }

    @Override
    public final void clearContent() {
        setBackgroundDrawable(null);
    }
}
