/*
 * Builds the URI used to fetch entry definitions by appending query parameters to a fixed
 * endpoint. The parameters come from the app's manifest metadata, its version name and package
 * name, the device id from AppInfo, a fixed protocol value and the user's group JSON from
 * UserManager. Each helper turns one metadata key into a string and returns null when the key
 * cannot be read. StringBuilder writes a null value as the text "null".
 */
package com.fentalix.controler.tools.entry;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fentalix.controler.tools.extend.AppInfo;
import com.fentalix.controler.tools.user.UserManager;

final class EntranceUrlBuilder {
    public static Uri buildUrl(Context context, String entryId) {
        ApplicationInfo appInfo = null;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, which makes appInfo.metaData available for
            // the "template", "update" and "market" lookups below.
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        StringBuilder builder = new StringBuilder();
        String marketKey = "market";
        // The market value prefers the string form of the key. If the manifest stores it as a
        // number, getString returns null and the integer is used instead, so 15 becomes "15". A
        // missing key then falls to getInt, which yields "0".
        builder.append("?").append("id=").append(entryId)
                .append("&tem=").append(getTemplate(appInfo))
                .append("&temV=").append(getUpdateVersion(appInfo))
                .append("&product=").append(context.getPackageName())
                .append("&productV=").append(getVersionName(context))
                .append("&market=").append(appInfo.metaData != null ? appInfo.metaData.getString(marketKey) != null ? appInfo.metaData.getString(marketKey) : Integer.toString(appInfo.metaData.getInt(marketKey)) : null)
                .append("&imei=").append(AppInfo.getInstance(context).getDeviceId())
                .append("&ver=").append(6L)
                .append("&hobby=").append(UserManager.getInstance(context).getGroupsJson());
        return Uri.parse("http://203.0.113.10/EntranceReturn/getEntrance.xml" + builder.toString());
    }

    /**
     * Reads versionName from the app's own PackageInfo, or returns null if the lookup throws
     * NameNotFoundException.
     */
    private static String getVersionName(Context ctx) {
        String mVersionName = null;
        try {
            mVersionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return mVersionName;
    }

    /**
     * Tries "template" as a string first, then as an integer for numeric manifest values. Any
     * exception, such as metaData being null, prints a message to stderr and returns null.
     */
    private static String getTemplate(ApplicationInfo appInfo) {
        String template = null;
        try {
            template = appInfo.metaData.getString("template");
            if (template == null) {
                template = Integer.toString(appInfo.metaData.getInt("template"));
            }
        } catch (Exception e) {
            System.err.println("\u6ca1\u6709\u8bbe\u7f6e\u6a21\u677f\u540d\u79f0");
        }
        return template;
    }

    /**
     * Reads "update" only as an integer, so a missing key gives "0" rather than null. Only an
     * exception, such as absent metaData, leaves it null.
     */
    private static String getUpdateVersion(ApplicationInfo appInfo) {
        String updateVersion = null;
        try {
            updateVersion = String.valueOf(appInfo.metaData.getInt("update"));
            if (updateVersion == null) {
                updateVersion = Integer.toString(appInfo.metaData.getInt("update"));
            }
        } catch (Exception e) {
            System.err.println("\u6ca1\u6709\u8bbe\u7f6e\u6a21\u677f\u7248\u672c");
        }
        return updateVersion;
    }
}
